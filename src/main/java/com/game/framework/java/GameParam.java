package com.game.framework.java;

import java.util.Map;

/** A value handed to a plugin function: a String or a map. */
public final class GameParam {
	/**
	 * Handed to the plugin as it is; the map isn't copied.
	 */
	final Object value;

	public GameParam(String value) {
		this.value = value;
	}

	public GameParam(Map<String, String> value) {
		this.value = value;
	}
}
