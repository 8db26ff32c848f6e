package com.common.player.util;

import android.util.Log;

/**
 * Tagged logging for the voice player; a thin front over android.util.Log.
 */
public class LOGGER {

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
