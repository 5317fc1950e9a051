/*
 * Parses the settings JSON from the app's assets on each PluginWrapper.init into static tables:
 * the channel id, the channel info, the native-login settings and one string table per plugin
 * name. The getters hand back the live tables, so a change made through one is seen by every later
 * reader; before any load they return null.
 */
package com.game.framework;

import android.content.Context;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

/** The channel's settings, read from the settings file that ships in the app's assets. */
public final class Wrapper {
	public static final String SETTINGS_FILE = "sdk_settings.json";

	private static String channelId = null;
	private static Hashtable<String, String> channelInfo = null;
	private static Hashtable<String, Hashtable<String, String>> pluginInfo = null;
	static Hashtable<String, String> nativeLoginInfo = null;

	static void load(Context context) {
		try {
			InputStream in = context.getAssets().open(SETTINGS_FILE);
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			in.close();
			JSONObject settings = new JSONObject(new String(buffer, "UTF-8"));
			// A missing or malformed key ends the load in the catch, so the values after it keep
			// what they held, which is null on a first load.
			channelId = settings.getString("channel_id");
			channelInfo = toTable(settings.getJSONObject("channel_info"));
			nativeLoginInfo = toTable(settings.getJSONObject("native_login"));
			// The plugin table is replaced before plugins is read, so a missing plugins key leaves
			// it empty and a bad entry leaves only the plugins parsed before it.
			pluginInfo = new Hashtable<String, Hashtable<String, String>>();
			JSONObject plugins = settings.getJSONObject("plugins");
			Iterator<String> names = plugins.keys();
			while (names.hasNext()) {
				String name = names.next();
				pluginInfo.put(name, toTable(plugins.getJSONObject(name)));
			}
		} catch (Exception e) {
			PluginHelper.logE("Wrapper", "can't read " + SETTINGS_FILE, e);
		}
	}

	private static Hashtable<String, String> toTable(JSONObject object) throws Exception {
		Hashtable<String, String> table = new Hashtable<String, String>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			table.put(key, object.getString(key));
		}
		return table;
	}

	public static String getChannelId() {
		return channelId;
	}

	public static Hashtable<String, String> getChannelInfo() {
		return channelInfo;
	}

	public static Hashtable<String, Hashtable<String, String>> getPluginInfo() {
		return pluginInfo;
	}
}
