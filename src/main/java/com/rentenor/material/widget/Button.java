/*
 * Subclass of android.widget.Button adding no behaviour, with only the code and XML constructors.
 */
package com.rentenor.material.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 按钮: a plain android.widget.Button under the material package name used by layouts and fields.
 */
public class Button extends android.widget.Button {

	public Button(Context context) {
		super(context);
	}

	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
