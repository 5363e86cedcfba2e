/*
 * Collects product codes into a ScanResults list, shown in a swipe-to-delete list, and submits
 * them under a member phone number. The codes are typed in and checked one by one with the server,
 * or taken from the scanner screen. The "From" extra picks the mode: in points or registration
 * mode the codes are credited at once; in exchange mode an SMS verification code is requested
 * first and then sent with the codes. Every server call is asynchronous and its answer comes back
 * through CallBackSuccess, which switches on the request type. After a code is requested,
 * JTimeService is started and its countdown broadcasts drive the send-code button through
 * SetTimerReceiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.jc.babytree.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jc.babytree.adapter.ScanCodeAdapter;
import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.Exchanges;
import com.jc.babytree.bean.IdentResults;
import com.jc.babytree.bean.Integrals;
import com.jc.babytree.bean.Result;
import com.jc.babytree.bean.ScanResult;
import com.jc.babytree.bean.ScanResults;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.service.JTimeService;
import com.jc.babytree.utils.CommonUtil;
import com.jc.babytree.utils.SharedPrefUtil;
import com.jc.babytree.widget.swipelistview.SwipeMenu;
import com.jc.babytree.widget.swipelistview.SwipeMenuCreator;
import com.jc.babytree.widget.swipelistview.SwipeMenuItem;
import com.jc.babytree.widget.swipelistview.SwipeMenuListView;
import com.jc.karihome.ui.R;
import com.rentenor.material.app.Dialog;
import com.rentenor.material.app.DialogFragment;
import com.rentenor.material.app.SimpleDialog;
import com.rentenor.material.widget.Button;
import com.rentenor.view.ioc.JIocView;

import java.util.ArrayList;
import java.util.List;

public class VipIntegralActivity extends JBaseActivity implements
		View.OnClickListener {
	/**
	 * Holds the "From" extra; initTitle, onClick and the scan button compare it with fixed strings
	 * to choose the mode, so the launching intent is expected to carry it, since equals is called
	 * on it directly.
	 */
	private String FROM = "";
	/**
	 * Broadcast action used both to register the receiver in onCreate and to filter intents in
	 * onReceive.
	 */
	private static final String SETTINGS_UPDATE_UI = "com.settings.timer"; // 计时器动作
	/**
	 * Seconds remaining, read from each countdown broadcast.
	 */
	private static final String KEY_CURRENTTIME = "CurrentTime";
	/**
	 * Key under which the starting countdown length (120) is passed to JTimeService.
	 */
	private static final String KEY_NEWTTIME = "NewTime";
	/**
	 * Created in initProData and refreshed with updateData after every change to
	 * scanResults.ScanResults, so the list on screen matches it row for row.
	 */
	private ScanCodeAdapter adapter;

	/**
	 * 扫码集合
	 */
	private ScanResults scanResults;
	/**
	 * Request and result codes for the scanner screen; onActivityResult only acts when both match.
	 */
	public static final int REQUEST_SCANMORE = 1;
	public static final int RESULT_SCANMORE = 2;

	// 标题
	private String title = "";
	/**
	 * Comma-joined BarCodes sent to the server; for codes A, B, C the loops build "A,B,C" with no
	 * trailing comma.
	 */
	private String codeString = "";
	/**
	 * Set from the intent, the phone watcher or the submit methods; later callbacks reuse it for
	 * history and the next screen, so it holds the last number that passed validation.
	 */
	String phone = "";// 手机号
	String exCode = "";// 兑换码

	// 积分码
	@JIocView(id = R.id.et_code)
	EditText et_code;
	// 手机号
	@JIocView(id = R.id.et_phone)
	AutoCompleteTextView et_phone;

	// 验证码
	@JIocView(id = R.id.et_phoneCode)
	EditText et_phoneCode;
	// 扫码listview
	@JIocView(id = R.id.lv_pro)
	SwipeMenuListView lv_pro;
	// 添加按钮
	@JIocView(id = R.id.btn_getcode, click = "onClick")
	Button btn_getcode;
	// 确认按钮
	@JIocView(id = R.id.btn_submit, click = "onClick")
	Button btn_submit;
	// 获取手机验证码
	@JIocView(id = R.id.btn_getPhoneCode, click = "onClick")
	Button btn_getPhoneCode;

	/**
	 * Shared by showResult and showTipsSetting; each call replaces it before building its dialog.
	 */
	Dialog.Builder builder;

	// 提示
	@JIocView(id = R.id.ll_tip1)
	LinearLayout ll_tip1;
	@JIocView(id = R.id.ll_tip2)
	LinearLayout ll_tip2;

	@JIocView(id = R.id.tv_tip3)
	TextView tv_tip3;
	@JIocView(id = R.id.tv_tip4)
	TextView tv_tip4;
	@JIocView(id = R.id.fl_tips, click = "onClick")
	FrameLayout fl_tips;

	@JIocView(id = R.id.ll_getPhoneCode)
	LinearLayout ll_getPhoneCode;

	/**
	 * Suggestions for the phone field's dropdown, taken from saved member numbers.
	 */
	List<String> historyVPhones;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.activity_vip_integral);

		FROM = getIntent().getStringExtra("From");
		initTitle();
		scanResults = new ScanResults();
		// The starting list may come from the scanner screen under "objs"; otherwise it stays
		// empty.
		if (getIntent().getSerializableExtra("objs") != null) {
			scanResults = (ScanResults) getIntent().getSerializableExtra("objs");
			showLog("扫码成功：" + scanResults.toString());

		}
		// A number passed in as "account_bhmm" is fixed: the field is locked, so every submission
		// uses that number.
		if (getIntent().getStringExtra("account_bhmm") != null) {
			phone = getIntent().getStringExtra("account_bhmm");
			et_phone.setText(phone);
			et_phone.setEnabled(false);// 不可点击状态
			et_phone.setClickable(false);// 不可以点击
			et_phone.setFocusable(false);// 不可获得焦点
			et_phone.setFocusableInTouchMode(false);
		}

		historyVPhones = new ArrayList<>();
		// When no saved numbers exist, the adapter gets the fresh empty list instead.
		if (!getHistoryVIPPhone().isEmpty()) {
			historyVPhones = getHistoryVIPPhone();
		}
		et_phone.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, historyVPhones));

		// initProData needs scanResults, so it must run after the extras above are read.
		initProData();
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, new IntentFilter(SETTINGS_UPDATE_UI));
	}

	/**
	 * Binds the list to the adapter and gives every row a single swipe-out delete item.
	 */
	private void initProData() {
		adapter = new ScanCodeAdapter();
		adapter.updateData(scanResults.ScanResults);
		lv_pro.setAdapter(adapter);
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				// Width of 90dp, converted to pixels for this screen.
				deleteItem.setWidth(CommonUtil.dip2px(VipIntegralActivity.this, 90));
				deleteItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		lv_pro.setMenuCreator(creator);
		lv_pro.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The position indexes scanResults directly because the adapter is always fed that
				// same list in the same order.
				ScanResult deleteItem = scanResults.getScanResult(position);
				scanResults.removeScanResult(deleteItem);
				adapter.updateData(scanResults.ScanResults);
				return false;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Sets hint, button text, title and tips for the mode in FROM; if FROM matches neither branch,
	 * the title stays empty. The title bar's right button opens the scanner for further codes.
	 */
	private void initTitle() {
		if (FROM.equals("From_VipIntegral_ToManual")
				|| FROM.equals("From_VipReg_ToScan")) {
			// 积分或者注册界面不需要获取验证码
			et_code.setHint("输入产品积分码");
			btn_submit.setText("确认积分");
			ll_getPhoneCode.setVisibility(View.GONE);
			title = "会员积分";
			// Tips stay hidden once the user chose "不显示" in showTipsSetting, which stores true
			// here.
			if (SharedPrefUtil.getBoolean("tip_integral")) {
				hideTips();
			} else {
				showTips();
			}
			et_phone.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Runs on every edit: each change that leaves at least 11 characters passing
					// isPhone stores phone and sends a new checkVip request, answered in
					// CallBackSuccess.
					if (TextUtils.isEmpty(s.toString())) {
						et_phone.requestFocus();
						et_phone.setError("请输入手机号");
					} else {
						if (et_phone.length() >= 11
								&& CommonUtil.isPhone(et_phone.getText()
										.toString())) {
							phone = et_phone.getText().toString();
							service.checkVip(VipIntegralActivity.this, phone);
						} else {
							et_phone.requestFocus();
							et_phone.setError("手机号错误");
						}
					}
				}
			});
		} else if (FROM.equals("From_VipExchange_ToManual")) {// 面板兑换界面
			et_code.setHint("输入产品积分码");
			btn_submit.setText("确认兑换");
			ll_getPhoneCode.setVisibility(View.VISIBLE);
			title = "会员兑换";
			hideTips();
		}
		showTitleBar(title, R.color.transparent);
		getTitleBar().setRightBtnText("多次扫码");
		getTitleBar().showRightBtn();
		getTitleBar().setRightBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// In registration mode no "From" is put in the bundle; only the list is passed.
				if (FROM.equals("From_VipIntegral_ToManual")) {
					// /从积分界面扫码
					bundle.putString("From", "From_VipIntegral_ManualToScan");

				} else if (FROM.equals("From_VipExchange_ToManual")) {// 面板兑换界面
					bundle.putString("From", "From_VipExchange_ManualToScan");

				}
				// The current list goes to the scanner so it can be extended; the result returns
				// in onActivityResult.
				bundle.putSerializable("objs", scanResults);
				// 传递扫码集合
				CommonUtil.gotoActivityWithDataForResult(
						VipIntegralActivity.this, CaptureActivity.class,
						bundle, REQUEST_SCANMORE, false);
			}
		});
	}

	/**
	 * Hides all five tip views together; showTips below reverses exactly the same set.
	 */
	private void hideTips() {
		fl_tips.setVisibility(View.GONE);
		ll_tip1.setVisibility(View.GONE);
		ll_tip2.setVisibility(View.GONE);
		tv_tip3.setVisibility(View.GONE);
		tv_tip4.setVisibility(View.GONE);
	}

	private void showTips() {
		fl_tips.setVisibility(View.VISIBLE);
		ll_tip1.setVisibility(View.VISIBLE);
		ll_tip2.setVisibility(View.VISIBLE);
		tv_tip3.setVisibility(View.VISIBLE);
		tv_tip4.setVisibility(View.VISIBLE);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_getcode://扫码或输码
				if (TextUtils.isEmpty(et_code.getText())) {
					et_code.requestFocus();
					et_code.setError("请输入积分码");
				} else {
					// Duplicates are caught locally before asking the server; the answer lands in
					// the getScanResult branch of CallBackSuccess.
					if (!hasResultCode(et_code.getText().toString())) {
						showLoading();
						service.getScanResult(this, et_code.getText().toString());
					} else {
						Toast.makeText(this, "该码已经存在", Toast.LENGTH_SHORT).show();
					}
				}
				break;


			case R.id.btn_submit:

				// If FROM matches none of these, the submit button does nothing.
				if (FROM.equals("From_VipIntegral_ToManual")
						|| FROM.equals("From_VipReg_ToScan")) {
					integral();
				} else if (FROM.equals("From_VipExchange_ToManual")) {
					exchange();
				}
				break;

			case R.id.btn_getPhoneCode:
				getPhoneCode();
				break;
			case R.id.fl_tips:// 提示栏
				showTipsSetting();
				break;
			default:
				break;
		}
	}

	// 产品兑换
	private void exchange() {
		// Checks only the verification code; the phone used is whatever was last stored, from
		// getPhoneCode or the intent. An empty list yields an empty codeString.
		if (TextUtils.isEmpty(et_phoneCode.getText())) {
			et_phoneCode.requestFocus();
			et_phoneCode.setError("请输入验证码");
		} else {
			exCode = et_phoneCode.getText().toString();
			showLoading();
			// 扫码集合，格式为'Key1,Key2,Key3'
			codeString = "";
			for (int i = 0; i < scanResults.ScanResults.size(); i++) {
				if (scanResults.ScanResults.size() - 1 != i) {
					codeString = codeString + scanResults.ScanResults.get(i).BarCode + ",";
				} else {
					codeString = codeString + scanResults.ScanResults.get(i).BarCode;
				}
			}
			service.exchangeProducts(this, codeString, 0, phone, exCode);
		}
	}

	// 会员积分
	private void integral() {
		// Checks run in order: empty field, then length and isPhone, then a non-empty list, each
		// stopping with its own message.
		if (TextUtils.isEmpty(et_phone.getText())) {
			et_phone.requestFocus();
			et_phone.setError("帐号不能为空");
		} else {
			phone = et_phone.getText().toString();
			if (phone.length() >= 11
					&& CommonUtil.isPhone(et_phone.getText().toString())) {
				if (!scanResults.ScanResults.isEmpty()) {
					// 扫码集合，格式为'Key1,Key2,Key3'
					codeString = "";
					for (int i = 0; i < scanResults.ScanResults.size(); i++) {
						if (scanResults.ScanResults.size() - 1 != i) {
							codeString = codeString + scanResults.ScanResults.get(i).BarCode + ",";
						} else {
							codeString = codeString + scanResults.ScanResults.get(i).BarCode;
						}
					}
					showLog(codeString);//积分码
					showLoading();
					service.Integral(this, phone, codeString);
				} else {
					Toast.makeText(this, "请手动添加/扫码", Toast.LENGTH_SHORT).show();
				}

			} else {
				et_phone.requestFocus();
				et_phone.setError("手机号非法");
			}
		}
	}

	// 兑换-获取手机验证码
	private void getPhoneCode() {
		// Same checks as integral; on success asks the server to text a verification code for
		// these codes and this phone.
		if (TextUtils.isEmpty(et_phone.getText())) {
			et_phone.requestFocus();
			et_phone.setError("帐号不能为空");
		} else {
			phone = et_phone.getText().toString();
			if (phone.length() >= 11
					&& CommonUtil.isPhone(et_phone.getText().toString())) {
				if (!scanResults.ScanResults.isEmpty()) {
					// 扫码集合，格式为'Key1,Key2,Key3'
					codeString = "";
					for (int i = 0; i < scanResults.ScanResults.size(); i++) {
						if (scanResults.ScanResults.size() - 1 != i) {
							codeString = codeString + scanResults.ScanResults.get(i).BarCode + ",";
						} else {
							codeString = codeString + scanResults.ScanResults.get(i).BarCode;
						}
					}
					showLog(codeString);

					showLoading();
					service.getExproCode(this, codeString, phone);
				} else {
					Toast.makeText(this, "请手动添加积分码或者扫码", Toast.LENGTH_SHORT).show();
				}
			} else {
				et_phone.requestFocus();
				et_phone.setError("手机号非法");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list is replaced only when the scanner returns a non-empty one; with no data, or an
		// empty list, the current codes are kept.
		if (requestCode == REQUEST_SCANMORE && resultCode == RESULT_SCANMORE) {
			ScanResults scanResult = new ScanResults();
			if (data != null) {
				scanResult = (ScanResults) data
						.getBundleExtra("obj").getSerializable("objs");
			}
			if (!scanResult.ScanResults.isEmpty()) {
				scanResults = scanResult;
				adapter.updateData(scanResults.ScanResults);
			}
			showLog("多次扫描返回的码：" + scanResults.ScanResults.toString());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void CallBackSuccess(WebResponse response) {
		if (response.requestType == WebRequestType.getScanResult) {
			ScanResult result = (ScanResult) response.responseObject;
			// The input is cleared whatever the outcome.
			et_code.setText("");
			// Msg -1 means already credited, 0 means verification failed and 1 adds the code;
			// anything else is treated as an unknown server error.
			if (result.Msg == -1) {
				Toast.makeText(this, "积分码已被积分!", Toast.LENGTH_LONG).show();
			} else if (result.Msg == 0) {
				Toast.makeText(this, "积分码验证失败!", Toast.LENGTH_LONG).show();
			} else if (result.Msg == 1) {
				scanResults.addScanResult(result);
				adapter.updateData(scanResults.ScanResults);
			} else {
				Toast.makeText(this, "服务器未知错误", Toast.LENGTH_SHORT).show();
			}
		} else if (response.requestType == WebRequestType.Integral) {
			Integrals result = (Integrals) response.responseObject;
			// On success the number is saved to history and the result is passed on to
			// IntOrExSuccessActivity; otherwise the server's MarkWord is shown.
			if (result.Msg == 1) {
				saveHistoryVIPPhone(phone);
				Bundle bundle = new Bundle();
				bundle.putString("account_bhmm", phone);
				bundle.putString("From", "From_VipIntegral_Success");
				bundle.putSerializable("obj", result);
				CommonUtil.gotoActivityWithData(VipIntegralActivity.this,
						IntOrExSuccessActivity.class, bundle, true);
			} else {
				Toast.makeText(this, "服务器提示：" + result.MarkWord, Toast.LENGTH_SHORT).show();
			}
		} else if (response.requestType == WebRequestType.getExproCode) {
			IdentResults results = (IdentResults) response.responseObject;
			// A frozen account still has its number saved to history, but no countdown starts.
			if (results.Msg == -1) {
				saveHistoryVIPPhone(phone);
				Toast.makeText(this, "会员积分异常已被冻结，请咨询400客服",
						Toast.LENGTH_LONG).show();
			} else if (results.Msg == 0) {
				Toast.makeText(this, "会员账号不存在", Toast.LENGTH_LONG).show();
			} else if (results.Msg == 1) {
				saveHistoryVIPPhone(phone);
				// 倒计时
				JTimeService.start();
				Intent intent = new Intent(this, JTimeService.class);
				Bundle bundle = new Bundle();
				bundle.putInt(KEY_NEWTTIME, 120);
				intent.putExtras(bundle);
				startService(intent);
				// The first tick from the service replaces this text and disables the button again
				// until the count reaches zero.
				btn_getPhoneCode.setText("重新发送");
				btn_getPhoneCode.setClickable(true);
			} else {
				Toast.makeText(this, "服务器未知错误", Toast.LENGTH_SHORT).show();
			}
		} else if (response.requestType == WebRequestType.exchangeProducts) {
			Exchanges results = (Exchanges) response.responseObject;
			showLog(results.toString());
			if (results.Msg == 1) {
				saveHistoryVIPPhone(phone);
				Bundle bundle = new Bundle();
				bundle.putString("From", "From_VipExchange_Success");
				bundle.putSerializable("obj", results);
				CommonUtil.gotoActivityWithData(VipIntegralActivity.this,
						IntOrExSuccessActivity.class, bundle, true);

			} else {
				Toast.makeText(this, "服务器提示：" + results.MarkWord, Toast.LENGTH_SHORT).show();
			}
		} else if (response.requestType == WebRequestType.checkVip) {
			Result result = (Result) response.responseObject;
			showLog("验证会员结果：" + result.toString());
			// Msg 1 needs no action; Msg 0 offers registration.
			if (result.Msg == 1) {// 已是VIP
			} else if (result.Msg == 0) {
				showResult();
			} else {
				Toast.makeText(this, "服务器未知错误", Toast.LENGTH_SHORT).show();
			}
		}
		super.CallBackSuccess(response);
	}

	/**
	 * Only the positive action is overridden: it opens VipRegActivity with the current phone.
	 */
	private void showResult() {
		builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				Bundle bundle = new Bundle();
				bundle.putString("account_bhmm", phone);
				bundle.putString("From", "From_MainActivity");
				CommonUtil.gotoActivityWithData(VipIntegralActivity.this, VipRegActivity.class, bundle, true);
			}
		};

		((SimpleDialog.Builder) builder)
				.message("该号码不是会员,是否继续积分或注册?")
				.title("温馨提示")
				.positiveAction("前往注册")
				.neutralAction("继续积分");


		DialogFragment fragment = DialogFragment.newInstance(builder);
		fragment.show(getSupportFragmentManager(), null);
	}

	/**
	 * Both choices hide the tips now; the stored flag decides the next launch: true (不显示) keeps
	 * them hidden, false (显示) shows them again via initTitle.
	 */
	private void showTipsSetting() {
		builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {

			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				SharedPrefUtil.saveBoolean("tip_integral", true);// 确定
				hideTips();
				super.onPositiveActionClicked(fragment);
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				SharedPrefUtil.saveBoolean("tip_integral", false);// 不确定
				hideTips();
				super.onNegativeActionClicked(fragment);
			}
		};

		((SimpleDialog.Builder) builder)
				.title("是否不再显示引导页？")
				.positiveAction("不显示")
				.negativeAction("显示");

		DialogFragment fragment = DialogFragment.newInstance(builder);
		fragment.show(getSupportFragmentManager(), null);
	}

	/***
	 * 广播接收器
	 */
	private SetTimerReceiver receiver = new SetTimerReceiver();

	/**
	 * Shows the seconds left and disables the button; for CurrentTime 45 it reads "45秒". At 0, or
	 * when the extra is missing so the default 0 applies, it switches back to "重新发送" and enables
	 * the button.
	 */
	class SetTimerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (action != null) {
					if (SETTINGS_UPDATE_UI.equals(action)) {
						btn_getPhoneCode.setText(intent
								.getIntExtra(KEY_CURRENTTIME, 0) + "秒");
						btn_getPhoneCode.setClickable(false);
						if (intent.getIntExtra(KEY_CURRENTTIME, 0) == 0) {
							btn_getPhoneCode.setText("重新发送");
							btn_getPhoneCode.setClickable(true);
						}
					}
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Linear exact match against every BarCode in the list; entries with a null BarCode never
	 * match.
	 */
	private boolean hasResultCode(String result) {
		for (ScanResult bean : scanResults.ScanResults) {
			if (result.equals(bean.BarCode)) {
				return true;
			}
		}
		return false;
	}
}
