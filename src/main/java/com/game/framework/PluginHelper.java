/*
 * Thin static wrappers over android.util.Log for debug and error lines; one error form also logs
 * an exception's stack trace.
 */
package com.game.framework;

import android.util.Log;

public final class PluginHelper {
	public static void logD(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logE(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void logE(String tag, String msg, Exception e) {
		Log.e(tag, msg, e);
	}
}
