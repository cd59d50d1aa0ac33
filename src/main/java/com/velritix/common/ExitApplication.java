package com.velritix.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ExitApplication {

	private static ExitApplication instance = new ExitApplication();

	private List<Activity> activityList = new ArrayList<Activity>();

	public static ExitApplication getInstance() {
		return instance;
	}

	/**
	 * 保存打开的Activity
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
}
