/*
 * Drives GameStatisticsController with JSON input and checks what each call hands to the analytics
 * and sign-in plugins, read back from their log lines in call order, with map keys sorted.
 */
package com.jalvivio.game.controller;

import static com.game.lmcs.GameMainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.lmcs.GameMainActivity;
import com.game.stub.IapSdk;
import com.jalvivio.game.model.GameDataManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameStatisticsControllerTest {
	private final GameStatisticsController controller = GameStatisticsController.getInstanse();

	@Before
	public void startGame() {
		// Only create runs, so onResume's startSession is not logged, and clearing the log drops
		// what the launch printed, so each list holds only this test's calls.
		Robolectric.buildActivity(GameMainActivity.class).create();
		ShadowLog.clear();
	}

	/**
	 * Puts every value as a string, numbers included; keys and values alternate.
	 */
	private static JSONObject json(String... keysAndValues) throws Exception {
		JSONObject object = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			object.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return object;
	}

	@Test
	public void levelAndTaskEventsReachAnalytics() throws Exception {
		controller.startLevel(json("Level_Id", "L1", "Seq_Num", "2"));
		controller.finishLevel(json("Level_Id", "L1"));
		controller.failLevel(json("Level_Id", "L2", "Fail_Reason", "timeout"));
		controller.startTask(json("Task_Id", "T1", "Task_Type", "0"));
		// Task_Type is flipped on the way: 0 is reported as 1 and 1 as 0.
		controller.startTask(json("Task_Id", "T2", "Task_Type", "1"));
		controller.finishTask(json("Task_Id", "T1"));
		controller.failTask(json("Task_Id", "T2", "Fail_Reason", "quit"));
		controller.logError(json("Error_Id", "E1", "Message", "boom"));
		// finishLevel and finishTask send only the id, and logError sends the id and the message
		// as two arguments.
		assertEquals(Arrays.asList("startLevel:{Level_Id=L1, Seq_Num=2}", "finishLevel:L1",
				"failLevel:{Fail_Reason=timeout, Level_Id=L2}", "startTask:{Task_Id=T1, Task_Type=1}",
				"startTask:{Task_Id=T2, Task_Type=0}", "finishTask:T1", "failTask:{Fail_Reason=quit, Task_Id=T2}",
				"logError:E1,boom"), logs("AnalyticsSdk"));
	}

	@Test
	public void accountIsReportedOnlyWithARoleAndMapsOperateAndGender() throws Exception {
		GameDataManager.getInstanse().roleId = 0;
		// A roleId of 0 means there is no role, so logout reports nothing.
		controller.logout();
		assertTrue(logs("AnalyticsSdk").isEmpty());

		controller.setAccount(json("Account_Id", "42", "Account_Name", "hero", "Account_Type", "1", "Account_Level", "7",
				"Account_Age", "20", "Account_Operate", "2", "Account_Gender", "1", "Server_Id", "3"));
		GameDataManager.getInstanse().roleSex = 2;
		// logout reports the account that setAccount stored, with gender 1 and operate 1 when
		// roleSex is 2.
		controller.logout();
		GameDataManager.getInstanse().roleSex = 0;
		// setAccount(5) reuses the stored account and reports gender 2 and operate 0 when roleSex
		// is 0.
		controller.setAccount(5);
		String account = "setAccount:{Account_Age=20, Account_Gender=%s, Account_Id=42, Account_Level=7, Account_Name=hero, "
				+ "Account_Operate=%s, Account_Type=1, Server_Id=3}";
		assertEquals(Arrays.asList(String.format(account, 0, 2), String.format(account, 1, 1), String.format(account, 2, 0)),
				logs("AnalyticsSdk"));

		// An Account_Type that is not a number is rejected: nothing is reported, and the stored
		// role stays 42 and hero.
		controller.setAccount(json("Account_Id", "43", "Account_Name", "rogue", "Account_Type", "guest", "Account_Level", "7",
				"Account_Age", "20", "Account_Operate", "2", "Account_Gender", "1", "Server_Id", "3"));
		assertEquals(42, GameDataManager.getInstanse().roleId);
		assertEquals("hero", GameDataManager.getInstanse().roleName);
		assertEquals(3, logs("AnalyticsSdk").size());
	}

	@Test
	public void chargeWithoutOrderTakesTheBillingPluginsOrderAfterTheRequest() {
		IapSdk.orderId = "O-9";
		// Each outcome call first reports onChargeRequest, whose Order_Id comes from the billing
		// plugin's getOrderId at that moment.
		controller.setCharge("210", "gems", "6", "CNY", "card", "60");
		controller.onChargeSuccess();
		controller.onChargeFail(3);
		// No billing plugin has idPlugin 999, so GameIAP gives null and the order id is reported
		// as null.
		controller.setCharge("999", "gems", "6", "CNY", "card", "60");
		controller.onChargeSuccess();
		// Reset so that the static order id does not leak into other tests.
		IapSdk.orderId = null;
		String request = "onChargeRequest:{Currency_Amount=6, Currency_Type=CNY, Order_Id=%s, Payment_Type=card, "
				+ "Product_Name=gems, Virtual_Currency_Amount=60}";
		assertEquals(Arrays.asList(String.format(request, "O-9"), "onChargeSuccess:O-9", String.format(request, "O-9"),
				"onChargeFail:{Fail_Reason=3, Order_Id=O-9}", String.format(request, "null"), "onChargeSuccess:null"),
				logs("AnalyticsSdk"));
	}

	@Test
	public void purchaseCarriesTheChannelIdAndRoleGoesToTheSignInSdk() throws Exception {
		// A Currency_Type that the input lacks is added to the purchase.
		controller.onPurchase(json("Item_Id", "sword", "Item_Type", "weapon", "Item_Count", "1", "Virtual_Currency", "100"));
		assertEquals(Arrays.asList("onPurchase:{Currency_Type=000255, Item_Count=1, Item_Id=sword, Item_Type=weapon, "
				+ "Virtual_Currency=100}"), logs("AnalyticsSdk"));

		// The role fields pass to the sign-in plugin unchanged.
		controller.submitLoginGameRole(json("dataType", "1", "roleId", "42", "roleName", "hero", "roleLevel", "7", "zoneId",
				"3", "zoneName", "east", "balance", "10", "partyName", "none", "vipLevel", "0", "roleCTime", "100",
				"roleLevelMTime", "200"));
		assertEquals(Arrays.asList("submitLoginGameRole:{balance=10, dataType=1, partyName=none, roleCTime=100, "
				+ "roleId=42, roleLevel=7, roleLevelMTime=200, roleName=hero, vipLevel=0, zoneId=3, zoneName=east}"),
				logs("UserSdk"));
	}
}
