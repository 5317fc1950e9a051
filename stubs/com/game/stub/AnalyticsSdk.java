/*
 * Stand-in for the channel's analytics SDK, loaded as a plugin from the settings file.
 * It logs every call that it gets, with its arguments (maps in key order), under the tag "AnalyticsSdk".
 */
package com.game.stub;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AnalyticsSdk {
	private static void log(String function, Object argument) {
		Log.d("AnalyticsSdk", function + ":" + (argument instanceof Map ? new TreeMap<Object, Object>((Map<?, ?>) argument) : argument));
	}

	public void startSession() {
		log("startSession", "");
	}

	public void stopSession() {
		log("stopSession", "");
	}

	public void logError(String errorId, String message) {
		log("logError", errorId + "," + message);
	}

	public void startLevel(Map<String, String> level) {
		log("startLevel", level);
	}

	public void finishLevel(String levelId) {
		log("finishLevel", levelId);
	}

	public void failLevel(Map<String, String> level) {
		log("failLevel", level);
	}

	public void startTask(Map<String, String> task) {
		log("startTask", task);
	}

	public void finishTask(String taskId) {
		log("finishTask", taskId);
	}

	public void failTask(Map<String, String> task) {
		log("failTask", task);
	}

	public void setAccount(Map<String, String> account) {
		log("setAccount", account);
	}

	public void onChargeRequest(Map<String, String> charge) {
		log("onChargeRequest", charge);
	}

	public void onChargeSuccess(String orderId) {
		log("onChargeSuccess", orderId);
	}

	public void onChargeFail(Map<String, String> charge) {
		log("onChargeFail", charge);
	}

	public void onPurchase(Map<String, String> purchase) {
		log("onPurchase", purchase);
	}
}
