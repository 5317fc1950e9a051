/*
 * Ties the SDK framework to the activity lifecycle: onCreate loads the settings and plugins and
 * may show the sign-in toolbar, onResume and onPause open and close an analytics session, and
 * onStop posts a notification that onStart cancels, so it is up only while the game is in the
 * background.
 */
package com.jalvivio.game;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.game.framework.java.Game;
import com.game.framework.java.GameParam;
import com.game.framework.java.GameUser;
import com.jalvivio.game.configs.SDKConfig;
import com.jalvivio.game.controller.GameStatisticsController;

/** Base activity of the game: starts the SDK framework, reports sessions, and posts a notification while in the background. */
public class GameActivity extends Activity {
	private static final String CHANNEL_ID = "game";
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This loads the user plugins, so it must come before the toolbar call, which otherwise
		// finds none.
		Game.getInstance().init(this);
		if (SDKConfig.isShowBar) {
			// A showBarPlace of 5 reaches the plugin as the string "5".
			GameUser.getInstance().callFunction("showToolBar", new GameParam(String.valueOf(SDKConfig.showBarPlace)));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameStatisticsController.getInstanse().startSession();
	}

	@Override
	protected void onPause() {
		GameStatisticsController.getInstanse().stopSession();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		CharSequence label = getApplicationInfo().loadLabel(getPackageManager());
		NotificationManager manager = getSystemService(NotificationManager.class);
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, label, NotificationManager.IMPORTANCE_DEFAULT));
		// SINGLE_TOP makes a tap reuse the instance already on top rather than stack another.
		Intent back = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Notification notification = new Notification.Builder(this, CHANNEL_ID)
				.setSmallIcon(SDKConfig.timeNotifIco)
				.setContentTitle(label)
				.setContentIntent(PendingIntent.getActivity(this, 0, back, PendingIntent.FLAG_IMMUTABLE))
				.setAutoCancel(true)
				.build();
		// The fixed id means each stop replaces the earlier notification instead of adding a
		// second one.
		manager.notify(NOTIFICATION_ID, notification);
	}
}
