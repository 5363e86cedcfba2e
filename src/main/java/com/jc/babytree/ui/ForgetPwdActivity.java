/*
 * Runs the password-reset screen: onClick checks that a phone number was typed, shows loading and
 * hands the request to service with this activity as the callback target. Replies come back
 * through CallBackSuccess, which picks a branch by requestType and reports the outcome with
 * toasts. A success on resetUserPwd closes the screen. A success on getSMSUserPwd opens a
 * one-button dialog built in showtesttou; that dialog reads the account field and stops
 * JTimeService when it is dismissed.
 */
package com.jc.babytree.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.Result;
import com.jc.babytree.bean.SMSUserPwd;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.service.JTimeService;
import com.jc.karihome.ui.R;
import com.rentenor.material.app.Dialog;
import com.rentenor.material.app.DialogFragment;
import com.rentenor.material.app.SimpleDialog;
import com.rentenor.material.widget.Button;
import com.rentenor.view.ioc.JIocView;

/**
 * Password reset screen. btn_click has a verification code sent by SMS to the entered phone number;
 * btn resets the password to the new one with that code.
 */
public class ForgetPwdActivity extends JBaseActivity {
	@JIocView(id = R.id.et_account)
	EditText et_account;
	@JIocView(id = R.id.et_code)
	EditText et_code;
	@JIocView(id = R.id.et_pwd)
	EditText et_pwd;
	/**
	 * Both buttons go to onClick, which chooses its branch by the clicked view's id.
	 */
	@JIocView(click = "onClick", id = R.id.btn)
	Button btn;
	@JIocView(click = "onClick", id = R.id.btn_click)
	Button btn_click;
	Dialog.Builder builder;

	/**
	 * The phone number as it was when btn was last pressed. It stays empty until then, and the
	 * getSMSUserPwd success text reads it.
	 */
	String account = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.activity_forget_pwd);
		showTitleBar("忘记密码");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_click:
			// An empty phone field gets focus and an inline error, and no request is sent.
			if (TextUtils.isEmpty(et_account.getText())) {
				et_account.requestFocus();
				et_account.setError("请输入手机号");
			} else {

				showLoading();
				// The number is sent as typed, with no format check.
				service.getIdentifyingCode(this, et_account.getText().toString());
			}
			break;
		case R.id.btn:
			account = et_account.getText().toString();
			String mcode = et_code.getText().toString();
			String mod = et_pwd.getText().toString();

			// Only the phone field is validated; an empty code or password goes to resetUserPwd as
			// an empty string.
			if (TextUtils.isEmpty(et_account.getText())) {
				et_account.requestFocus();
				et_account.setError("请输入手机号");
			} else {
				showLoading();
				// The reply comes back through CallBackSuccess with requestType resetUserPwd.
				service.resetUserPwd(this, account, mcode, mod);
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void CallBackSuccess(WebResponse response) {
		// Each branch casts responseObject to the bean type its request returns.
		if (response.requestType == WebRequestType.getSMSUserPwd) {
			SMSUserPwd result = (SMSUserPwd) response.responseObject;
			if (result.Success) {
				Toast.makeText(this, "重置密码成功", Toast.LENGTH_SHORT).show();

				// The message names the number from the last btn press.
				showtesttou("您的登录密码已重置并以短信的方式发送至您的手机" + account + ",请注意查收.");
			} else if (!result.Success) {
				Toast.makeText(this, "" + result.Errors, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(this, "访问服务器异常", Toast.LENGTH_SHORT).show();
			}
		} else if (response.requestType == WebRequestType.resetUserPwd) {
			Result result = (Result) response.responseObject;
			// Msg values: 0 means the user was not found and 1 means success, which closes the
			// screen. -1 means a wrong code, and any other value shows a server error.
			if (result.Msg == 0) {
				Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
			} else if (result.Msg == 1) {
				Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
				finish();
			} else if (result.Msg == -1) {
				Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "服务器错误", Toast.LENGTH_SHORT).show();
			}
		}
		// Runs after every response, matched or not, once any toast is shown.
		super.CallBackSuccess(response);
	}

	/**
	 * Shows tips in a dialog with only a positive button. Both actions stop JTimeService, and only
	 * the positive one also finishes this activity.
	 */
	private void showtesttou(String tips) {

		builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {

			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				JTimeService.Stop();

				finish();
				// After finishing, control passes to the builder's negative-action handler.
				super.onNegativeActionClicked(fragment);
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				JTimeService.Stop();
				super.onNegativeActionClicked(fragment);
			}

			@Override
			protected void onBuildDone(Dialog dialog) {
				super.onBuildDone(dialog);
				// Makes the dialog span the full parent width. tv_shop is then looked up inside
				// the layout_userinfo_dialog content view.
				dialog.layoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				TextView tv_shop = (TextView) dialog.findViewById(R.id.tv_shop);
				tv_shop.setText(tips);
			}
		};
		builder.positiveAction("确定").contentView(R.layout.layout_userinfo_dialog);
		DialogFragment fragment = DialogFragment.newInstance(builder);
		// Shown with a null tag through the support fragment manager.
		fragment.show(getSupportFragmentManager(), null);
	}

}
