package com.revmob;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the RevMob ads SDK, an ad service that can't be had here. Each call shows a plain
 * placeholder ad window on the activity's UI thread, whatever thread it comes from; a tap closes
 * it. Nothing is fetched.
 */
public final class RevMobAds {
	private RevMobAds() {
	}

	public static void showPopup(Activity activity, String appId) {
		show(activity, android.R.style.Theme_DeviceDefault_Light_Dialog, "Ad (popup)");
	}

	public static void showFullscreenAd(Activity activity, String appId) {
		show(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen, "Ad (full screen)");
	}

	private static void show(final Activity activity, final int theme, final String text) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.isFinishing() || activity.isDestroyed()) {
					return;
				}
				final Dialog dialog = new Dialog(activity, theme);
				TextView view = new TextView(activity);
				view.setText(text + "\nTap to close");
				view.setGravity(Gravity.CENTER);
				view.setPadding(48, 48, 48, 48);
				view.setBackgroundColor(Color.rgb(255, 235, 59));
				view.setTextColor(Color.BLACK);
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setContentView(view);
				dialog.show();
			}
		});
	}
}
