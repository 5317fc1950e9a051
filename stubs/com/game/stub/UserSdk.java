/*
 * Stand-in for the channel's sign-in (user) SDK, loaded as a plugin from the settings file.
 * It logs every call that it gets, with its arguments, under the tag "UserSdk".
 */
package com.game.stub;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class UserSdk {
	static final String TAG = "UserSdk";

	public void showToolBar(String place) {
		Log.d(TAG, "showToolBar:" + place);
	}

	public void submitLoginGameRole(Map<String, String> role) {
		Log.d(TAG, "submitLoginGameRole:" + new TreeMap<String, String>(role));
	}
}
