package com.beltero.volley.cache.util;

public class Configs {

	/**
	 * How long a cached answer stays on disk, in seconds.
	 */
	public enum CacheTime {
		/** One day. */
		Time(24 * 60 * 60);

		private final int time;

		CacheTime(int time) {
			this.time = time;
		}

		public int getTime() {
			return time;
		}
	}
}
