/*
 * Centered, title-less loading dialog with a transparent background. It is built by createDialog,
 * and setMessage can be chained onto it. Use createDialog rather than the bare constructor: only
 * it sets the layout that setMessage looks into.
 */
package com.jc.babytree.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jc.karihome.ui.R;

/**
 * 加载中对话框：转圈加提示文字。可按返回键取消，点外部不取消。
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		// Must come before setContentView; Android rejects a window feature requested after
		// content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_progress);
		Window window = dialog.getWindow();
		// Transparent window background, so only the dialog_progress layout shows, without the
		// default dialog frame.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.getAttributes().gravity = Gravity.CENTER;
		// Only outside touches are blocked; the dialog stays cancelable, so the back key still
		// closes it.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/** 设置提示文字，为空时隐藏文字 */
	public CustomProgressDialog setMessage(String msg) {
		// The view is absent if the layout was never set. Then this does nothing and still returns
		// this. An empty or null message hides the text view.
		TextView tv_msg = (TextView) findViewById(R.id.tv_loadingmsg);
		if (tv_msg != null) {
			tv_msg.setText(msg);
			tv_msg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
		}
		return this;
	}
}
