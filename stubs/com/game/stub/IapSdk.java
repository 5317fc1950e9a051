/*
 * Stand-in for the channel's billing (IAP) SDK, loaded as a plugin from the settings file.
 * It answers unpaid (no order) until a test's own call sets orderId. It logs every call under the tag "IapSdk".
 */
package com.game.stub;

import android.util.Log;

public class IapSdk {
	/** The current order; only a test sets it. */
	public static String orderId = null;

	public String getOrderId() {
		Log.d("IapSdk", "getOrderId:" + orderId);
		return orderId;
	}
}
