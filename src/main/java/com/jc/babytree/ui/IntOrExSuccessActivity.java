/*
 * Shows the result of a points exchange or a points scan, chosen by the From extra. setData reads
 * the matching Serializable "obj" extra. initExView or initIntView then inflates a header and a
 * footer, fills them from that bean, attaches them to lv_success and loads the bean's ProList into
 * an InOrExSuccessAdp. The button states also depend on the source. onClick opens either
 * member-profile update or exchange scanning and passes on the member number it received.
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

public class IntOrExSuccessActivity extends JBaseActivity {
	/**
	 * These views are found by hand in the inflated header layouts, not through JIocView.
	 * tv_now_get is set only on the points path.
	 */
	TextView tv_total, tv_can_exchange, tv_now_get;
	@JIocView(click = "onClick", id = R.id.btn_exchange)
	Button btn_exchange;

	@JIocView(click = "onClick", id = R.id.btn_updatedata)
	Button btn_updatedata;
	@JIocView(id = R.id.lv_success)
	ListView lv_success;

	/**
	 * Only one of these is filled, depending on FROM.
	 */
	Integrals intBeans = null;
	Exchanges exBeans = null;
	InOrExSuccessAdp adapter;
	View lv_bottomView, lv_topView;
	TextView sign_submit, sign_fail, sign_used, tv_fail, tv_used;
	/**
	 * Value of the From extra. It chooses the title, the header and footer layouts, the bean type
	 * and the adapter mode.
	 */
	private String FROM = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.activity_exchang_win_hint);

		FROM = getIntent().getStringExtra("From");
		// 根据不同来源判断标题栏的文字
		if (FROM.equals("From_VipExchange_Success")) {
			showTitleBar("兑换成功");
		} else if (FROM.equals("From_VipIntegral_Success")) {
			showTitleBar("积分成功");
		}
		setData();
	}

	/**
	 * Exchange path: the header shows the remaining and the deducted points, and the footer lists
	 * the failure codes.
	 */
	private void initExView(Exchanges exBeans) {
		// 解析头布局
		lv_topView = Global.mInflater.inflate(R.layout.layout_exsuccess_top, null);
		tv_total = (TextView) lv_topView.findViewById(R.id.tv_total);
		tv_can_exchange = (TextView) lv_topView
				.findViewById(R.id.tv_can_exchange);
		sign_submit = (TextView) lv_topView.findViewById(R.id.sign_submit);
		tv_total.setText("剩余积分：" + exBeans.Exchange.Idot);
		tv_can_exchange.setText("扣除积分：" + exBeans.Exchange.ExIdot);
		// 解析脚布局
		lv_bottomView = Global.mInflater.inflate(R.layout.layout_exsuccess_bottom,
				null);
		sign_fail = (TextView) lv_bottomView.findViewById(R.id.sign_fail);
		tv_fail = (TextView) lv_bottomView.findViewById(R.id.tv_fail);

		// A comma-separated string is shown one code per line, so "E1,E2" becomes "E1" over "E2".
		// A null or empty ErrorCode leaves tv_fail with its layout text.
		if (!TextUtils.isEmpty(exBeans.Exchange.ErrorCode)) {
			if (exBeans.Exchange.ErrorCode.contains(",")) {
				tv_fail.setText(exBeans.Exchange.ErrorCode
						.replaceAll(",", "\n"));
			} else {
				tv_fail.setText(exBeans.Exchange.ErrorCode);
			}
		}
		// Header and footer are added before setAdapter; on older Android versions ListView
		// rejects addHeaderView once an adapter is set.
		lv_success.addHeaderView(lv_topView);
		lv_success.addFooterView(lv_bottomView);

		// Both paths build the same adapter class and tell it the source through FROM.
		adapter = new InOrExSuccessAdp(FROM);
		lv_success.setAdapter(adapter);
		// An empty ProList leaves only the header and footer showing.
		if (!exBeans.Exchange.ProList.isEmpty()) {
			adapter.updateData(exBeans.Exchange.ProList);
		}
	}

	/**
	 * Points path: the header holds three totals, and the footer holds the failed codes and the
	 * already-used codes.
	 */
	private void initIntView(Integrals integrals) {

		// 解析头布局
		lv_topView = Global.mInflater.inflate(R.layout.layout_insuccess_top, null);

		tv_total = (TextView) lv_topView.findViewById(R.id.tv_total);
		tv_can_exchange = (TextView) lv_topView
				.findViewById(R.id.tv_can_exchange);
		tv_now_get = (TextView) lv_topView.findViewById(R.id.tv_now_get);
		sign_submit = (TextView) lv_topView.findViewById(R.id.sign_submit);

		// 解析脚布局
		lv_bottomView = Global.mInflater.inflate(R.layout.layout_insuccess_bottom,
				null);
		sign_fail = (TextView) lv_bottomView.findViewById(R.id.sign_fail);
		sign_used = (TextView) lv_bottomView.findViewById(R.id.sign_used);
		tv_fail = (TextView) lv_bottomView.findViewById(R.id.tv_fail);
		tv_used = (TextView) lv_bottomView.findViewById(R.id.tv_used);

		// Each total is written only when its string is non-empty; otherwise the layout's own text
		// stays.
		if (!TextUtils.isEmpty(integrals.Integral.IdotCount)) {
			tv_total.setText("总积分：        " + integrals.Integral.IdotCount);
		}
		if (!TextUtils.isEmpty(integrals.Integral.IdotSure)) {
			tv_can_exchange
					.setText("可兑换积分：" + integrals.Integral.IdotSure);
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
		// IntegralCode goes to tv_used, with the same comma-to-newline split as ErrorCode.
		if (!TextUtils.isEmpty(integrals.Integral.IntegralCode)) {
			if (integrals.Integral.IntegralCode.contains(",")) {
				tv_used.setText(integrals.Integral.IntegralCode.replaceAll(",",
						"\n"));
			} else {
				tv_used.setText(integrals.Integral.IntegralCode);
			}
		}

		// 设置成功扫码内容列表
		lv_success.addHeaderView(lv_topView);
		lv_success.addFooterView(lv_bottomView);

		adapter = new InOrExSuccessAdp(FROM);
		lv_success.setAdapter(adapter);
		if (!integrals.Integral.ProList.isEmpty()) {
			adapter.updateData(integrals.Integral.ProList);
		}
	}

	public void setData() {// 根据不同请求数据获取到不同界面显示
		if (FROM.equals("From_VipExchange_Success")) {// 兑换成功后返回的页面
			exBeans = (Exchanges) getIntent().getSerializableExtra("obj");
			showLog(exBeans.toString());
			initExView(exBeans);
			// After an exchange, neither follow-up button is shown.
			btn_exchange.setVisibility(View.GONE);
			btn_updatedata.setVisibility(View.GONE);

		} else if (FROM.equals("From_VipIntegral_Success")) {// 扫码成功后返回的页面
			intBeans = (Integrals) getIntent().getSerializableExtra("obj");
			showLog(intBeans.toString());
			initIntView(intBeans);
			// When IsVip is "1", the profile-update button is greyed and disabled, while exchange
			// stays available.
			if (intBeans.Integral.IsVip.equals("1")) {
				btn_updatedata.setBackgroundResource(R.color.dimgray);
				btn_updatedata.setEnabled(false);
			}
		}
	}

	/**
	 * 完善资料:打开会员资料更新;兑换:打开兑换扫码。都带上本次积分的会员手机号。
	 */
	public void onClick(View v) {
		// account_bhmm is copied from the incoming intent to whichever screen opens next.
		Bundle bundle = new Bundle();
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
