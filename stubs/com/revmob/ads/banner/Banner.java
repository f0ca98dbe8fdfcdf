package com.revmob.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the RevMob banner view, an ad service that can't be had here: a plain "Ad" strip
 * that loads nothing.
 */
public class Banner extends TextView {
	public Banner(String appId, Activity activity) {
		super(activity);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(255, 235, 59));
		setTextColor(Color.BLACK);
	}
}
