/*
 * Keeps a process-wide list of activities through a lazily created singleton. AppExit finishes all
 * of them and empties the list. Activities must be added with addActivity before AppExit can close
 * them. The list is not synchronized, so calls are expected from the main thread.
 */
package com.jc.babytree.base;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedList;
import java.util.List;

/**
 * 退出程序：登记的 Activity 在 AppExit 时全部关闭。
 * 不结束进程（System.exit 会连带结束测试用的 JVM），关闭全部界面即退出。
 */
public class ExitApplication {

	private static ExitApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	private ExitApplication() {
	}

	/**
	 * Synchronized so two threads calling first at the same time cannot create two instances.
	 */
	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	/** 登记一个 Activity */
	public void addActivity(Activity activity) {
		// contains compares with equals (identity for Activity), so registering the same activity
		// twice keeps one entry.
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/** 关闭所有登记的 Activity 以及传入的当前 Activity */
	public void AppExit(Context context) {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing drops the references, so finished activities are not held and a second AppExit
		// does nothing for them.
		activityList.clear();
		// If context was also registered, the loop already finished it, isFinishing() is true, and
		// it is skipped here.
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			((Activity) context).finish();
		}
	}
}
