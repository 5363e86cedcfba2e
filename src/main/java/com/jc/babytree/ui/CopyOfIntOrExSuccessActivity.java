/*
 * Result screen shown after a redemption or a points entry, chosen by the From extra:
 * From_VipExchange_Success shows an Exchanges result and From_VipIntegral_Success shows an
 * Integrals result, both read from the Serializable obj extra. setData casts the extra and calls
 * the matching init method. That method inflates a header with the totals and a footer with the
 * error codes, then hands the ProList items to an InOrExSuccessAdp. The two buttons lead on to the
 * member-data update or to the scan screen.
 */
package com.jc.babytree.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jc.babytree.adapter.InOrExSuccessAdp;
import com.jc.babytree.base.Global;
import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.Exchanges;
import com.jc.babytree.bean.Integrals;
import com.jc.babytree.utils.CommonUtil;
import com.jc.karihome.ui.R;
import com.rentenor.view.ioc.JIocView;

public class CopyOfIntOrExSuccessActivity extends JBaseActivity {

	InOrExSuccessAdp adapter;
	View lv_topView;
	View lv_bottomView;

	@JIocView(id = R.id.lv_success)
	ListView lv_success;
	@JIocView(id = R.id.btn_updatedata, click = "onClick")
	Button btn_updatedata;
	@JIocView(id = R.id.btn_exchange, click = "onClick")
	Button btn_exchange;

	/**
	 * These views are found in the inflated header or footer, not the activity layout, and which
	 * of them get set depends on the mode.
	 */
	TextView tv_total;
	TextView tv_can_exchange;
	TextView tv_now_get;
	TextView tv_fail;
	TextView tv_used;

	TextView sign_submit;
	TextView sign_fail;
	TextView sign_used;

	Integrals intBeans = null;
	Exchanges exBeans = null;
	private String FROM = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setJContentView(R.layout.activity_exchang_win_hint);

		// From must be present, since equals is called on it; a value matching neither mode leaves
		// the title unset and the list empty.
		FROM = getIntent().getStringExtra("From");

		// Placeholders only; setData replaces the one for the current mode with the obj extra.
		intBeans = new Integrals();
		exBeans = new Exchanges();

		if (FROM.equals("From_VipExchange_Success")) {
			showTitleBar("兑换成功");
		} else if (FROM.equals("From_VipIntegral_Success")) {
			showTitleBar("积分成功");
		}
		setData();

	}

	private void initExView(Exchanges exBeans) {

		// Inflating with a null parent gives a free-standing view that can serve as the ListView
		// header.
		lv_topView = Global.mInflater.inflate(R.layout.layout_exsuccess_top,
				null);

		tv_total = (TextView) lv_topView.findViewById(R.id.tv_total);
		tv_can_exchange = (TextView) lv_topView
				.findViewById(R.id.tv_can_exchange);
		sign_submit = (TextView) lv_topView.findViewById(R.id.sign_submit);

		tv_total.setText("剩余卡币：" + exBeans.Exchange.Idot);
		tv_can_exchange.setText("扣除卡币：" + exBeans.Exchange.ExIdot);

		lv_bottomView = Global.mInflater.inflate(
				R.layout.layout_exsuccess_bottom, null);

		sign_fail = (TextView) lv_bottomView.findViewById(R.id.sign_fail);
		tv_fail = (TextView) lv_bottomView.findViewById(R.id.tv_fail);

		// A comma list of codes is shown one per line, so "a,b" becomes two lines; an empty or
		// null value leaves the footer text as laid out.
		if (!TextUtils.isEmpty(exBeans.Exchange.ErrorCode)) {

			if (exBeans.Exchange.ErrorCode.contains(",")) {

				tv_fail.setText(exBeans.Exchange.ErrorCode.replaceAll(",", "\n"));
			} else {

				tv_fail.setText(exBeans.Exchange.ErrorCode);
			}

		}

		/* 添加头部 */
		lv_success.addHeaderView(lv_topView);
		/* 添加底部 */
		lv_success.addFooterView(lv_bottomView);

		// The adapter gets From so its rows match the mode; items are pushed only when ProList is
		// non-empty, and ProList must not be null.
		adapter = new InOrExSuccessAdp(FROM);
		lv_success.setAdapter(adapter);
		if (!exBeans.Exchange.ProList.isEmpty()) {
			adapter.updateData(exBeans.Exchange.ProList);
		}

	}

	private void initIntView(Integrals integrals) {

		lv_topView = Global.mInflater.inflate(R.layout.layout_insuccess_top,
				null);

		tv_total = (TextView) lv_topView.findViewById(R.id.tv_total);
		tv_can_exchange = (TextView) lv_topView
				.findViewById(R.id.tv_can_exchange);
		tv_now_get = (TextView) lv_topView.findViewById(R.id.tv_now_get);
		sign_submit = (TextView) lv_topView.findViewById(R.id.sign_submit);

		lv_bottomView = Global.mInflater.inflate(
				R.layout.layout_insuccess_bottom, null);

		sign_fail = (TextView) lv_bottomView.findViewById(R.id.sign_fail);
		sign_used = (TextView) lv_bottomView.findViewById(R.id.sign_used);
		tv_fail = (TextView) lv_bottomView.findViewById(R.id.tv_fail);
		tv_used = (TextView) lv_bottomView.findViewById(R.id.tv_used);

		// Each total is set only when non-empty, so missing values keep the layout text.
		if (!TextUtils.isEmpty(integrals.Integral.IdotCount)) {

			tv_total.setText("总积分：        " + integrals.Integral.IdotCount);
		}

		if (!TextUtils.isEmpty(integrals.Integral.IdotSure)) {

			tv_can_exchange.setText("可兑换积分：" + integrals.Integral.IdotSure);
		}

		if (!TextUtils.isEmpty(integrals.Integral.Idot)) {

			tv_now_get.setText("所获积分：    " + integrals.Integral.Idot);
		}

		if (!TextUtils.isEmpty(integrals.Integral.ErrorCode)) {

			if (integrals.Integral.ErrorCode.contains(",")) {

				tv_fail.setText(integrals.Integral.ErrorCode.replaceAll(",",
						"\n"));
			} else {

				tv_fail.setText(integrals.Integral.ErrorCode);
			}

		}

		// IntegralCode gets the same one-per-line treatment in the used section.
		if (!TextUtils.isEmpty(integrals.Integral.IntegralCode)) {

			if (integrals.Integral.IntegralCode.contains(",")) {

				tv_used.setText(integrals.Integral.IntegralCode.replaceAll(",",
						"\n"));
			} else {

				tv_used.setText(integrals.Integral.IntegralCode);
			}

		}

		/* 添加头部 */
		lv_success.addHeaderView(lv_topView);
		/* 添加底部 */
		lv_success.addFooterView(lv_bottomView);

		adapter = new InOrExSuccessAdp(FROM);
		lv_success.setAdapter(adapter);
		if (!integrals.Integral.ProList.isEmpty()) {
			adapter.updateData(integrals.Integral.ProList);
		}

	}

	public void setData() {

		if (FROM.equals("From_VipExchange_Success")) {
			exBeans = (Exchanges) getIntent().getSerializableExtra("obj");
			showLog(exBeans.toString());

			initExView(exBeans);

			// The exchange result has no follow-up actions, so both buttons are removed.
			btn_exchange.setVisibility(View.GONE);
			btn_updatedata.setVisibility(View.GONE);

		} else if (FROM.equals("From_VipIntegral_Success")) {
			intBeans = (Integrals) getIntent().getSerializableExtra("obj");
			showLog(intBeans.toString());

			initIntView(intBeans);

			// A member with IsVip "1" gets the data-update button greyed out and disabled; IsVip
			// must not be null.
			if (intBeans.Integral.IsVip.equals("1")) {
				btn_updatedata.setBackgroundResource(R.color.dimgray);
				btn_updatedata.setEnabled(false);
			}
		}

	}

	/**
	 * 完善资料:打开会员资料更新;兑换:打开兑换扫码。都带上会员手机号。
	 */
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// The member phone is relayed from this screen's own intent, so it is null unless the
		// caller set account_bhmm.
		bundle.putString("account_bhmm", getIntent().getStringExtra("account_bhmm"));
		switch (v.getId()) {
		case R.id.btn_updatedata:
			bundle.putString("From", Global.FROM_VIPINFO_UPDATE);
			CommonUtil.gotoActivityWithData(this, VipRegActivity.class, bundle, false);
			break;
		case R.id.btn_exchange:
			bundle.putString("From", Global.FROM_EXCHANGE_TOSCAN);
			CommonUtil.gotoActivityWithData(this, CaptureActivity.class, bundle, true);
			break;
		}
	}

}
