/*
 * Static logging wrappers that write under one tag, prefixing each message with the caller's
 * class, method and line. The d methods log at verbose level and the i methods at info level, and
 * both are off by default. Error logging is on and public, so other code can switch it off.
 */
package com.jc.babytree.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 调试日志
 */
public final class JLogger {
	private static final String TAG = "JewelLog";
	private static boolean logEnabled_v = false;
	private static boolean logEnabled_i = false;
	public static boolean logEnabled_e = true;
 
	public static void d() {
		if (logEnabled_v)
			Log.v(TAG, getLocation());
	}

	public static void d(String log) {
		if (logEnabled_v)
			Log.v(TAG, getLocation() + log);
	}

	public static void i(String log) {
		if (logEnabled_i)
			Log.i(TAG, getLocation() + log);
	}

	public static void i() {
		if (logEnabled_i)
			Log.i(TAG, getLocation());
	}

	public static void e(String log) {
		if (logEnabled_e)
			Log.e(TAG, getLocation() + log);
	}

	public static void e(String log, Throwable t) {
		if (logEnabled_e)
			Log.e(TAG, getLocation() + log, t);
	}

	public static void e(Throwable t) {
		if (logEnabled_e)
			Log.e(TAG, getLocation(), t);
	}

	public static void e() {
		if (logEnabled_e)
			Log.e(TAG, getLocation());
	}

	/**
	 * Walks the current stack past the frames before JLogger, skips JLogger's own frames (nested
	 * classes included through startsWith), and formats the first frame after them, e.g.
	 * "[VipRegActivity:reg:236]: ". A frame whose class cannot be loaded is skipped; with no match
	 * the prefix is "[]: ".
	 */
	private static String getLocation() {
		final String className = JLogger.class.getName();
		final StackTraceElement[] traces = Thread.currentThread()
				.getStackTrace();
		boolean found = false;

		for (StackTraceElement trace : traces) {
			try {
				if (found) {
					if (!trace.getClassName().startsWith(className)) {
						Class<?> clazz = Class.forName(trace.getClassName());
						return "[" + getClassName(clazz) + ":"
								+ trace.getMethodName() + ":"
								+ trace.getLineNumber() + "]: ";
					}
				} else if (trace.getClassName().startsWith(className)) {
					found = true;
					continue;
				}
			} catch (ClassNotFoundException e) {
			}

		}
		return "[]: ";
	}

	/**
	 * Anonymous classes have an empty simple name, so the name comes from the enclosing class; a
	 * watcher inside VipRegActivity logs as VipRegActivity.
	 */
	private static String getClassName(Class<?> clazz) {
		if (clazz != null) {
			if (!TextUtils.isEmpty(clazz.getSimpleName())) {
				return clazz.getSimpleName();
			}

			return getClassName(clazz.getEnclosingClass());
		}

		return "";
	}
}
