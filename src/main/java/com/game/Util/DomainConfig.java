package com.game.Util;

/** The SDK server's URLs; HttpUtil.replaceDomain swaps in the domain that the settings give. */
public final class DomainConfig {
	/**
	 * Rewritten at run time by EnterpriseDomainCallback; each request reads whichever value is
	 * current.
	 */
	public static String channelUrl = "http://sdk.localhost/channel";
	public static String enterpriseUrl = "http://sdk.localhost/enterprise";
	public static String orderUrl = "http://sdk.localhost/order";
}
