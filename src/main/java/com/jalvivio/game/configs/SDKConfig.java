package com.jalvivio.game.configs;

/** Set by the game's main activity before GameActivity.onCreate. */
public class SDKConfig {
	/** Whether the sign-in SDK's floating toolbar is shown. */
	public static boolean isShowBar = false;
	/** Where the floating toolbar is shown. */
	public static int showBarPlace = 0;
	/** The small icon of the game's notification (a drawable id). */
	public static int timeNotifIco = 0;
}
