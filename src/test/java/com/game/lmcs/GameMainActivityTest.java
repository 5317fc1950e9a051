/*
 * Launches GameMainActivity under Robolectric and checks its lifecycle effects through the
 * plugins' log lines and the notification manager; logs() is shared with the other test classes.
 */
package com.game.lmcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {
	/**
	 * Returns the messages logged under the tag, in the order they were logged.
	 */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void launchShowsToolbarReportsSessionAndNotifiesInBackground() {
		ActivityController<GameMainActivity> game = Robolectric.buildActivity(GameMainActivity.class).setup();
		assertTrue(logs("UserSdk").contains("showToolBar:5"));
		assertTrue(logs("AnalyticsSdk").contains("startSession:"));
		NotificationManager notifications = game.get().getSystemService(NotificationManager.class);
		assertEquals(0, notifications.getActiveNotifications().length);

		// Going to the background stops the session and posts one notification whose small icon is
		// the id set in SDKConfig.timeNotifIco.
		game.pause().stop();
		assertTrue(logs("AnalyticsSdk").contains("stopSession:"));
		Notification notification = notifications.getActiveNotifications()[0].getNotification();
		assertEquals(0x7f020003, notification.getSmallIcon().getResId());

		game.start().resume();
		// onStart cancels the notification, so nothing is up after the game returns.
		assertEquals(0, notifications.getActiveNotifications().length);
	}
}
