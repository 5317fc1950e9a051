/*
 * Callback for one SDK request: the answer text, or a failure with no detail.
 */
package com.game.Util;

public interface SdkHttpListener {
	void onResponse(String response);

	void onError();
}
