/*
 * Builds a list of codes, fed by handleDecode, which the get-code button calls with the trimmed
 * text field. In warehousing mode each barcode is added directly, unless it is a duplicate.
 * Otherwise the code is sent to getScanResult, and CallBackSuccess adds it when Msg is 1. scanList
 * is the list of record; the adapter holds a copy, so every change to scanList is followed by
 * updateData. done() either forwards the list to VipIntegralActivity under a mapped "From" value
 * or returns it to the caller.
 */
package com.jc.babytree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.jc.babytree.adapter.AdapterBase;
import com.jc.babytree.adapter.ScanCodeAdapter;
import com.jc.babytree.adapter.ShopScanCodeAdapter;
import com.jc.babytree.base.Global;
import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.ScanResult;
import com.jc.babytree.bean.ScanResults;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.utils.CommonUtil;
import com.jc.karihome.ui.R;
import com.rentenor.material.widget.Button;
import com.rentenor.view.ioc.JIocView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 扫码界面。解出的码交给 handleDecode(积分码经 getScanResult 校验后加入列表;入库条码直接加入),
 * "完成"后按 "From" 把列表交回调用方(resultCode 2, Bundle "obj" 里的 "objs")或打开 VipIntegralActivity。
 * The camera is a device: et_code and btn_getcode stand in for it and hand the text to handleDecode,
 * where a camera decoder would.
 */
public class CaptureActivity extends JBaseActivity implements View.OnClickListener {
	/**
	 * Result code that callers check when this screen returns its list through setResult.
	 */
	public static final int RESULT_SCANMORE = 2;

	@JIocView(id = R.id.et_code)
	EditText et_code;
	@JIocView(id = R.id.btn_getcode, click = "onClick")
	Button btn_getcode;
	@JIocView(id = R.id.lv_pro)
	ListView lv_pro;
	@JIocView(id = R.id.btn_submit, click = "onClick")
	Button btn_submit;

	/** 来源,可能为空(VipIntegralActivity 注册模式下的"多次扫码") */
	private String from;
	private String phone;
	/** 入库扫码(ShopAssidardActivity):条码不查询,结果为 ArrayList<ScanResult> */
	private boolean isWarehousing;
	/** 正在查询的码 */
	private String decodingCode = "";
	private ArrayList<ScanResult> scanList = new ArrayList<ScanResult>();
	private AdapterBase<ScanResult> adapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.activity_capture);
		showTitleBar("扫码");

		from = getIntent().getStringExtra(Global.KEY_FROM);
		phone = getIntent().getStringExtra("account_bhmm");
		// The constant is the receiver, so a null from just gives false instead of throwing.
		isWarehousing = Global.FROM_INTEGRAL_FOR.equals(from);
		// 调用方带来的当前列表
		Serializable objs = getIntent().getSerializableExtra("objs");
		// Accepts either a ScanResults wrapper or a plain ArrayList; any other type or null starts
		// with an empty list.
		if (objs instanceof ScanResults) {
			scanList.addAll(((ScanResults) objs).ScanResults);
		} else if (objs instanceof ArrayList) {
			scanList.addAll((ArrayList<ScanResult>) objs);
		}
		if (isWarehousing) {
			et_code.setHint("输入条形码");
			adapter = new ShopScanCodeAdapter();
		} else {
			et_code.setHint("输入积分码");
			adapter = new ScanCodeAdapter();
		}
		// The adapter copies the list, so later additions to scanList only show after another
		// updateData.
		adapter.updateData(scanList);
		lv_pro.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_getcode:
				String code = et_code.getText().toString().trim();
				// After trim, a field of only spaces also counts as empty and shows the error
				// instead of being decoded.
				if (TextUtils.isEmpty(code)) {
					et_code.requestFocus();
					et_code.setError(isWarehousing ? "请输入条形码" : "请输入积分码");
				} else {
					handleDecode(code);
				}
				break;
			case R.id.btn_submit:
				done();
				break;
			default:
				break;
		}
	}

	/**
	 * 解码结果入口:相机解码器解出文本后在这里处理。
	 */
	public void handleDecode(String code) {
		// Warehousing adds a ScanResult that carries only the barcode, with no server call; a
		// duplicate only shows a toast.
		if (isWarehousing) {
			// 与 ShopAssidardActivity 手动添加相同:条码不查询,重复的不加
			if (hasResultCode(code)) {
				Toast.makeText(this, "产品码重复,请确认后重新输入!", Toast.LENGTH_LONG).show();
			} else {
				ScanResult delivery = new ScanResult();
				delivery.setBarCode(code);
				scanList.add(delivery);
				adapter.updateData(scanList);
				et_code.setText("");
			}
		} else if (hasResultCode(code)) {
			Toast.makeText(this, "该码已经存在", Toast.LENGTH_SHORT).show();
		} else {
			// Remembered because the response may come back without a BarCode; CallBackSuccess
			// fills it from here.
			decodingCode = code;
			showLoading();
			service.getScanResult(this, code);
		}
	}

	@Override
	protected void CallBackSuccess(WebResponse response) {
		if (response.requestType == WebRequestType.getScanResult) {
			ScanResult result = (ScanResult) response.responseObject;
			et_code.setText("");
			// Msg -1 已被积分, 0 验证失败, 1 有效(加入列表),同 VipIntegralActivity
			if (result.Msg == -1) {
				Toast.makeText(this, "积分码已被积分!", Toast.LENGTH_LONG).show();
			} else if (result.Msg == 0) {
				Toast.makeText(this, "积分码验证失败!", Toast.LENGTH_LONG).show();
			} else if (result.Msg == 1) {
				// Fills an empty BarCode with the code that was sent, so the duplicate check and
				// the list have a code to show.
				if (TextUtils.isEmpty(result.BarCode)) {
					result.BarCode = decodingCode;
				}
				// Checked again because the returned BarCode can differ from the typed code and
				// may already be listed; a duplicate is dropped without a toast.
				if (!hasResultCode(result.BarCode)) {
					scanList.add(result);
					adapter.updateData(scanList);
				}
			} else {
				Toast.makeText(this, "服务器未知错误", Toast.LENGTH_SHORT).show();
			}
		}
		// Runs for every request type, including getScanResult, after the handling above.
		super.CallBackSuccess(response);
	}

	/**
	 * 完成:交回调用方,或带着列表打开积分/兑换界面。
	 */
	private void done() {
		ScanResults results = new ScanResults();
		// Copies, so later changes to scanList cannot reach the object passed on.
		results.setScanResults(new ArrayList<ScanResult>(scanList));
		String next = null;
		// Maps the incoming "From" to the one VipIntegralActivity gets: integral and exchange
		// scans go to their manual modes, and VIP registration keeps its own value. Any other or
		// null value returns a result instead.
		if (Global.FROM_INTEGRAL_TOSCAN.equals(from)) {
			next = Global.FROM_INTEGRAL_TOMANUAL;
		} else if (Global.FROM_EXCHANGE_TOSCAN.equals(from)) {
			next = Global.FROM_EXCHANGE_TOMANUAL;
		} else if (Global.FROM_VIPREG_TOSCAN.equals(from)) {
			next = Global.FROM_VIPREG_TOSCAN;
		}
		if (next != null) {
			Bundle bundle = new Bundle();
			bundle.putString(Global.KEY_FROM, next);
			bundle.putSerializable("objs", results);
			// 空帐号不传,否则积分界面会锁定一个空的手机号
			if (!TextUtils.isEmpty(phone)) {
				bundle.putString("account_bhmm", phone);
			}
			// true finishes this screen, so the list goes forward and nothing comes back here.
			CommonUtil.gotoActivityWithData(this, VipIntegralActivity.class, bundle, true);
			return;
		}
		// 为结果启动的:入库要 ArrayList<ScanResult>,积分/兑换界面要 ScanResults
		Bundle bundle = new Bundle();
		// Warehousing callers read an ArrayList<ScanResult>; integral and exchange callers read
		// the ScanResults wrapper.
		if (isWarehousing) {
			bundle.putSerializable("objs", new ArrayList<ScanResult>(scanList));
		} else {
			bundle.putSerializable("objs", results);
		}
		Intent data = new Intent();
		// The Bundle is nested under "obj", so callers must read getBundleExtra("obj") and then
		// "objs" from it.
		data.putExtra("obj", bundle);
		setResult(RESULT_SCANMORE, data);
		finish();
	}

	private boolean hasResultCode(String code) {
		// Exact, case-sensitive match on BarCode; entries whose BarCode is null never match.
		for (ScanResult bean : scanList) {
			if (code.equals(bean.BarCode)) {
				return true;
			}
		}
		return false;
	}
}
