/*
 * Drives the login screen: it checks the account and password fields, sends login or SMS
 * password-reset requests through the inherited service, and handles the replies in
 * CallBackSuccess. On start it restores saved credentials from the "user" preferences and
 * SharedPrefUtil. If auto-login was saved, it logs in at once. A successful login stores the
 * credentials and the returned user profile, then opens Main with the UserInfo. The back key is
 * intercepted so the app exits only on a second press within two seconds.
 */
package com.jc.babytree.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jc.babytree.base.ExitApplication;
import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.SMSUserPwd;
import com.jc.babytree.bean.UserInfo;
import com.jc.babytree.bean.getBizEdition;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.utils.CommonUtil;
import com.jc.babytree.utils.SharedPrefUtil;
import com.jc.babytree.utils.TextUtil;
import com.jc.karihome.ui.R;
import com.rentenor.material.app.DialogFragment;
import com.rentenor.material.app.SimpleDialog;
import com.rentenor.view.ioc.JIocView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends JBaseActivity {
	/**
	 * Each annotation names the view id and, for the button and text link, the click method
	 * "onClick" that handles taps.
	 */
	@JIocView(click = "onClick", id = R.id.btn_login)
	Button btn_login;
	@JIocView(id = R.id.et_account)
	EditText et_account;
	@JIocView(id = R.id.et_psw)
	EditText et_psw;
	@JIocView(click = "onClick", id = R.id.tv_forget)
	TextView tv_forget;
	/**
	 * Hold the account and password last read from preferences or the fields; the SMS reset
	 * message reuses username as the phone it names.
	 */
	String username = "";
	String password = "";

	private CheckBox rememberPwdCb;// 记住密码
	private CheckBox autoLoginCb;// 自动登录
	private SharedPreferences sp;
	/**
	 * Set by DateCompare: true while the current time is before the edition end date; being
	 * static, it is shared by every instance.
	 */
	static boolean Edition = false;
	/**
	 * Single editor on the "user" preferences, shared by initData and the login callback; changes
	 * staged on it are written only by the commit after a successful login.
	 */
	private SharedPreferences.Editor editor;
	private String isDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setJContentView(R.layout.activity_login);
		ExitApplication.getInstance().addActivity(this);

		rememberPwdCb = (CheckBox) findViewById(R.id.rPwd);
		autoLoginCb = (CheckBox) findViewById(R.id.aLogin);

		initData();

		initScreenData();
	}

	/**
	 * Restores the check boxes and fields from preferences and may start a login; it must run
	 * after onCreate has found the check boxes, since it sets them.
	 */
	public void initData() {

		TextUtil.setTextUnderline(tv_forget, "忘记密码?", 0, 4);

		sp = getSharedPreferences("user", Context.MODE_APPEND);
		editor = sp.edit();

		if (sp != null) {

			boolean isAutoLogin = sp.getBoolean("isAutoLogin", false);
			boolean isRemember = sp.getBoolean("isRemember", false);

			// With auto-login saved, the stored account and password fill the fields and a login
			// request goes out immediately, so the result reaches CallBackSuccess without a tap.
			if (isAutoLogin) {
				username = SharedPrefUtil.getString("account_bhmm", "");
				password = SharedPrefUtil.getString("psw_bhmm", "");
				et_account.setText(username);
				et_psw.setText(password);
				rememberPwdCb.setChecked(true);
				autoLoginCb.setChecked(true);
				showLoading();
				service.UserLogin(this, username, password);
			} else {
				// Only stages a clear on the editor; nothing is written until a later commit.
				editor.clear();
			}

			if (isRemember) {
				username = SharedPrefUtil.getString("account_bhmm", "");
				password = SharedPrefUtil.getString("psw_bhmm", "");
				rememberPwdCb.setChecked(true);
				et_account.setText(username);
				et_psw.setText(password);
			} else {
				editor.clear();
			}

		}

		// Ticking auto-login also ticks remember-password, while unticking auto-login leaves
		// remember-password unchanged.
		autoLoginCb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							autoLoginCb.setChecked(true);
							rememberPwdCb.setChecked(true);
						}
					}
				});

	}

	/**
	 * Records screen width, height and the top offset of the visible window frame in
	 * SharedPrefUtil, skipping the write when the metrics report a zero size.
	 */
	private void initScreenData() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

		if (dm.widthPixels > 0 && dm.heightPixels > 0) {
			SharedPrefUtil.saveInt("screen_width", dm.widthPixels);
			SharedPrefUtil.saveInt("screen_height", dm.heightPixels);
			SharedPrefUtil.saveInt("screen_topbar", rect.top);
		}
	}

	/**
	 * Both branches check the account field first and, when it is empty, focus it and show an
	 * error on it instead of sending a request.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			if (TextUtils.isEmpty(et_account.getText())) {
				et_account.requestFocus();
				et_account.setError(Html
						.fromHtml("<font color=#E10979>帐号不能为空</font>"));
			} else if (TextUtils.isEmpty(et_psw.getText())) {
				et_psw.requestFocus();
				et_psw.setError(Html
						.fromHtml("<font color=#E10979>请输入密码</font>"));
			} else {
				// Login sends the raw field text untrimmed, while the copies later saved under
				// userCount and password are trimmed.
				username = et_account.getText().toString();
				password = et_psw.getText().toString();
				showLoading();
				service.UserLogin(this, username, password);
			}
			break;
		case R.id.tv_forget:
			if (TextUtils.isEmpty(et_account.getText())) {
				et_account.requestFocus();
				et_account.setError(Html
						.fromHtml("<font color=#E10979>帐号不能为空</font>"));
			} else {
				username = et_account.getText().toString();
				showLoading();
				service.getSMSUserPwd(this, username);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Dispatches on the request type; login replies carry a UserInfo whose Msg is "1" for success,
	 * "0" unknown account, "-1" wrong password or "-2" disabled account, and any other Msg shows
	 * nothing.
	 */
	@Override
	protected void CallBackSuccess(WebResponse response) {
		if (response.requestType == WebRequestType.UserLogin) {
			UserInfo userInfo = (UserInfo) response.responseObject;
			if (userInfo != null) {
				if ("1".equals(userInfo.Msg)) {
					String password = et_psw.getText().toString();
					// This local sp reads the "db" preferences and hides the field, so the null
					// checks and editor2 below concern "db", while editor still writes "user".
					SharedPreferences sp = getSharedPreferences("db",
							Context.MODE_APPEND);
					isDB = sp.getString("isDB", "");

					if (rememberPwdCb.isChecked()) {

						editor.putString("password", password);
						editor.putBoolean("isRemember", true);

					} else if (sp != null) {
						editor.clear();
					}

					if (autoLoginCb.isChecked()) {
						editor.putBoolean("isAutoLogin", true);
						editor.putString("password", password);
						editor.putBoolean("isRemember", true);

					} else if (sp != null) {
						editor.clear();
					}

					// Account and password are stored whatever the check boxes say, and commit
					// writes every change staged on editor at once.
					editor.putString("userCount", et_account.getText()
							.toString().trim());
					editor.putString("password", et_psw.getText().toString()
							.trim());
					editor.commit();
					SharedPreferences.Editor editor2 = sp.edit();
					editor2.putString("username", et_account.getText()
							.toString());
					editor2.putString("password", et_psw.getText().toString());
					editor2.commit();

					// username is the value captured when the request was sent, either from the
					// fields or from saved preferences during auto-login.
					SharedPrefUtil.saveString("account_bhmm", username);
					SharedPrefUtil.saveString("psw_bhmm", password);
					SharedPrefUtil.saveInt("usertype_bhmm", userInfo.UserType);
					SharedPrefUtil.saveString("UserName", userInfo.UserName);
					SharedPrefUtil.saveString("UserPhone", userInfo.UserPhone);
					SharedPrefUtil.saveString("ShopAddress",
							userInfo.ShopAddress);
					SharedPrefUtil
							.saveString("UserAddress", userInfo.UserAddress);
					SharedPrefUtil.saveString("ShopName", userInfo.ShopName);
					SharedPrefUtil.saveString("PayCode", userInfo.PayCode);
					SharedPrefUtil.saveString("Customers", userInfo.Customers);
					SharedPrefUtil.saveString("GuestName", userInfo.GuestName);
					SharedPrefUtil.saveString("BankName", userInfo.BankName);

					Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();

					Bundle bundle = new Bundle();
					bundle.putSerializable("obj", userInfo);
					// The UserInfo travels to Main under the key "obj"; the true flag is passed
					// through to CommonUtil.
					CommonUtil.gotoActivityWithData(LoginActivity.this,
							Main.class, bundle, true);
				} else if ("0".equals(userInfo.Msg)) {
					Toast.makeText(this, "帐号不存在", Toast.LENGTH_SHORT).show();
				} else if ("-1".equals(userInfo.Msg)) {
					Toast.makeText(this, "密码错误", Toast.LENGTH_SHORT).show();
				} else if ("-2".equals(userInfo.Msg)) {
					Toast.makeText(this, "账号被停用", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "数据出错", Toast.LENGTH_SHORT).show();
			}
		} else if (response.requestType == WebRequestType.getBizEdition) {
			getBizEdition userInfo = (getBizEdition) response.responseObject;
			if (userInfo != null) {
				userInfo.EndDate.replace("-", "");
				try {
					// Formats the current time and compares it with EndDate stripped of square
					// brackets; EndDate must be in yyyy-MM-dd HH:mm:ss form or parsing throws, and
					// the exception is only printed. When Edition ends false, the server message
					// is shown in a dialog.
					SimpleDateFormat sDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String date = sDateFormat.format(new java.util.Date());
					DateCompare(date, userInfo.EndDate.replace("[", "").replace(
							"]", ""));
					if (!Edition && !Edition) {
						showUpdate(userInfo.Msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, "数据出错", Toast.LENGTH_SHORT).show();
			}
		} else if (response.requestType == WebRequestType.getSMSUserPwd) {
			SMSUserPwd result = (SMSUserPwd) response.responseObject;
			// On success, the dialog names the account as the phone the SMS was sent to; otherwise
			// the server's Errors text is shown.
			if (result.Success) {
				Toast.makeText(this, "重置密码成功", Toast.LENGTH_SHORT).show();
				showUpdate("您的登录密码已重置并以短信的方式发送至您的手机" + username + ",请注意查收.");
			} else if (!result.Success) {
				showUpdate(result.Errors);
			} else {
				Toast.makeText(this, "访问服务器异常", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean isExit = false;

	/**
	 * Consumes both the press and the release of Back but reacts only on release, so each physical
	 * press counts once toward the double-press exit.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP)
				exitBy2Click();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * The first call arms isExit and schedules a timer that disarms it after 2000 ms, and a second
	 * call before then exits through ExitApplication. The timer thread writes isExit while the UI
	 * thread reads it.
	 */
	private boolean exitBy2Click() {

		if (isExit == false) {
			isExit = true;

			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExitF = new Timer();
			tExitF.schedule(new TimerTask() {

				@Override
				public void run() {
					isExit = false; // 取消退出
					tExitF.cancel();
				}
			}, 2000);// 如果2秒钟内没有点击则取消退出

		} else {
			// 点击两次退出
			ExitApplication.getInstance().AppExit(this);
			return false;
		}
		return true;
	}

	/**
	 * Sets Edition by comparing the millisecond times of s1 and s2: if s1 is at or after s2,
	 * Edition is false, otherwise true. For example, s1 one second before s2 gives true. Both
	 * strings must match yyyy-MM-dd HH:mm:ss, or parse throws to the caller.
	 */
	public static void DateCompare(String s1, String s2) throws Exception {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date d1 = sdf.parse(s1);

		Date d2 = sdf.parse(s2);

		long diff = Math.abs(d1.getTime());

		if (diff >= d2.getTime()) {
			Edition = false;
		} else {
			Edition = true;
		}
	}

	/**
	 * Shows a one-button dialog titled 提示 with the given text; the "" prefix turns a null content
	 * into the text "null" instead of failing.
	 */
	private void showUpdate(String content) {
		SimpleDialog.Builder simpleDialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				super.onPositiveActionClicked(fragment);
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				super.onNegativeActionClicked(fragment);
			}
		};

		simpleDialogBuilder.message("" + content).title("提示")
				.positiveAction("确定");

		DialogFragment fragment = DialogFragment.newInstance(simpleDialogBuilder);
		fragment.show(getSupportFragmentManager(), null);
	}
}
