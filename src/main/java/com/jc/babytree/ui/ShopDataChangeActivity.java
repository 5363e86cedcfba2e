/*
 * Edits one profile value in one of four modes picked by the "type" extra, whose values are the
 * KEY_ constants that ShopDataActivity sends. onCreate shapes the inputs for that mode, and change
 * validates them and sends one of three service requests. CallBackSuccess reports the outcome, and
 * after a password change it stores the new password for later automatic logins.
 */
package com.jc.babytree.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.Result;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.utils.SharedPrefUtil;
import com.jc.karihome.ui.R;
import com.rentenor.material.widget.Button;
import com.rentenor.view.ioc.JIocView;

public class ShopDataChangeActivity extends JBaseActivity{
	@JIocView(id=R.id.et_old)
	EditText et_old;
	@JIocView(click="change",id=R.id.btn_ok)
	Button btn_ok;
	@JIocView(id=R.id.et_new)
	EditText et_new;
	/**
	 * A missing "type" extra also gives 0, which selects KEY_SHOPADDRESS.
	 */
	int type = 0;
	/**
	 * These count up from 0: KEY_SHOPADDRESS 0, KEY_PWD 1, KEY_USERNAME 2, KEY_USEE 3.
	 */
	public static final int KEY_SHOPADDRESS = 0;
	public static final int KEY_PWD = KEY_SHOPADDRESS+1;
	public static final int KEY_USERNAME = KEY_PWD+1;
	public static final int KEY_USEE = KEY_USERNAME+1;
	/**
	 * shopName holds whatever single-field text was last submitted, including names and delivery
	 * addresses. newPsw is kept so that a successful reply can store it.
	 */
	String shopName="",oldPsw="",newPsw="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.activity_shopdatachange);
		type=getIntent().getIntExtra("type", 0);
		switch (type) {
		case KEY_SHOPADDRESS:
			showTitleBar("修改地址");
			// Only password mode uses et_new. Every other mode hides it and takes the new value
			// from et_old.
			et_new.setVisibility(View.GONE);
			et_old.setInputType(InputType.TYPE_CLASS_TEXT);
			et_old.setHint("请输入新的门店地址");
			break;
		case KEY_USEE:
			showTitleBar("修改收货地址");
			et_new.setVisibility(View.GONE);
			et_old.setInputType(InputType.TYPE_CLASS_TEXT);
			et_old.setHint("请输入新的收货地址");
			et_old.setText(getIntent().getStringExtra("key_address"));
			getIntent().getStringExtra("start_time");
			break;
		case KEY_PWD:
			showTitleBar("修改密码");
			et_new.setVisibility(View.VISIBLE);
			// Adding the password variation masks the old-password entry.
			et_old.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			et_old.setHint("请输入旧密码");
			break;
		case KEY_USERNAME:
			showTitleBar("修改姓名");
			et_new.setVisibility(View.GONE);
			et_old.setInputType(InputType.TYPE_CLASS_TEXT);
			et_old.setHint("请输入新的姓名");
			et_old.setText(getIntent().getStringExtra("key_name"));
			break;
		}
		
	}
	public void change(View v){
		// An empty et_old gets focus and a mode-specific error, and nothing is sent.
		if (TextUtils.isEmpty(et_old.getText())) {
			et_old.requestFocus();
			if (type == KEY_SHOPADDRESS) {
				et_old.setError("请输入门店地址");
			}else if (type == KEY_USERNAME) {
				et_old.setError("请输入姓名");
			}else if (type == KEY_PWD) {
				et_old.setError("请输入旧密码");
			}else if (type == KEY_USEE) {
				et_old.setError("请输入收货地址");
			}
		}else {
			if (type==KEY_SHOPADDRESS) {
				shopName=et_old.getText().toString();
				// Shop-address changes also require the stored type 1, which ShopDataActivity
				// saves from its login reply.
				if (SharedPrefUtil.getInt("usertype_bhmm",0) == 1) {
					showLoading();
					service.updateShopadress(this,shopName);
				} else {
					Toast.makeText(this, "无修改权限", Toast.LENGTH_SHORT).show();
				}
			}else if (type==KEY_PWD) {
				oldPsw=et_old.getText().toString();
				if (TextUtils.isEmpty(et_new.getText())) {
					et_new.requestFocus();
					et_new.setError("请输入新密码");
				}else {
					newPsw=et_new.getText().toString();
					// If the old and new passwords are equal, a toast is shown and no request is
					// sent.
					if (oldPsw.equals(newPsw)) {
						Toast.makeText(this, "密码相同", Toast.LENGTH_SHORT).show();
					}else {
						showLoading();
						service.updatePwd(this, oldPsw,newPsw);
					}
				}
			}else if (type==KEY_USERNAME) {
				shopName=et_old.getText().toString();
				showLoading();
				// updateInfo takes the name and then the address. In name mode the new name goes
				// first, with the address from "start_time". Address mode swaps the order, so each
				// call resends the field that is not being edited.
				service.updateInfo(this,shopName ,getIntent().getStringExtra("start_time"));
			}else if (type==KEY_USEE) {
				shopName=et_old.getText().toString();
				showLoading();
				service.updateInfo(this,getIntent().getStringExtra("start_time"),shopName);
			}
		}
	}
	@Override
	protected void CallBackSuccess(WebResponse response) {
		// Each of the three request types counts Msg 1 as success.
		if (response.requestType==WebRequestType.updateShopadress) {
			Result result= (Result) response.responseObject;
			showLog(result.toString());
			if (result.Msg==1) {
				Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
			}
		} else if (response.requestType==WebRequestType.updateInfo) {
			Result result= (Result) response.responseObject;
			showLog(result.toString());
			if (result.Msg==1) {
				Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
			}
		} else if (response.requestType==WebRequestType.updatePwd) {
			Result result= (Result) response.responseObject;
			showLog(result.toString());
			if (result.Msg==1) {
				// Only on success is the stored password replaced with newPsw, so the re-login in
				// ShopDataActivity.onResume uses the new one.
				SharedPrefUtil.saveString("psw_bhmm", newPsw);
				Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
			}else if (result.Msg==0) {
				Toast.makeText(this, "账号不存在", Toast.LENGTH_SHORT).show();
			}else if (result.Msg==-1) {
				Toast.makeText(this, "旧密码错误", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(this, "服务器错误", Toast.LENGTH_SHORT).show();
			}
		}
		super.CallBackSuccess(response);
	}
}
