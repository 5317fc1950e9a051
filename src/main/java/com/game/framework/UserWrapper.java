package com.game.framework;

import java.util.Hashtable;

/** The game's native-login settings, from the "native_login" table of the settings file. */
public final class UserWrapper {
	public static Hashtable<String, String> getNativeLoginInfo() {
		// Null until the settings load; until then the two getters below throw
		// NullPointerException.
		return Wrapper.nativeLoginInfo;
	}

	public static String getNativeLoginServerIP() {
		return Wrapper.nativeLoginInfo.get("server_url");
	}

	public static String getNativeLoginServerID() {
		return Wrapper.nativeLoginInfo.get("server_id");
	}
}
