package com.common.player.util;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Voice cache file names.
 */
public class VoiceUtil {
	private static final String CACHE_DIR = "voice";

	/**
	 * Path of the cache file for key with the given extension: voice/&lt;md5 of key&gt;.&lt;type&gt;
	 * under the app's external files dir, or its internal files dir when there is no external
	 * storage. The directory is created when missing.
	 */
	public static String generateCacheName(Context context, String key, String type) {
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		File dir = new File(root, CACHE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, md5(String.valueOf(key)) + "." + type).getAbsolutePath();
	}

	private static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			// Both are always available on Android; fall back to the hash code.
			return Integer.toHexString(text.hashCode());
		}
	}
}
