/*
 * Subclass of android.widget.CheckBox adding no behaviour, with only the code and XML
 * constructors.
 */
package com.rentenor.material.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 复选框: a plain android.widget.CheckBox under the material package name used by layouts and fields.
 */
public class CheckBox extends android.widget.CheckBox {

	public CheckBox(Context context) {
		super(context);
	}

	public CheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
