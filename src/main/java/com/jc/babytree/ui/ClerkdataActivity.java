/*
 * Form for adding a clerk or editing an existing one, chosen by the type extra. In add mode the
 * fields are editable and are validated before addClerk. In modify mode the Clerk under obj fills
 * name and phone and locks them, the password is hidden, and only the enable switch can change
 * before updateClerk. Both requests go out under the logged-in account from SharedPrefUtil, and
 * CallBackSuccess maps the reply's Msg code to a toast.
 */
package com.jc.babytree.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jc.babytree.base.Global;
import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.Clerk;
import com.jc.babytree.bean.Result;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.utils.CommonUtil;
import com.jc.babytree.utils.SharedPrefUtil;
import com.jc.karihome.ui.R;
import com.rentenor.material.widget.Button;
import com.rentenor.view.ioc.JIocView;

public class ClerkdataActivity extends JBaseActivity {

	@JIocView(id = R.id.et_name)
	EditText et_name;
	@JIocView(id = R.id.et_pwd)
	EditText et_pwd;
	@JIocView(id = R.id.et_phone)
	EditText et_phone;

	@JIocView(id = R.id.sw_use)
	CheckBox sw_use;

	@JIocView(id = R.id.ll_isuse)
	LinearLayout ll_isuse;

	@JIocView(id = R.id.btn_reg, click = "sure")
	Button btn_reg;

	Clerk bean = null;

	/**
	 * Values of the type extra; any other value leaves the form blank, and sure() then sends no
	 * request.
	 */
	public static final int KEY_ADD = 0;
	public static final int KEY_MODIFY = 1;
	int type = KEY_ADD;// 当type为0时 添加 1为修改

	String phone = "";
	String pwd = "";
	String name = "";
	/**
	 * 1 when the clerk is enabled, 0 when disabled; taken from the switch at submit time.
	 */
	int isUse = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setJContentView(R.layout.activity_clerkdata);

		type = getIntent().getIntExtra("type", KEY_ADD);

		if (type == KEY_ADD) {
			showTitleBar("新增店员");
			sw_use.setChecked(true);
		} else if (type == KEY_MODIFY) {

			bean = new Clerk();
			// Modify mode needs a Clerk under obj; its IsUse, UserPhone and UserName are read at
			// once.
			bean = (Clerk) getIntent().getSerializableExtra("obj");
			isUse = bean.IsUse;

			showTitleBar("店员编辑");

			et_pwd.setVisibility(View.GONE);
			et_name.setClickable(false);
			et_name.setFocusable(false);
			et_name.setEnabled(false);

			et_phone.setClickable(false);
			et_phone.setFocusable(false);
			et_phone.setEnabled(false);

			// When the clerk is the logged-in account, the enable switch is hidden with INVISIBLE,
			// which keeps its space in the layout, and the update for that row always sends 1.
			if (bean.UserPhone.equals(SharedPrefUtil.getString("account_bhmm"))) {
				ll_isuse.setVisibility(View.INVISIBLE);
			}

			et_name.setText(bean.UserName);
			et_phone.setText(bean.UserPhone);

			if (isUse == 1) {
				sw_use.setChecked(true);
			} else {

				sw_use.setChecked(false);
			}

		}

	}

	/**
	 * Summary: 确定提交
	 * 
	 * @param v
	 */
	public void sure(View v) {

		// Checks run only when adding: the phone must be non-empty, at least 11 characters and
		// pass CommonUtil.isPhone, and the password must be non-empty; each failure focuses the
		// field, sets its error and returns before any request.
		if (type == KEY_ADD) {

			if (TextUtils.isEmpty(et_phone.getText())) {
				et_phone.requestFocus();
				et_phone.setError("请输入手机号");
				return;
			} else if (et_phone.length() < 11
					|| !CommonUtil.isPhone(et_phone.getText().toString())) {
				et_phone.requestFocus();
				et_phone.setError("手机号码不正确");
				return;
			}

			if (TextUtils.isEmpty(et_pwd.getText())) {
				et_pwd.requestFocus();
				et_pwd.setError("请输入密码");
				return;
			} else if (et_phone.getText().toString().length() < 11
					|| !CommonUtil.isPhone(et_phone.getText().toString())) {
				et_phone.requestFocus();
				et_phone.setError("手机号错误");
				return;
			}

		}

		this.phone = et_phone.getText().toString();
		this.pwd = et_pwd.getText().toString();
		this.name = et_name.getText().toString();

		if (sw_use.isChecked()) {

			isUse = 1;

		} else {

			isUse = 0;

		}

		showLoading();

		if (type == KEY_ADD) {
			// The logged-in account is sent first, then the new clerk's phone, password, name and
			// enabled flag.
			service.addClerk(this,
					SharedPrefUtil.getString("account_bhmm"), phone, pwd, name,
					isUse);
		} else if (type == KEY_MODIFY) {

			if (bean.UserPhone.equals(SharedPrefUtil.getString("account_bhmm"))) {

				// The own row sends the stored login password (psw_bhmm); other clerks send the
				// hidden, empty et_pwd, so their own password stays.
				service.updateClerk(this,
						SharedPrefUtil.getString("account_bhmm"), phone,
						SharedPrefUtil.getString("psw_bhmm"), name, 1);
			} else {

				service.updateClerk(this,
						SharedPrefUtil.getString("account_bhmm"), phone,
						pwd, name, isUse);
			}

		}
	}

	@Override
	protected void CallBackSuccess(WebResponse response) {
		// Msg 1 sets Global.hadChangedClerkData; 0 means no manager rights, -1 means this clerk
		// was already added, and any other code is shown as unknown.
		if (response.requestType == WebRequestType.addClerk) {

			Result result = (Result) response.responseObject;

			if (result.Msg == 1) {
				Global.hadChangedClerkData = true;
				Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
			} else if (result.Msg == 0) {

				Toast.makeText(this, "无店长权限", Toast.LENGTH_SHORT).show();
			} else if (result.Msg == -1) {

				Toast.makeText(this, "该店员已添加过", Toast.LENGTH_SHORT).show();
			} else {

				Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
			}

		} else if (response.requestType == WebRequestType.updateClerk) {

			// For edits, Msg 1 also sets the shared change flag, and 0 means the edit failed.
			Result result = (Result) response.responseObject;

			if (result.Msg == 1) {
				Global.hadChangedClerkData = true;
				Toast.makeText(this, "编辑成功", Toast.LENGTH_SHORT).show();
			} else if (result.Msg == 0) {

				Toast.makeText(this, "编辑失败", Toast.LENGTH_SHORT).show();
			} else {

				Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
			}

		}

		super.CallBackSuccess(response);
	}

}
