package com.game.framework.java;

/** Asks the billing plugins. */
public final class GameIAP {
	private static GameIAP instance = null;

	public static GameIAP getInstance() {
		if (instance == null) {
			instance = new GameIAP();
		}
		return instance;
	}

	/** The order id of the billing plugin whose idPlugin that is; null when there is none. */
	public String getOrderId(String pluginId) {
		Object plugin = Game.getInstance().getPlugins("iap").get(pluginId);
		// A plugin without getOrderId, or whose call throws, also gives null.
		return plugin == null ? null : (String) Game.invoke(plugin, "getOrderId");
	}
}
