/*
 * Reports the framework version as a fixed string constant.
 */
package com.game.framework;

public final class NativeInvoker {
	private static final String FRAMEWORK_VERSION = "2.2.3";

	public static String getFrameworkVersion() {
		return FRAMEWORK_VERSION;
	}
}
