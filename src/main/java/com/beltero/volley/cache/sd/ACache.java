package com.beltero.volley.cache.sd;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Second-level (disk) string cache under the app's cache directory. Each key is one file; a value
 * put with a lifetime starts with the time it expires, and a read after that time deletes the file
 * and returns null.
 */
public class ACache {

	private static final String DIR_NAME = "ACache";
	private static final Charset UTF8 = Charset.forName("UTF-8");
	/** Separates the expiry time from the value in a stored file. */
	private static final char SEPARATOR = ' ';

	private static final Map<String, ACache> instances = new HashMap<String, ACache>();

	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static ACache get(Context ctx) {
		File dir = new File(ctx.getApplicationContext().getCacheDir(), DIR_NAME);
		synchronized (instances) {
			ACache cache = instances.get(dir.getAbsolutePath());
			if (cache == null) {
				cache = new ACache(dir);
				instances.put(dir.getAbsolutePath(), cache);
			}
			return cache;
		}
	}

	/**
	 * Stores value under key for saveTime seconds; 0 or less keeps it until it is overwritten.
	 */
	public void put(String key, String value, int saveTime) {
		if (key == null || value == null) {
			return;
		}
		long expires = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0L;
		String content = expires + String.valueOf(SEPARATOR) + value;
		synchronized (this) {
			if (!cacheDir.exists() && !cacheDir.mkdirs()) {
				return;
			}
			OutputStream out = null;
			try {
				out = new FileOutputStream(fileOf(key));
				out.write(content.getBytes(UTF8));
			} catch (IOException e) {
				fileOf(key).delete();
			} finally {
				close(out);
			}
		}
	}

	/**
	 * The stored value, or null when there is none or it has expired.
	 */
	public String getAsString(String key) {
		if (key == null) {
			return null;
		}
		synchronized (this) {
			File file = fileOf(key);
			if (!file.exists()) {
				return null;
			}
			String content;
			InputStream in = null;
			try {
				in = new FileInputStream(file);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, n);
				}
				content = new String(bytes.toByteArray(), UTF8);
			} catch (IOException e) {
				return null;
			} finally {
				close(in);
			}
			int split = content.indexOf(SEPARATOR);
			if (split <= 0) {
				file.delete();
				return null;
			}
			long expires;
			try {
				expires = Long.parseLong(content.substring(0, split));
			} catch (NumberFormatException e) {
				file.delete();
				return null;
			}
			if (expires > 0 && System.currentTimeMillis() > expires) {
				file.delete();
				return null;
			}
			return content.substring(split + 1);
		}
	}

	private File fileOf(String key) {
		// Keys are MD5 hex strings in this library; any other character is replaced so that a key
		// never leaves the cache directory.
		return new File(cacheDir, key.replaceAll("[^A-Za-z0-9._-]", "_"));
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
