/*
 * Shows the signed-in user's profile and routes edits of it. onCreate first fills every view from
 * values cached in SharedPrefUtil. Each onResume then logs in again with the stored account and
 * password, and CallBackSuccess redraws the same views from the returned UserInfo and saves its
 * user type. Taps open ShopDataChangeActivity with a mode and the current values, open
 * SelPayCodeActivity, or log out. The userInfo field is state shared between the login reply and
 * the click handler.
 */
package com.jc.babytree.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.UserInfo;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.utils.CommonUtil;
import com.jc.babytree.utils.SharedPrefUtil;
import com.jc.karihome.ui.R;
import com.rentenor.material.widget.Button;
import com.rentenor.material.widget.RelativeLayout;
import com.rentenor.view.ioc.JIocView;

public class ShopDataActivity extends JBaseActivity implements View.OnClickListener{
	@JIocView(id=R.id.tv_name)
	TextView tv_name;
	@JIocView(id=R.id.rl_time)
	android.widget.RelativeLayout rl_time;
	@JIocView(id=R.id.tv_accout)
	TextView tv_accout;
	@JIocView(id=R.id.tv_address)
	TextView tv_address;
	@JIocView(id=R.id.tv_ba)
	TextView tv_ba;
	@JIocView(id=R.id.tv_shop)
	TextView tv_shop;
	@JIocView(id=R.id.tv_backcode)
	TextView tv_backcode;
	@JIocView(id=R.id.tv_member)
	TextView tv_member;
	@JIocView(id=R.id.tv_add)
	TextView tv_add;
	@JIocView(id=R.id.tv_addressz)
	TextView tv_addressz;
	@JIocView(id=R.id.rl_shop)
	RelativeLayout rl_shop;
	@JIocView(id=R.id.rl_member)
	android.widget.RelativeLayout rl_member;
	@JIocView(click="onClick",id=R.id.rl_modifypwd)
	RelativeLayout rl_modifypwd;
	@JIocView(click="onClick",id=R.id.rl_address)
	RelativeLayout rl_address;
	@JIocView(click="onClick",id=R.id.rl_addre)
	RelativeLayout rl_addre;
	@JIocView(click="onClick",id=R.id.rl_name)
	RelativeLayout rl_name;
	@JIocView(click="onClick",id=R.id.btn_exit)
	Button btn_exit;
	@JIocView(click="onClick",id=R.id.rl_account)
	RelativeLayout rl_account;
	@JIocView(id=R.id.tv_modify_address)
	TextView tv_modify_address;
	@JIocView(id=R.id.tv_modify_name)
	TextView tv_modify_name;
	@JIocView(id=R.id.tv_modify)
	TextView tv_modify;
	@JIocView(id=R.id.tv_bankname)
	TextView tv_bankname;
	/**
	 * Replaced by each UserLogin reply in CallBackSuccess. onClick reads the edit values and
	 * UserType from it, so a tap before the first reply uses the fields of this fresh object.
	 */
	UserInfo userInfo = new UserInfo();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.activity_shop_data);
		showTitleBar("个人信息");
		// Only the indicator starts here; the request itself is sent from onResume, which runs
		// after onCreate.
		showLoading();
		// A cached type of 0 hides the edit markers and removes the click listener from rl_shop,
		// and a type of 1 shows the name edit marker. Any other value keeps the layout defaults.
		// CallBackSuccess repeats this branch with the fresh type.
		if (SharedPrefUtil.getInt("usertype_bhmm")==0) {
			tv_modify_address.setVisibility(View.GONE);
			tv_modify.setVisibility(View.GONE);
			rl_shop.setOnClickListener(null);
		}else if (SharedPrefUtil.getInt("usertype_bhmm")==1) {
			tv_modify_name.setVisibility(View.VISIBLE);
		}
		tv_name.setText(SharedPrefUtil.getString("UserName"));
		tv_accout.setText(SharedPrefUtil.getString("UserPhone"));
		tv_address.setText(SharedPrefUtil.getString("ShopAddress"));
		tv_shop.setText(SharedPrefUtil.getString("ShopName"));
		tv_addressz.setText(SharedPrefUtil.getString("UserAddress"));
		tv_backcode.setText(SharedPrefUtil.getString("PayCode"));
		// With no cached PayCode, tv_ba is shown in place of the code and bank name. Otherwise the
		// code and bank name are shown and tv_ba is hidden.
		if (SharedPrefUtil.getString("PayCode").equals("")) {
			tv_ba.setVisibility(View.VISIBLE);
			tv_backcode.setVisibility(View.GONE);
			tv_bankname.setVisibility(View.GONE);
		}else {
			tv_ba.setVisibility(View.GONE);
			tv_backcode.setVisibility(View.VISIBLE);
			tv_bankname.setVisibility(View.VISIBLE);
		}
		tv_member.setText(SharedPrefUtil.getString("Customers"));
		tv_add.setText(SharedPrefUtil.getString("GuestName"));
		tv_bankname.setText(SharedPrefUtil.getString("BankName"));
	}
	
	@Override
	protected void onResume() {
		// The login is sent again on every resume, so coming back from ShopDataChangeActivity or
		// SelPayCodeActivity refreshes the screen through CallBackSuccess.
		service.UserLogin(this, SharedPrefUtil.getString("account_bhmm"), SharedPrefUtil.getString("psw_bhmm"));
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		// Stays null in the branches that open a screen without extras.
		Bundle bundle = null;;
		switch (v.getId()) {
		case R.id.rl_addre:
			bundle = new Bundle();
			bundle.putInt("type", ShopDataChangeActivity.KEY_USEE);
			bundle.putString("key_address", userInfo.UserAddress);
			// "start_time" carries the field that is not being edited
			bundle.putString("start_time", userInfo.UserName);
			CommonUtil.gotoActivityWithData(this, ShopDataChangeActivity.class,
					bundle, false);
			break;
		// Mirrors the address case. The name prefills the input, and the address travels as
		// "start_time" because updateInfo in ShopDataChangeActivity resends both values.
		case R.id.rl_name:
			bundle = new Bundle();
			bundle.putInt("type", ShopDataChangeActivity.KEY_USERNAME);
			bundle.putString("key_name", userInfo.UserName);
			bundle.putString("start_time", userInfo.UserAddress);
			CommonUtil.gotoActivityWithData(this, ShopDataChangeActivity.class,
					bundle, false);
			break;
		case R.id.rl_account:
			CommonUtil.gotoActivity(this, SelPayCodeActivity.class, false);
			break;
		case R.id.rl_address:
			// Only type 1 from the last login reply opens shop-address editing. For other types,
			// and before any reply, the tap does nothing.
			if (userInfo.UserType == 1) {
				bundle = new Bundle();
				bundle.putInt("type", ShopDataChangeActivity.KEY_SHOPADDRESS);
				CommonUtil.gotoActivityWithData(this, ShopDataChangeActivity.class,
						bundle, false);
			}
			break;
		case R.id.btn_exit:
			// Logout blanks the stored credentials and sets the type to 0, so a later onCreate
			// treats the user as type 0 until a login reply arrives. It then clears the "user"
			// preferences file and goes to LoginActivity.
			SharedPrefUtil.saveString("account_bhmm", "");
			SharedPrefUtil.saveString("psw_bhmm", "");
			SharedPrefUtil.saveInt("usertype_bhmm", 0);
			getSharedPreferences("user", MODE_PRIVATE).edit().clear().commit();
			CommonUtil.gotoActivityWithFinishOtherAll(this, LoginActivity.class , false, true);
			break;
		case R.id.rl_modifypwd:
			bundle= new Bundle();
			bundle.putInt("type", ShopDataChangeActivity.KEY_PWD);
			CommonUtil.gotoActivityWithData(this, ShopDataChangeActivity.class,
					bundle, false);
			break;
		default:
			break;
		}
	}
	@Override
	protected void CallBackSuccess(WebResponse response) {
		// Only UserLogin replies are handled here, and every response is still passed to super
		// afterwards.
		if (response.requestType==WebRequestType.UserLogin) {
			userInfo=(UserInfo) response.responseObject;			
			if (userInfo != null) {
				showLog(userInfo.toString());
				// Msg "1" means success. The type is saved first so that the permission check in
				// ShopDataChangeActivity and the next onCreate use it, and then each view is
				// overwritten.
				if ("1".equals(userInfo.Msg)) {
					SharedPrefUtil.saveInt("usertype_bhmm", userInfo.UserType);
					tv_name.setText(""+userInfo.UserName);
					tv_accout.setText(""+userInfo.UserPhone);
					tv_address.setText(""+userInfo.ShopAddress);
					tv_shop.setText(""+userInfo.ShopName);
					tv_backcode.setText(""+userInfo.PayCode);
					tv_member.setText(""+userInfo.Customers);
					tv_addressz.setText(""+userInfo.UserAddress);
					if (TextUtils.isEmpty(userInfo.PayCode)) {
						tv_ba.setVisibility(View.VISIBLE);
						tv_backcode.setVisibility(View.GONE);
						tv_bankname.setVisibility(View.GONE);
					}else {
						tv_ba.setVisibility(View.GONE);
						tv_backcode.setVisibility(View.VISIBLE);
						tv_bankname.setVisibility(View.VISIBLE);
					}
					tv_add.setText(""+userInfo.GuestName);
					// The bank label is BankName alone, or "BankName ( BankAddress )" when both
					// are set, e.g. "X ( Y )". When BankName is empty, the text cached in onCreate
					// stays.
					if (!TextUtils.isEmpty(userInfo.BankName) ) {
						tv_bankname.setText(userInfo.BankName);
						if (!TextUtils.isEmpty(userInfo.BankAddress)) {
							tv_bankname.setText(userInfo.BankName+" ( "+userInfo.BankAddress+" )");
						}
					}					
					if (userInfo.UserType == 0) {
						tv_modify_address.setVisibility(View.GONE);
						tv_modify.setVisibility(View.GONE);
						rl_shop.setOnClickListener(null);
					}else if (userInfo.UserType == 1) {
						tv_modify_name.setVisibility(View.VISIBLE);
					}
				}else if ("0".equals(userInfo.Msg)){
					Toast.makeText(this, "帐号不存在,请重新登录", Toast.LENGTH_SHORT).show();
					CommonUtil.gotoActivityWithFinishOtherAll(this, LoginActivity.class , false, true);
				}else if ("-1".equals(userInfo.Msg)){
					Toast.makeText(this, "密码错误,请重新登录", Toast.LENGTH_SHORT).show();
					CommonUtil.gotoActivityWithFinishOtherAll(this, LoginActivity.class , false, true);
				}else if ("-2".equals(userInfo.Msg)){
					Toast.makeText(this, "账号被停用,请重新登录", Toast.LENGTH_SHORT).show();
					CommonUtil.gotoActivityWithFinishOtherAll(this, LoginActivity.class , false, true);
				}
			} else {
				Toast.makeText(this, "数据出错", Toast.LENGTH_SHORT).show();
			}
			
		}
		super.CallBackSuccess(response);
	}
}
