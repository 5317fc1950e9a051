/*
 * Holds one lazily created, shared set of public mutable fields for the current account and the
 * pending charge, which callers read and write in place.
 */
package com.jalvivio.game.model;

public class GameDataManager {
	private static GameDataManager instanse = null;

	/**
	 * Zero means no account has been set, and account reports are skipped while it stays 0.
	 */
	public int roleId = 0;
	public String roleName;
	public int accountType;
	public int roleLv;
	public int roleSex;
	public int playerAge;
	public int serverid;

	public String pluginId;
	public String orderId;
	public String productName;
	public String currencyAmount;
	public String currencyType;
	public String paymentType;
	public String virtualCurrencyAmount;

	public static GameDataManager getInstanse() {
		if (instanse == null) {
			instanse = new GameDataManager();
		}
		return instanse;
	}
}
