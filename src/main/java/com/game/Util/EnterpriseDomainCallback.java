/*
 * Reads the domain from the enterprise answer and rewrites all three DomainConfig URLs with it
 * before it passes the raw answer on to the caller's listener.
 */
package com.game.Util;

import com.game.framework.PluginHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** Points DomainConfig's URLs at the enterprise domain that the answer carries, then hands it on. */
final class EnterpriseDomainCallback extends LoginCallback {
	EnterpriseDomainCallback(SdkHttpListener listener) {
		super(listener);
	}

	@Override
	public void onResponse(String response) {
		try {
			// A missing domain throws here before any URL changes, so all three URLs stay as they
			// were and the listener still gets the answer.
			String domain = new JSONObject(response).getString("domain");
			DomainConfig.channelUrl = HttpUtil.replaceDomain(DomainConfig.channelUrl, domain);
			DomainConfig.enterpriseUrl = HttpUtil.replaceDomain(DomainConfig.enterpriseUrl, domain);
			DomainConfig.orderUrl = HttpUtil.replaceDomain(DomainConfig.orderUrl, domain);
		} catch (JSONException e) {
			PluginHelper.logE("EnterpriseDomainCallback", response, e);
		}
		listener.onResponse(response);
	}
}
