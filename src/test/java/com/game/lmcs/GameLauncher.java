package com.game.lmcs;

import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (mvn test -Dtest=GameLauncher): launches the game as the host does, sends it to the background
 * and back, and prints the app's log and whether its notification is up. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void launch() {
		// Sends the app's Log output to the console, which is what this run is for.
		ShadowLog.stream = System.out;
		ActivityController<GameMainActivity> game = Robolectric.buildActivity(GameMainActivity.class).setup();
		NotificationManager notifications = game.get().getSystemService(NotificationManager.class);
		System.out.println("== started; to the background");
		// Same order as the system: pause then stop posts the notification, and start then resume
		// clears it.
		game.pause().stop();
		System.out.println("== notifications up: " + notifications.getActiveNotifications().length + "; back to the foreground");
		game.start().resume();
		System.out.println("== notifications up: " + notifications.getActiveNotifications().length);
	}
}
