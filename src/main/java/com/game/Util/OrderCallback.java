package com.game.Util;

import android.content.Context;

/** Hands the order on; when the order server fails with the switch off, sends the order once more with it on. */
final class OrderCallback extends LoginCallback {
	private final Context context;

	OrderCallback(Context context, SdkHttpListener listener) {
		super(listener);
		this.context = context;
	}

	@Override
	public void onError() {
		// A failure with the switch already on goes to the listener, so the order is resent at
		// most once.
		if (HttpUtil.getSwitchStatus().equals("on")) {
			listener.onError();
			return;
		}
		HttpUtil.saveSwitchStatus("on");
		HttpUtil.requestOrder(context, HttpUtil.lastParams, listener);
	}
}
