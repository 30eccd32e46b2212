package com.telrotra.utils;

import android.util.Log;

/**
 * The app's log calls, handed on to android.util.Log.
 */
public class CMLog {

	/**
	 * Tag and message go through unchanged, with no filtering here.
	 */
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
