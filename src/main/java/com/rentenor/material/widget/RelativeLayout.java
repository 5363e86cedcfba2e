/*
 * Subclass of android.widget.RelativeLayout adding no behaviour, with only the code and XML
 * constructors.
 */
package com.rentenor.material.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 相对布局: a plain android.widget.RelativeLayout under the material package name used by layouts and fields.
 */
public class RelativeLayout extends android.widget.RelativeLayout {

	public RelativeLayout(Context context) {
		super(context);
	}

	public RelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
