/*
 * Turns game events, mostly given as JSON objects, into named analytics calls. Each handler reads
 * the keys it expects, copies them into a string map under the same or remapped names, wraps the
 * map in a GameParam and passes it to GameAnalytics. Account and charge details live in the shared
 * GameDataManager, so setCharge has to run before the charge success or failure events, which
 * replay those details as an onChargeRequest before they report the outcome. A missing JSON key
 * throws JSONException, which is printed, and nothing is reported for that event.
 */
package com.jalvivio.game.controller;

import android.util.Log;

import com.jalvivio.game.model.GameDataManager;
import com.game.framework.java.Game;
import com.game.framework.java.GameAnalytics;
import com.game.framework.java.GameIAP;
import com.game.framework.java.GameParam;
import com.game.framework.java.GameUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameStatisticsController {
	/**
	 * Shared controller, created on the first getInstanse call.
	 */
	private static GameStatisticsController instanse = null;
	private GameDataManager gameData = null;

	/**
	 * Binds to the shared GameDataManager, so every controller reads and writes the same account
	 * and charge fields.
	 */
	public GameStatisticsController() {
		gameData = GameDataManager.getInstanse();
	}

	public static GameStatisticsController getInstanse() {
		if (instanse == null) {
			instanse = new GameStatisticsController();
		}
		return instanse;
	}

	/**
	 * 关卡失败
	 * 
	 * @param params
	 *            JSON对象
	 */
	public void failLevel(JSONObject params) {
		try {
			String levelId = params.getString("Level_Id");
			String failReason = params.getString("Fail_Reason");
			Map<String, String> map = new HashMap<String, String>();
			map.put("Level_Id", levelId);
			map.put("Fail_Reason", failReason);
			GameParam gameParam = new GameParam(map);
			GameAnalytics.getInstance().callFunction("failLevel", gameParam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 任务失败
	 * 
	 * @param params
	 *            JSON对象
	 */
	public void failTask(JSONObject params) {
		try {
			String taskId = params.getString("Task_Id");
			String failReason = params.getString("Fail_Reason");
			Map<String, String> map = new HashMap<String, String>();
			map.put("Task_Id", taskId);
			map.put("Fail_Reason", failReason);
			GameParam gameParam = new GameParam(map);
			GameAnalytics.getInstance().callFunction("failTask", gameParam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 完成关卡
	 * 
	 * @param params
	 *            JSON对象
	 */
	public void finishLevel(JSONObject params) {
		try {
			String levelId = params.getString("Level_Id");
			// Sends the level id as a single-value GameParam rather than as a map.
			GameParam gameParam = new GameParam(levelId);
			GameAnalytics.getInstance().callFunction("finishLevel", gameParam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 完成任务
	 * 
	 * @param params
	 *            JSON对象
	 */
	public void finishTask(JSONObject params) {
		try {
			String taskId = params.getString("Task_Id");
			GameParam gameParam = new GameParam(taskId);
			GameAnalytics.getInstance().callFunction("finishTask", gameParam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 记录当前错误和异常
	 * 
	 * @param params
	 *            JSON对象
	 */
	public void logError(JSONObject params) {
		try {
			String errorId = params.getString("Error_Id");
			String message = params.getString("Message");
			// Errors go straight to GameAnalytics.logError instead of through callFunction.
			GameAnalytics.getInstance().logError(errorId, message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports the stored account with operation code 1; nothing is sent until an account with a
	 * non-zero roleId has been set.
	 */
	public void logout() {
		setAccount(1);
	}

	/**
	 * Gets the order id that GameIAP holds for the plugin stored by setCharge and reports the
	 * numeric reason as text.
	 */
	public void onChargeFail(int failReason) {
		if (gameData != null) {
			String order = GameIAP.getInstance().getOrderId(gameData.pluginId);
			this.onChargeFail(order, String.valueOf(failReason));
		}
	}

	/**
	 * Records the order id, re-sends the stored charge details as onChargeRequest for that order
	 * and then reports onChargeFail; the charge fields stay null until setCharge has run.
	 */
	public void onChargeFail(String orderNo, String failReason) {
		gameData.orderId = orderNo;
		this.onChargeRequest(orderNo, gameData.productName,
				gameData.currencyAmount, gameData.currencyType,
				gameData.paymentType, gameData.virtualCurrencyAmount);
		Map<String, String> map = new HashMap<String, String>();
		map.put("Order_Id", orderNo);
		map.put("Fail_Reason", failReason);
		GameParam gameParam = new GameParam(map);
		GameAnalytics.getInstance().callFunction("onChargeFail", gameParam);
	}

	/**
	 * 充值开始
	 * 
	 * @param orderNo
	 *            订单号
	 * @param productName
	 *            商品名称
	 * @param currencyAmount
	 *            法币数额
	 * @param currencyType
	 *            法币类型
	 * @param paymentType
	 *            支付类型
	 * @param virtualCurrencyAmount
	 *            虚拟币数额
	 */
	public void onChargeRequest(String orderNo, String productName,
			String currencyAmount, String currencyType, String paymentType,
			String virtualCurrencyAmount) {
		Log.d("any_debug_test", "onChargeRequest():" + orderNo);
		Map<String, String> map = new HashMap<String, String>();
		map.put("Order_Id", orderNo);
		map.put("Product_Name", productName);
		map.put("Currency_Amount", currencyAmount);
		map.put("Currency_Type", currencyType);
		map.put("Payment_Type", paymentType);
		map.put("Virtual_Currency_Amount", virtualCurrencyAmount);
		GameParam gameParam = new GameParam(map);
		GameAnalytics.getInstance().callFunction("onChargeRequest", gameParam);
	}

	/**
	 * Gets the order id from GameIAP using the plugin id that setCharge stored.
	 */
	public void onChargeSuccess() {
		Log.d("any_debug_test", "onChargeSuccess():pluginId:" + gameData.pluginId);
		String order = GameIAP.getInstance().getOrderId(gameData.pluginId);
		this.onChargeSuccess(order);
	}

	/**
	 * Replays the charge the same way onChargeFail does: the stored details go out as
	 * onChargeRequest for this order, and then onChargeSuccess follows.
	 */
	public void onChargeSuccess(String orderNo) {
		Log.d("any_debug_test", "onChargeSuccess():orderId:" + orderNo);
		gameData.orderId = orderNo;
		this.onChargeRequest(orderNo, gameData.productName,
				gameData.currencyAmount, gameData.currencyType,
				gameData.paymentType, gameData.virtualCurrencyAmount);
		GameParam gameParam = new GameParam(orderNo);
		GameAnalytics.getInstance().callFunction("onChargeSuccess", gameParam);
	}

	/**
	 * 用虚拟币/游戏币购买游戏中的虚拟商品
	 * 
	 * @param params
	 *            JSON对象
	 */
	public void onPurchase(JSONObject params) {
		try {
			String itemId = params.getString("Item_Id");
			String itemType = params.getString("Item_Type");
			String itemCount = params.getString("Item_Count");
			String virtualCurrency = params.getString("Virtual_Currency");
			Map<String, String> map = new HashMap<String, String>();
			map.put("Item_Id", itemId);
			map.put("Item_Type", itemType);
			map.put("Item_Count", itemCount);
			map.put("Virtual_Currency", virtualCurrency);
			// Currency_Type is not read from params; the channel id from Game fills it.
			map.put("Currency_Type", Game.getInstance().getChannelId());
			GameParam gameParam = new GameParam(map);
			GameAnalytics.getInstance().callFunction("onPurchase", gameParam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上报当前帐号信息
	 * 
	 * @param operate
	 *            帐号操作类型（1 为登出）
	 */
	public void setAccount(int operate) {
		// The whole report is skipped while roleId is 0, its initial value.
		Log.d("any_debug_test", "setAccount(type):" + gameData.roleId);
		if (gameData.roleId != 0) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("Account_Id", gameData.roleId+"");
			map.put("Account_Name", gameData.roleName);
			map.put("Account_Type", String.valueOf(gameData.accountType));
			map.put("Account_Level", String.valueOf(gameData.roleLv));
			map.put("Account_Age", String.valueOf(gameData.playerAge));
			// Codes 1 and 2 pass through unchanged, and any other value is sent as 0.
			if (operate == 2) {
				map.put("Account_Operate", String.valueOf(2));
			} else if (operate == 1) {// 登出
				map.put("Account_Operate", String.valueOf(1));
			} else {
				map.put("Account_Operate", String.valueOf(0));
			}
			// Stored gender 1 maps to 0 and 2 maps to 1; anything else, including the default 0,
			// is sent as 2.
			if (gameData.roleSex == 1) {
				map.put("Account_Gender", String.valueOf(0));
			} else if (gameData.roleSex == 2) {
				map.put("Account_Gender", String.valueOf(1));
			} else {
				map.put("Account_Gender", String.valueOf(2));
			}
			map.put("Server_Id", String.valueOf(gameData.serverid));

			GameParam gameParam = new GameParam(map);
			GameAnalytics.getInstance().callFunction("setAccount", gameParam);
		}
	}

	/**
	 * 设置帐号、区服信息等参数
	 * 
	 * @param params
	 *            JSON对象
	 */
	public void setAccount(JSONObject params) {
		try {
			String accountId = params.getString("Account_Id");
			String accountName = params.getString("Account_Name");
			String accountType = params.getString("Account_Type");
			String AccountLevel = params.getString("Account_Level");
			String AccountAge = params.getString("Account_Age");
			String AccountOperate = params.getString("Account_Operate");
			String AccountGender = params.getString("Account_Gender");
			String ServerId = params.getString("Server_Id");
			// All seven values are parsed before any field is stored, so a single non-integer
			// leaves GameDataManager untouched and nothing is sent.
			int roleId = Integer.parseInt(accountId), type = Integer.parseInt(accountType),
					level = Integer.parseInt(AccountLevel), gender = Integer.parseInt(AccountGender),
					age = Integer.parseInt(AccountAge), serverId = Integer.parseInt(ServerId),
					operate = Integer.parseInt(AccountOperate);
			gameData.roleId = roleId;
			gameData.roleName = accountName;
			gameData.accountType = type;
			gameData.roleLv = level;
			gameData.roleSex = gender;
			gameData.playerAge = age;
			gameData.serverid = serverId;
			// The parsed Account_Operate goes through the same mapping as setAccount(int), so 5,
			// for example, is reported as 0.
			this.setAccount(operate);
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置充值信息
	 * 
	 */
	public void setCharge(String pluginId, String productName,
			String currencyAmount, String currencyType, String paymentType,
			String virtualCurrencyAmount) {
		Log.d("any_debug_test", "setCharge():" + pluginId);
		// Only stores the details; they are sent when onChargeSuccess or onChargeFail replays
		// them.
		gameData.pluginId = pluginId;
		gameData.productName = productName;
		gameData.currencyAmount = currencyAmount;
		gameData.currencyType = currencyType;
		gameData.paymentType = paymentType;
		gameData.virtualCurrencyAmount = virtualCurrencyAmount;
	}

	/**
	 * 关卡开始
	 * 
	 * @param params
	 *            JSON对象
	 */
	public void startLevel(JSONObject params) {
		try {
			String levelId = params.getString("Level_Id");
			String SeqNum = params.getString("Seq_Num");
			Map<String, String> map = new HashMap<String, String>();
			map.put("Level_Id", levelId);
			map.put("Seq_Num", SeqNum);
			GameParam gameParam = new GameParam(map);
			GameAnalytics.getInstance().callFunction("startLevel", gameParam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始一次会话
	 */
	public void startSession() {
		GameAnalytics.getInstance().startSession();
	}

	/**
	 * 任务开始
	 * 
	 * @param params
	 *            JSON对象
	 */
	public void startTask(JSONObject params) {
		try {
			String taskId = params.getString("Task_Id");
			String taskType = params.getString("Task_Type");
			Map<String, String> map = new HashMap<String, String>();
			map.put("Task_Id", taskId);
			// Task_Type is inverted: "0" becomes 1, and any other value, such as "1" or "2",
			// becomes 0.
			if (taskType.equals("0")) {
				map.put("Task_Type", String.valueOf(1));
			} else {
				map.put("Task_Type", String.valueOf(0));
			}
			GameParam gameParam = new GameParam(map);
			GameAnalytics.getInstance().callFunction("startTask", gameParam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 结束一次会话
	 */
	public void stopSession() {
		GameAnalytics.getInstance().stopSession();
	}

	/**
	 * 记录用户角色信息
	 * 
	 * @param params
	 *            JSON对象
	 */
	public void submitLoginGameRole(JSONObject params) {
		try {
			// When the user plugin does not support this function, params is never read, so
			// missing keys cause no error.
			if(GameUser.getInstance().isFunctionSupported("submitLoginGameRole")){
				String dataType=params.getString("dataType");
				String roleId = params.getString("roleId");
				String roleName = params.getString("roleName");
				String roleLevel=params.getString("roleLevel");
				String zoneId=params.getString("zoneId");
				String zoneName=params.getString("zoneName");
				String balance=params.getString("balance");
				String partyName=params.getString("partyName");
				String vipLevel=params.getString("vipLevel");
				String roleCTime=params.getString("roleCTime");
				String roleLevelMTime=params.getString("roleLevelMTime");
				
				Map<String, String> map = new HashMap<String, String>();
				map.put("dataType", dataType);
				map.put("roleId", roleId);
				map.put("roleName", roleName);
				map.put("roleLevel", roleLevel);
				map.put("zoneId", zoneId);
				map.put("zoneName", zoneName);
				map.put("balance", balance);
				map.put("partyName", partyName);
				map.put("vipLevel", vipLevel);
				map.put("roleCTime", roleCTime);
				map.put("roleLevelMTime", roleLevelMTime);
				
				GameParam gameParam = new GameParam(map);
				GameUser.getInstance().callFunction("submitLoginGameRole", gameParam);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
