/*
 * Static get and save wrappers over the app's default SharedPreferences, which is looked up from
 * Global.mContext on each call, so that context must be set first. Every save uses commit, which
 * writes on the calling thread before returning. Byte arrays and doubles are stored as strings and
 * converted back on read.
 */
package com.jc.babytree.utils;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.jc.babytree.base.Global;

public class SharedPrefUtil {
	/**
	 * 读取字节
	 */
	public static byte[] getBytes(String key, byte[] defaultValue) {
		SharedPreferences pres = PreferenceManager
				.getDefaultSharedPreferences(Global.mContext);
		// Bytes are kept as a String decoded with the platform default charset and encoded back
		// with getBytes, so the same charset is used both ways.
		String value = pres.getString(key, new String(defaultValue));
		return value.getBytes();
	}

	public static byte[] getBytes(String key) {
		SharedPreferences pres = PreferenceManager
				.getDefaultSharedPreferences(Global.mContext);
		// A missing key yields an empty array.
		String value = pres.getString(key, "");
		return value.getBytes();
	}

	/**
	 * 保存字节
	 */
	public static void saveBytes(String key, byte[] value) {
		SharedPreferences pres = PreferenceManager
				.getDefaultSharedPreferences(Global.mContext);
		Editor editor = pres.edit();
		editor.putString(key, new String(value));
		editor.commit();
	}

	/**
	 * 读取字符串
	 */
	public static String getString(String key, String defaultValue) {
		SharedPreferences pres = PreferenceManager
				.getDefaultSharedPreferences(Global.mContext);
		return pres.getString(key, defaultValue);
	}

	public static String getString(String key) {
		SharedPreferences pres = PreferenceManager
				.getDefaultSharedPreferences(Global.mContext);
		return pres.getString(key, "");
	}

	/**
	 * 保存字符串
	 */
	public static void saveString(String key, String value) {
		SharedPreferences pres = PreferenceManager
				.getDefaultSharedPreferences(Global.mContext);
		Editor editor = pres.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 读取布尔值
	 */
	public static boolean getBoolean(String key) {
		SharedPreferences pres = PreferenceManager
				.getDefaultSharedPreferences(Global.mContext);
		return pres.getBoolean(key, false);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		SharedPreferences pres = PreferenceManager
				.getDefaultSharedPreferences(Global.mContext);
		return pres.getBoolean(key, defValue);
	}

	/**
	 * 保存布尔值
	 */
	public static void saveBoolean(String key, boolean value) {
		SharedPreferences pres = PreferenceManager
				.getDefaultSharedPreferences(Global.mContext);
		Editor editor = pres.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 读取double值
	 */
	public static double getDouble(String key) {
		// A missing key reads as "0", giving 0.0; a stored value that is not a number makes
		// parseDouble throw NumberFormatException.
		String result = PreferenceManager
				.getDefaultSharedPreferences(Global.mContext).getString(key,
						"0");
		return Double.parseDouble(result);
	}

	/**
	 * 保存double值
	 */
	public static void saveDouble(String key, double value) {
		SharedPreferences pres = PreferenceManager
				.getDefaultSharedPreferences(Global.mContext);
		Editor editor = pres.edit();
		// Stored as text, e.g. 1.5 becomes "1.5", which getDouble parses back.
		editor.putString(key, Double.toString(value));
		editor.commit();
	}

	/**
	 * 读取整型
	 */
	public static int getInt(String key) {
		SharedPreferences pres = PreferenceManager
				.getDefaultSharedPreferences(Global.mContext);
		return pres.getInt(key, 0);
	}

	public static int getInt(String key, int defValue) {
		SharedPreferences pres = PreferenceManager
				.getDefaultSharedPreferences(Global.mContext);
		return pres.getInt(key, defValue);
	}

	/**
	 * 保存整型
	 */
	public static void saveInt(String key, int value) {
		SharedPreferences pres = PreferenceManager
				.getDefaultSharedPreferences(Global.mContext);
		Editor editor = pres.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 读取长整型
	 */
	public static long getLong(String key) {
		return PreferenceManager.getDefaultSharedPreferences(Global.mContext)
				.getLong(key, 0);
	}

	public static long getLong(String key, long defValue) {
		SharedPreferences pres = PreferenceManager
				.getDefaultSharedPreferences(Global.mContext);
		return pres.getLong(key, defValue);
	}

	/**
	 * 保存长整型
	 */
	public static void saveLong(String key, long value) {
		SharedPreferences pres = PreferenceManager
				.getDefaultSharedPreferences(Global.mContext);
		Editor editor = pres.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * 清空所有
	 */
	public static void clear() {
		// Removes every key in the default preferences file, including those written by other
		// code.
		SharedPreferences pres = PreferenceManager
				.getDefaultSharedPreferences(Global.mContext);
		Editor editor = pres.edit();
		editor.clear();
		editor.commit();
	}
	 
}
