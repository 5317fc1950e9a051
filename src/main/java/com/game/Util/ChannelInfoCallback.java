package com.game.Util;

import android.content.Context;

import com.game.framework.PluginHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** Saves the switch status that the channel config carries, then hands the answer on. */
final class ChannelInfoCallback extends LoginCallback {
	ChannelInfoCallback(SdkHttpListener listener, Context context) {
		super(listener);
	}

	@Override
	public void onResponse(String response) {
		// A missing hb_switch or a body that isn't JSON is only logged; the listener still gets
		// the raw answer.
		try {
			HttpUtil.saveSwitchStatus(new JSONObject(response).getString("hb_switch"));
		} catch (JSONException e) {
			PluginHelper.logE("ChannelInfoCallback", response, e);
		}
		listener.onResponse(response);
	}
}
