package com.game.Util;

/** Hands the game server's answer on, as LoginCallback does. */
final class ServerUrlCallback extends LoginCallback {
	/**
	 * Adds nothing to LoginCallback; answers and failures pass straight through.
	 */
	ServerUrlCallback(SdkHttpListener listener) {
		super(listener);
	}
}
