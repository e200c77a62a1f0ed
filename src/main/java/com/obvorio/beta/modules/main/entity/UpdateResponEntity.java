/*
 * Update-check response whose result carries release notes, a version URL and a force-update flag.
 */
package com.obvorio.beta.modules.main.entity;

import com.obvorio.beta.modules.base.entity.BaseRespEntity;

import java.io.Serializable;

public class UpdateResponEntity extends BaseRespEntity implements Serializable
{
	public Result result;

	public class Result implements Serializable
	{
		public String releaseNote;
		public String versionUrl;
		public boolean forceUpdate;
		/**
		 * Sets forceUpdate to false explicitly, which matches the boolean default, so a missing
		 * flag reads as no forced update.
		 */
		public Result(){
			forceUpdate = false;
		}

		@Override
		public String toString()
		{
			return "Result{" +
					"releaseNote='" + releaseNote + '\'' +
					", versionUrl='" + versionUrl + '\'' +
					", forceUpdate=" + forceUpdate +
					'}';
		}
	}

	/**
	 * Delegates to Result.toString and prints null when no result was set.
	 */
	@Override
	public String toString()
	{
		return "UpdateResponEntity{" +
				"result=" + result +
				'}';
	}
}
