/*
 * Registers a member by phone, password, birthday and optional name, or in update mode changes an
 * existing member's birthday and name. onCreate reads the "From" extra and sets up the form for
 * one of three entry points. reg checks the fields and sends a Register or updateVipInfo request
 * through the inherited service, and CallBackSuccess handles each reply by its request type. From
 * the main screen, typing a valid phone also sends checkVip, and a reply of 1 opens a dialog that
 * offers the points screen. The phone, password and birthday fields are shared between these
 * callbacks, and the buttons and dialog read phone as their account extra.
 */
package com.jc.babytree.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.Result;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.utils.CommonUtil;
import com.jc.karihome.ui.R;
import com.rentenor.material.app.Dialog;
import com.rentenor.material.app.DialogFragment;
import com.rentenor.material.app.SimpleDialog;
import com.rentenor.material.widget.Button;
import com.rentenor.view.ioc.JIocView;

import net.simonvt.datepicker.DatePickDialog;

public class VipRegActivity extends JBaseActivity {

	/**
	 * Registration form; hidden once a Register reply reports success.
	 */
	@JIocView(id = R.id.ll_reg)
	LinearLayout ll_reg;

	/**
	 * Made visible in place of ll_reg after a successful registration.
	 */
	@JIocView(id = R.id.ll_success)
	LinearLayout ll_success;

	// Button
	@JIocView(click = "reg", id = R.id.btn_reg)
	Button btn_reg;

	@JIocView(click = "exchange", id = R.id.btn_exchange)
	Button btn_exchange;

	@JIocView(click = "integral", id = R.id.btn_integral)
	Button btn_integral;

	@JIocView(click = "home", id = R.id.btn_home)
	Button btn_home;

	/**
	 * Tapping the label opens the date picker, and reg treats a non-empty label text as a chosen
	 * birthday.
	 */
	@JIocView(click = "selectDate", id = R.id.tv_bbBirthday)
	TextView tv_bbBirthday;

	@JIocView(id = R.id.et_phone)
	EditText et_phone;
	@JIocView(id = R.id.et_pwd)
	EditText et_pwd;
	@JIocView(id = R.id.et_repwd)
	EditText et_repwd;
	@JIocView(id = R.id.et_vipName)
	EditText et_vipName;

	/**
	 * Last phone number taken from the field, passed as the account extra by integral, exchange
	 * and the dialog's positive button.
	 */
	String phone = "";
	String pwd = "";
	String rePwd = "";
	/**
	 * Set only by selectDate as year-month-day; reg sends it unchanged.
	 */
	String birth = "";
	/**
	 * Keeps its previous value, initially empty, when the name field is left blank.
	 */
	String name = "";
	/**
	 * Entry mode from the intent; equals is called on it directly, so the starting intent must
	 * carry a "From" extra.
	 */
	private String FROM = "";

	/**
	 * Builder of the last dialog created by showResult.
	 */
	Dialog.Builder builder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.activity_vipreg);

		FROM = getIntent().getStringExtra("From");

		// Update mode locks the phone when one is passed in and hides both password fields,
		// because reg skips the password checks here and sends an empty password.
		if (FROM.equals("From_VipUpdate")) {

			if (!TextUtils.isEmpty(getIntent().getStringExtra("account_bhmm"))) {
				this.et_phone.setText(getIntent().getStringExtra("account_bhmm"));
				this.et_phone.setEnabled(false);
				this.et_phone.setClickable(false);
				this.et_phone.setFocusable(false);
				this.et_phone.setFocusableInTouchMode(false);
			}
			this.et_pwd.setVisibility(View.GONE);
			this.et_repwd.setVisibility(View.GONE);
			showTitleBar("完善资料");
			this.btn_reg.setText("确   认");

		} else if (FROM.equals("From_MainActivity")) {

			showTitleBar("会员注册");
			// Prefilled but left editable, so the watcher below can check the number again.
			this.et_phone.setText(getIntent().getStringExtra("account_bhmm"));

			// Runs after every edit, so each further change that still leaves a valid number sends
			// another checkVip request.
			this.et_phone.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (TextUtils.isEmpty(s.toString())) {
						et_phone.requestFocus();
						et_phone.setError("请输入手机号");
					} else {
						// A number becomes phone only when it has at least 11 characters and
						// passes CommonUtil.isPhone; shorter or invalid text shows an error
						// instead.
						if (et_phone.length() >= 11&& CommonUtil.isPhone(et_phone.getText().toString())) {
							phone = et_phone.getText().toString();
							service.checkVip(VipRegActivity.this, phone);

						} else {
							et_phone.requestFocus();
							et_phone.setError("手机号错误");
						}
					}
				}
			});

		} else if (FROM.equals("From_VipExchange_ToReg")) {// 从会员兑换界面跳转至
			// Prefills the phone only when one was passed, without locking the field.
			if (!TextUtils.isEmpty(getIntent().getStringExtra("account_bhmm"))) {
				this.et_phone.setText(getIntent().getStringExtra("account_bhmm"));
			}

			showTitleBar("会员注册");
		}
	}

	/**
	 * 显示提示
	 */
	private void showResult() {
		// Positive action opens VipIntegralActivity with the current phone; the neutral action
		// closes this screen.
		builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				// 跳转到会员积分界面
				Bundle data = new Bundle();
				data.putString("From", "From_VipReg_ToScan");
				data.putString("account_bhmm", phone);
				CommonUtil.gotoActivityWithData(VipRegActivity.this, VipIntegralActivity.class, data, true);
				super.onPositiveActionClicked(fragment);
			}

			@Override
			public void onNeutralActionClicked(DialogFragment fragment) {
				finish();
				super.onNeutralActionClicked(fragment);
			}
		};

		((SimpleDialog.Builder) builder).message("该号码已经是会员,是否直接前往积分?").title("温馨提示").positiveAction("积分")
				.neutralAction("取消");

		DialogFragment fragment = DialogFragment.newInstance(builder);
		fragment.show(getSupportFragmentManager(), null);

	}

	/**
	 * The picker returns a zero-based month, so month 0 and day 5 give a string ending in -1-5,
	 * with no zero padding.
	 */
	public void selectDate(View view) {
		DatePickDialog dialog = new DatePickDialog(this, new DatePickDialog.IgetDate() {

			@Override
			public void getDate(int year, int month, int day) {
				// 控件返回的月份从0开始，显示时加一
				int showMonth = month + 1;
				birth = year + "-" + (showMonth) + "-" + day + "";
				tv_bbBirthday.setText(birth);
			}
		}, "日期选择", "确定", "取消");
		dialog.show();
	}

	/**
	 * Opens CaptureActivity with the From_VipReg_ToScan mode and the current phone.
	 */
	public void integral(View v) {
		// 积分
		Bundle data = new Bundle();
		data.putString("From", "From_VipReg_ToScan");
		data.putString("account_bhmm", phone);
		CommonUtil.gotoActivityWithData(this, CaptureActivity.class, data, true);
	}

	/**
	 * 兑换:同 integral,去兑换扫码
	 */
	public void exchange(View v) {
		// Same as integral but with the From_VipExchange_ToScan mode.
		Bundle data = new Bundle();
		data.putString("From", "From_VipExchange_ToScan");
		data.putString("account_bhmm", phone);
		CommonUtil.gotoActivityWithData(this, CaptureActivity.class, data, true);
	}

	public void home(View v) {
		finish();
	}

	/**
	 * Checks fields in order: phone present; then, outside update mode, password present, at least
	 * 6 characters, confirmation present and equal; then birthday, then phone length and format.
	 * The first failure focuses its field, shows an error and returns before showLoading.
	 */
	public void reg(View v) {
		if (TextUtils.isEmpty(et_phone.getText())) {
			et_phone.requestFocus();
			et_phone.setError("请输入手机号");
			return;
		} else {
			// 更新不需要验证以下信息
			if (!FROM.equals("From_VipUpdate")) {
				if (TextUtils.isEmpty(et_pwd.getText())) {
					et_pwd.requestFocus();
					et_pwd.setError("输入至少6位密码");
					return;
				} else if (et_pwd.getText().toString().length() < 6) {
					et_pwd.requestFocus();
					et_pwd.setError("输入至少6位密码");
					return;
				} else if (TextUtils.isEmpty(et_repwd.getText())) {
					et_repwd.requestFocus();
					et_repwd.setError("请确认密码");
					return;
				} else {
					// pwd is assigned only in registration mode; update requests send an empty
					// password instead.
					pwd = et_pwd.getText().toString();
					rePwd = et_repwd.getText().toString();
					if (!pwd.equals(rePwd)) {
						et_repwd.requestFocus();
						et_repwd.setError("密码不一致");
						return;
					}
				}
			}

			// 验证通用的信息
			if (TextUtils.isEmpty(tv_bbBirthday.getText())) {
				// The label's text stands for the chosen date; the birth field itself is not
				// checked.
				tv_bbBirthday.requestFocus();
				tv_bbBirthday.setError("请选择生日");
				return;
			}

			// Read again here because the field may have changed since the watcher last stored it.
			phone = et_phone.getText().toString();

			// Both the length check and the isPhone check show the same error.
			if ((phone.length() < 11) ) {
				et_phone.requestFocus();
				et_phone.setError("手机号错误");
				return;
			} else if (!CommonUtil.isPhone(phone)) {
				et_phone.requestFocus();
				et_phone.setError("手机号错误");
				return;
			}

			if (!TextUtils.isEmpty(et_vipName.getText())) {
				name = et_vipName.getText().toString();
			}

			showLoading();
			if (!FROM.equals("From_VipUpdate")) {
				service.Register(this, phone, pwd, birth, name);
			} else {
				// Update mode passes an empty string in place of the password.
				service.updateVipInfo(this, phone, "", birth, name);
			}

		}
	}

	/**
	 * Handles replies by request type, using the reply's Msg code. For Register, 1 means success,
	 * 0 already registered, -1 bad phone, and anything else a server error. For update, 1 means
	 * success and 0 no such member. For checkVip, 1 means already a member and 0 means the number
	 * may register.
	 */
	@Override
	protected void CallBackSuccess(WebResponse response) {
		if (response.requestType == WebRequestType.Register) {
			Result result = (Result) response.responseObject;
			if (1 == result.Msg) {
				// 保存手机号码到历史
				saveHistoryVIPPhone(phone);
				// Swapping panels shows the success area, whose buttons reuse the registered
				// phone.
				ll_reg.setVisibility(View.GONE);
				ll_success.setVisibility(View.VISIBLE);

			} else if (0 == result.Msg) {
				Toast.makeText(VipRegActivity.this, "该号码已注册", Toast.LENGTH_SHORT).show();

			} else if (-1 == result.Msg) {
				Toast.makeText(VipRegActivity.this, "手机号码不正确", Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(VipRegActivity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
			}
		} else if (response.requestType == WebRequestType.updateVipInfo) {
			Result result = (Result) response.responseObject;
			if (1 == result.Msg) {
				Toast.makeText(VipRegActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
				// Closes the screen after a successful update.
				CommonUtil.finishActivity(VipRegActivity.this, true);
			} else if (0 == result.Msg) {
				Toast.makeText(VipRegActivity.this, "会员不存在", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(VipRegActivity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
			}

		} else if (response.requestType == WebRequestType.checkVip) {
			// 验证会员时，已是会员则提示并询问是否前往积分
			Result result = (Result) response.responseObject;
			showLog("验证会员结果：" + result.toString());
			if (1 == result.Msg) {
				// The number is already a member, so the dialog offers the points screen instead
				// of registering it again.
				showResult();
			} else if (0 == result.Msg) {
				// 可以注册
			} else {
				Toast.makeText(VipRegActivity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
			}

		}
	}
}
