package com.game.framework.java;

import android.app.Activity;

import com.game.framework.PluginHelper;
import com.game.framework.PluginWrapper;
import com.game.framework.Wrapper;

import java.lang.reflect.Method;
import java.util.Hashtable;

/** The framework's entry: reads the settings and loads the channel's plugins that they name. */
public final class Game {
	private static Game instance = null;
	/** The loaded plugins by kind ("user", "iap", "analytics"), each kind by idPlugin. */
	private final Hashtable<String, Hashtable<String, Object>> plugins = new Hashtable<String, Hashtable<String, Object>>();

	public static Game getInstance() {
		if (instance == null) {
			instance = new Game();
		}
		return instance;
	}

	public void init(Activity activity) {
		PluginWrapper.init(activity);
		// Cleared first, so a second init keeps no plugin from before.
		plugins.clear();
		for (Hashtable<String, String> info : Wrapper.getPluginInfo().values()) {
			try {
				// Each plugin needs a public no-argument constructor; one that fails to load is
				// logged and skipped.
				Object plugin = Class.forName(info.get("class")).newInstance();
				String type = info.get("type");
				if (!plugins.containsKey(type)) {
					plugins.put(type, new Hashtable<String, Object>());
				}
				// If two plugins share a type and idPlugin, the one met later in Hashtable order
				// replaces the other.
				plugins.get(type).put(info.get("idPlugin"), plugin);
			} catch (Exception e) {
				PluginHelper.logE("Game", "can't load plugin " + info.get("class"), e);
			}
		}
	}

	public String getChannelId() {
		return Wrapper.getChannelId();
	}

	Hashtable<String, Object> getPlugins(String type) {
		Hashtable<String, Object> found = plugins.get(type);
		return found == null ? new Hashtable<String, Object>() : found;
	}

	/** The plugin's public method of that name, or null. */
	static Method findMethod(Object plugin, String name) {
		// Matches by name alone, inherited methods included; with overloads the first one found is
		// used, whatever the args.
		for (Method method : plugin.getClass().getMethods()) {
			if (method.getName().equals(name)) {
				return method;
			}
		}
		return null;
	}

	/** Calls the public method of that name of the plugin; null when it has none. */
	static Object invoke(Object plugin, String name, Object... args) {
		Method method = findMethod(plugin, name);
		if (method == null) {
			PluginHelper.logE("Game", plugin.getClass().getName() + " has no function " + name);
			return null;
		}
		try {
			// Arguments that don't fit the method throw here and are caught, so the call only logs
			// and gives null.
			return method.invoke(plugin, args);
		} catch (Exception e) {
			PluginHelper.logE("Game", "function " + name + " failed", e);
			return null;
		}
	}

	/** Calls the function of that name of each plugin of the kind. */
	void callFunction(String type, String name, Object... args) {
		for (Object plugin : getPlugins(type).values()) {
			invoke(plugin, name, args);
		}
	}
}
