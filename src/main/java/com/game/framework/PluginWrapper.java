package com.game.framework;

import android.content.Context;

/** Holds the context that the framework was initialised with. */
public final class PluginWrapper {
	private static Context sContext = null;

	/** Keeps the context and reads the settings file through it. */
	public static void init(Context context) {
		// Kept before loading, so getContext works even when the settings file can't be read.
		sContext = context;
		Wrapper.load(context);
	}

	public static Context getContext() {
		return sContext;
	}
}
