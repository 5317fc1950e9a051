/*
 * Routes calls to the loaded plugins of kind user and asks whether any of them has a public method
 * of a given name.
 */
package com.game.framework.java;

/** Hands calls to the sign-in plugin. */
public final class GameUser {
	private static final String TYPE = "user";
	private static GameUser instance = null;

	public static GameUser getInstance() {
		if (instance == null) {
			instance = new GameUser();
		}
		return instance;
	}

	public boolean isFunctionSupported(String name) {
		for (Object plugin : Game.getInstance().getPlugins(TYPE).values()) {
			// The match is by name only, so a method with that name but other parameters still
			// counts.
			if (Game.findMethod(plugin, name) != null) {
				return true;
			}
		}
		return false;
	}

	public void callFunction(String name, GameParam param) {
		Game.getInstance().callFunction(TYPE, name, param.value);
	}
}
