package com.game.Util;

/** Hands the answer, or the failure, on to the caller's listener; the other callbacks build on it. */
class LoginCallback implements SdkHttpListener {
	/**
	 * Subclasses call it after their own work, so the caller still hears each answer.
	 */
	final SdkHttpListener listener;

	LoginCallback(SdkHttpListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(String response) {
		listener.onResponse(response);
	}

	@Override
	public void onError() {
		listener.onError();
	}
}
