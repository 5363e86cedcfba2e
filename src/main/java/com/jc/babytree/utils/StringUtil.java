/*
 * Static string helpers: UTF-8 byte decoding, a strict boolean parser and a date-range check.
 */
package com.jc.babytree.utils;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * Looked up once and reused, so decoding never needs a charset name or a checked exception.
	 */
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/** 按 UTF-8 解码 */
	public static String byteArrayToString(byte[] datas) {
		return new String(datas, UTF_8);
	}

	/**
	 * "true"/"1" 为 true，"false"/"0" 为 false（不分大小写），其它值抛 IllegalArgumentException。
	 */
	public static boolean strToBoolean(String str) {
		// Surrounding spaces are ignored, so " TRUE " gives true; null becomes "" and throws, with
		// "null" in the message.
		String value = str == null ? "" : str.trim();
		if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
			return true;
		}
		if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
			return false;
		}
		throw new IllegalArgumentException("not a boolean: " + str);
	}

	/**
	 * 开始和结束日期（yyyy-M-d）都合法且开始不晚于结束时为 true。
	 */
	public static boolean isNormalTime(String start, String end) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
		// Strict parsing rejects a day or month past its range instead of rolling it into the next
		// month or year.
		format.setLenient(false);
		try {
			// A null start or end fails at trim(), and the catch below turns that into false.
			Date startDate = format.parse(start.trim());
			Date endDate = format.parse(end.trim());
			// Equal dates give true; only a start after the end gives false.
			return !startDate.after(endDate);
		}
		catch (ParseException e) {
			return false;
		}
		catch (NullPointerException e) {
			return false;
		}
	}
}
