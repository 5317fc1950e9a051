/*
 * Forwards analytics events by name to every loaded plugin of kind analytics through
 * Game.callFunction; when no such plugin is loaded, each call does nothing.
 */
package com.game.framework.java;

/** Hands analytics calls to each analytics plugin. */
public final class GameAnalytics {
	private static final String TYPE = "analytics";
	private static GameAnalytics instance = null;

	public static GameAnalytics getInstance() {
		if (instance == null) {
			instance = new GameAnalytics();
		}
		return instance;
	}

	public void callFunction(String name, GameParam param) {
		// The GameParam is unwrapped, so the plugin method gets the String or map itself as its
		// only argument.
		Game.getInstance().callFunction(TYPE, name, param.value);
	}

	public void logError(String errorId, String message) {
		Game.getInstance().callFunction(TYPE, "logError", errorId, message);
	}

	public void startSession() {
		Game.getInstance().callFunction(TYPE, "startSession");
	}

	public void stopSession() {
		Game.getInstance().callFunction(TYPE, "stopSession");
	}
}
