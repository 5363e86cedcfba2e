/*
 * Underlines part of a string in a TextView, or shows an error message in its place when start or
 * end falls outside the text.
 */
package com.jc.babytree.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

public class TextUtil {
	/**
	 * 设置下划线
	 * 
	 * @param tView
	 * @param content
	 * @param start
	 * @param end
	 */
	public static void setTextUnderline(TextView tView, String content,
			int start, int end) {
		Spannable span = new SpannableString(content);
		UnderlineSpan underlineSpan = new UnderlineSpan();
		// Only a negative start or an end beyond the text length are caught here; a start greater
		// than end is passed on to setSpan.
		if (start < 0) {
			tView.setText("start不能小于0");
		} else if (end > content.length()) {
			tView.setText("end不能大于文本长度");
		} else {
			// The span covers start up to end minus one, so "abcdef" with 1 and 3 underlines "bc".
			span.setSpan(underlineSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tView.setText(span);
		}
	}
}
