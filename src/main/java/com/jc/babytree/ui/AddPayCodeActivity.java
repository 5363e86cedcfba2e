/*
 * Form for adding or editing a payout account, either a bank card or an Alipay account. The type
 * intent extra picks the mode. Add mode reads a PayCodes object to check for duplicates and sets
 * the bank spinner to its first item. Edit mode reads a PayCodeBean, fills the form from it and
 * locks the account number. onClick checks the fields in order, disables the OK button and calls
 * service.addPaycode or editPaycode; handleMessage restores the button and CallBackSuccess closes
 * the screen when Msg is 1.
 */
package com.jc.babytree.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.PayCodeBean;
import com.jc.babytree.bean.PayCodes;
import com.jc.babytree.bean.Result;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.utils.CommonUtil;
import com.jc.karihome.ui.R;
import com.rentenor.view.citypicker.CityPickerDialog;
import com.rentenor.view.ioc.JIocEventListener;
import com.rentenor.view.ioc.JIocView;

import java.util.ArrayList;
import java.util.List;

public class AddPayCodeActivity extends JBaseActivity implements  AdapterView.OnItemSelectedListener {
	
	private static final int TYPE_ADD = 0;
	private static final int TYPE_EDIT = 1;
	/**
	 * 0 means add and 1 means edit; any other value from the intent is handled as edit, since
	 * onCreate only tests for add.
	 */
	private int FROM_TYPE = TYPE_ADD;
	
	private List<PayCodeBean> beans = new ArrayList<PayCodeBean>();
	
	/**
	 * Sent to the server as the account type and, in edit mode, matched against bean.BankType.
	 */
	private static final int TYPE_BANK = 1 ;
	private static final int TYPE_ALI = 2;
	private int type = TYPE_BANK;
	
	private String[] bankItem;
	private ArrayAdapter<String> bankAdp;
	
	private String name = "";
	private String code = "";
	/**
	 * Set in add mode to the first spinner item and later by onItemSelected; onClick sets it back
	 * to the Alipay name when Alipay is chosen.
	 */
	private String bankName = "支付宝";
	private String bankArea = "";
	private String userCard = "";
	
	@JIocView(id = R.id.et_name)
	EditText et_name;
	
	    @JIocView(click="selProvinceAndCity", id = R.id.tv_bankarea)
		TextView tv_bankarea;
	
	@JIocView(id = R.id.et_usercard)
	EditText et_usercard;
	
	@JIocView(click = "changeType",id = R.id.btn_bank)
	Button btn_bank;
	
	@JIocView(click = "changeType",id = R.id.btn_alipay)
	Button btn_alipay;
	
	@JIocView(click = "onClick", id = R.id.btn_ok)
	com.rentenor.material.widget.Button btn_ok;
	
	@JIocView(id = R.id.et_paycodebank)
	EditText et_paycodebank;
	
	@JIocView(id = R.id.et_paycodeali)
	EditText et_paycodeali;
	
	@JIocView(id = R.id.sp_bank)
	Spinner sp_bank;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.activity_addpaycode);
		
		FROM_TYPE = getIntent().getIntExtra("type", TYPE_ADD);
		
		if(FROM_TYPE == TYPE_ADD){
			showTitleBar("添加帐号");
			
			PayCodes codes = (PayCodes)getIntent().getSerializableExtra("obj");
			// Add mode needs a PayCodes in the obj extra; a missing one fails here on
			// codes.BankCode. beans is read only by isContainPayCode.
			beans = codes.BankCode;
			
			bankItem = getResources().getStringArray(R.array.item_bank);
			//默认为下拉的第一项
			bankName = bankItem[0];
			
			bankAdp = new ArrayAdapter<String>(this,  android.R.layout.simple_list_item_1, bankItem);
			bankAdp.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			
			sp_bank.setAdapter(bankAdp);
			sp_bank.setOnItemSelectedListener(this);
			sp_bank.setSelection(0);
		}else{
			showTitleBar("编辑账号");
			
			bean = (PayCodeBean)getIntent().getSerializableExtra("obj");
			
			et_name.setText(bean.UserName.trim());
			et_usercard.setText(bean.CardNo.trim());
			tv_bankarea.setText(bean.BankAddress.trim());
			
			// An Alipay account opens in Alipay mode; the account number itself stays locked.
			EditText et_paycode = et_paycodebank;
			// BankType 2 matches TYPE_ALI, so changeType switches the form to the Alipay field
			// before it is filled.
			if (bean.BankType == TYPE_ALI) {
				changeType(btn_alipay);
				et_paycode = et_paycodeali;
			}
			et_paycode.setText(bean.BankCode.trim());
			et_paycode.setEnabled(false);
			et_paycode.setFocusable(false);
			et_paycode.setFocusableInTouchMode(false);
			
			showLog(bean.toString());
		
			bankItem = getResources().getStringArray(R.array.item_bank);
			bankAdp = new ArrayAdapter<String>(this,  android.R.layout.simple_list_item_1, bankItem);
			bankAdp.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			
			sp_bank.setAdapter(bankAdp);
			sp_bank.setOnItemSelectedListener(this);
			
			// There is no break, so with repeated names the last match wins; with no match the
			// spinner keeps its default position.
			for(int i = 0 ;i<bankAdp.getCount();i++){
				if(bean.BankName.equals(bankAdp.getItem(i).toString())){
					sp_bank.setSelection(i, true);
				}
			}
		}
		
	}
	
	/**
	 * Holds the account being edited; edit mode replaces it in onCreate, and in add mode it stays
	 * an empty bean.
	 */
	private PayCodeBean bean = new PayCodeBean();
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Switches the visible account field and spinner between bank and Alipay and records type;
	 * onClick reads only the field of the current type.
	 */
	public void changeType(View v){
		switch (v.getId()) {
		case R.id.btn_bank:
			btn_bank.setBackgroundResource(R.drawable.bg_sel);
			btn_alipay.setBackgroundResource(R.color.transparent);
			
			et_name.setHint("*持卡人姓名");
			et_paycodebank.setVisibility(View.VISIBLE);
			sp_bank.setVisibility(View.VISIBLE);
			et_paycodeali.setVisibility(View.GONE);
			this.type = TYPE_BANK;
			break;
		case R.id.btn_alipay:
			btn_bank.setBackgroundResource(R.color.transparent);
			btn_alipay.setBackgroundResource(R.drawable.bg_sel);
			
			et_name.setHint("*姓名");
			et_paycodebank.setVisibility(View.GONE);
			sp_bank.setVisibility(View.GONE);
			et_paycodeali.setVisibility(View.VISIBLE);
			
			this.type = TYPE_ALI;
			break;

		default:
			break;
		}
	}
	
	public void onClick(View v){
		// Fields are checked in order: name, bank area, ID card, then account number. The first
		// empty one gets focus and an error, and later fields are not checked.
		if(TextUtils.isEmpty(et_name.getText())){
			et_name.requestFocus();
			et_name.setError("请输入姓名");
		}else{
			name = et_name.getText().toString();
			if (TextUtils.isEmpty(tv_bankarea.getText())) {
				tv_bankarea.requestFocus();
				tv_bankarea.setError("请选择开户银行所在地址");
			}else{	
				bankArea = tv_bankarea.getText().toString();
				if (TextUtils.isEmpty(et_usercard.getText())) { 
					et_usercard.requestFocus();
					et_usercard.setError("身份证必须填写");
				} else {
					userCard = et_usercard.getText().toString();
					
					if(type == TYPE_ALI){
						if(TextUtils.isEmpty(et_paycodeali.getText())){
							et_paycodeali.requestFocus();
							et_paycodeali.setError("请输入帐号");
							return;
						}else{
							code = et_paycodeali.getText().toString();
						}
						// For Alipay the bank name is fixed whatever the spinner shows; for a bank
						// card it keeps the value from onItemSelected.
						bankName = "支付宝";
					}else if(type == TYPE_BANK){
						if(TextUtils.isEmpty(et_paycodebank.getText())){
							et_paycodebank.requestFocus();
							et_paycodebank.setError("请输入卡号");
							return;
						}else{
							code = et_paycodebank.getText().toString();
						}
					}
					
					if(FROM_TYPE == TYPE_ADD){
						
						// The duplicate check runs only when adding, as an exact string match
						// against each existing BankCode.
						if(isContainPayCode(code)){
							if(type == TYPE_ALI){
								et_paycodeali.requestFocus();
								et_paycodeali.setError("已有该帐号");
							}else{
								et_paycodebank.requestFocus();
								et_paycodebank.setError("已有该卡号");
							}
						}else{
							showLoading();
							// Removing the listener blocks a second submit while the request is
							// pending; handleMessage puts it back.
							btn_ok.setOnClickListener(null);
							service.addPaycode(this,name, code, bankName, bankArea, userCard, type);
						}
						
					}else{
						showLoading();
						btn_ok.setOnClickListener(null);
						service.editPaycode(this,name, code, bankName, bankArea, userCard, type);
					}
				}
			}
		}
	}

	private CityPickerDialog cityPickerDialog = null;
	/**
	 * Opens a new picker each time, preset to a fixed place. Picking a place writes province, a
	 * space and the city into bankArea and the text view, e.g. province A and city B give "A B".
	 */
	public void selProvinceAndCity(View view) {

		cityPickerDialog = null;

		cityPickerDialog = new CityPickerDialog(this);

		// 设置地址
		cityPickerDialog.setAddress("北京", "通州区");

		// 显示省市区选择器
		cityPickerDialog.show();

		// 选中地址时回调
		cityPickerDialog
				.setAddressClickListener(new CityPickerDialog.OnAddressClickListener() {

					@Override
					public void onAddressClick(String province, String city) {

						bankArea = province + " " + city;

						tv_bankarea.setText(bankArea);
						showLog("银行区域：" + bankArea);
					}
				});
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Every reply, failed or not, gives back the OK button taken away on submit.
		btn_ok.setOnClickListener(new JIocEventListener(this).click("onClick"));
		return super.handleMessage(msg);
	}
	
	@Override
	protected void CallBackSuccess(WebResponse response) {
		if(response.requestType == WebRequestType.addPaycode){
			Result result = (Result)response.responseObject;
			
			// Msg 1 is success and closes the screen; any other value only shows a toast and
			// leaves the form open for another try.
			if(result.Msg == 1){
				Toast.makeText(this, "添加成功",Toast.LENGTH_SHORT).show();
				CommonUtil.finishActivity(this, true);
			}else{
				Toast.makeText(this, "添加失败,帐号不存在",Toast.LENGTH_SHORT).show();
			}
		}else if(response.requestType == WebRequestType.editPaycode){	
			Result result = (Result)response.responseObject;
			
			if(result.Msg == 1){
				Toast.makeText(this, "编辑成功",Toast.LENGTH_SHORT).show();
				CommonUtil.finishActivity(this, true);
			}else{
				Toast.makeText(this, "编辑失败,帐号不存在",Toast.LENGTH_SHORT).show();
			}
		}
		// Runs for every reply type, after the add or edit result has been handled.
		super.CallBackSuccess(response);
	}
	
	@SuppressLint("NewApi")
	private boolean isContainPayCode(String payCode){
		for(PayCodeBean bean : beans){
			if(bean.BankCode.equals(payCode)){
				return true;
			}
		}
		return false ;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the same array the adapter was built from.
		bankName = bankItem[position];
	}

	/**
	 * Leaves bankName as it was.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
