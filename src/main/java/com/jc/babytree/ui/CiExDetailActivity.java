/*
 * Shows a VIP's card-coin totals and a gift list with three tabs, and lets the user redeem a gift.
 * onCreate fires getVipIntegral and getExchangeList, and each tab click fires a new request. Every
 * answer comes back through CallBackSuccess, which switches on the request type and rebuilds the
 * list adapter and the count label. The num field must be set before a getExchangeList request,
 * because the reply handler reads it to pick the adapter mode and the label. A redemption runs
 * from item click to confirm dialog to exchangeProducts, and on success to the result screen with
 * the Exchanges object.
 */
package com.jc.babytree.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jc.babytree.adapter.CidComNewAdp;
import com.jc.babytree.adapter.CopyOfCidComNewAdp;
import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.ExchangeList;
import com.jc.babytree.bean.ExchangePro;
import com.jc.babytree.bean.ExchangeProList;
import com.jc.babytree.bean.Exchanges;
import com.jc.babytree.bean.ExgProInfo;
import com.jc.babytree.bean.IntegralBean;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.utils.CommonUtil;
import com.jc.babytree.utils.SharedPrefUtil;
import com.jc.karihome.ui.R;
import com.rentenor.material.app.Dialog;
import com.rentenor.material.app.DialogFragment;
import com.rentenor.material.app.SimpleDialog;
import com.rentenor.material.widget.Button;
import com.rentenor.view.ioc.JIocView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CiExDetailActivity extends JBaseActivity {

	/** 礼品列表 **/
	@JIocView(id = R.id.lv_expro)
	ListView lv_expro;
	/** 切换门店兑换时做旋转动画的容器 **/
	@JIocView(id = R.id.frame)
	FrameLayout flContainer;
	/** 扫码兑换 **/
	@JIocView(id = R.id.btn_scan, click = "scan")
	Button btn_scan;

	/** 卡币总数 **/
	@JIocView(id = R.id.tv_IdotCount)
	TextView tv_IdotCount;
	/** 已兑换卡币数 **/
	@JIocView(id = R.id.tv_IdotExchange)
	TextView tv_IdotExchange;
	/** 可兑换卡币数 **/
	@JIocView(id = R.id.tv_IdotSure)
	TextView tv_IdotSure;

	/** 礼品数 **/
	@JIocView(id = R.id.text)
	TextView text;

	/** 全部礼品 **/
	@JIocView(id = R.id.lin_tou, click = "click")
	LinearLayout lin_tou;

	/** 可兑换礼品 **/
	@JIocView(id = R.id.lin_fo, click = "click")
	LinearLayout lin_fo;

	/** 已兑换礼品 **/
	@JIocView(id = R.id.lin_mun, click = "click")
	LinearLayout lin_mun;

	/**
	 * Adapter for the all and redeemable tabs; a new one is built on every getExchangeList reply.
	 */
	CidComNewAdp adapter;
	/**
	 * Adapter for the redeemed tab; a new one is built on every getExgProducts reply.
	 */
	CopyOfCidComNewAdp adp;
	ArrayList<ExchangePro> pro_ex = null;
	ArrayList<ExchangeProList> info = null;

	/**
	 * Sent to the scan screen and saved to history after a successful redemption.
	 */
	String phone = "";// vip手机号

	/** 首次查询礼品列表时的查询类型 **/
	int type = 2;

	/** 1全部礼品 2可兑换礼品 **/
	int num = 0;

	/** 列表中的礼品数 **/
	int zis = 0;

	/**
	 * Store flag passed as the last argument of every service request here; nothing in this class
	 * changes it from 0.
	 */
	int isshop = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setJContentView(R.layout.activity_exdetail);

		// Only user type 1 gets the store exchange button in the title bar; other types get a
		// plain title.
		if (SharedPrefUtil.getInt("usertype_bhmm", 0) == 1) {

			showTitleBar("我的兑换", R.color.transparent);

			getTitleBar().setRightBtnText("门店兑换");// 门店兑换
			getTitleBar().showRightBtn();

			pro_ex = new ArrayList<ExchangePro>();
			info = new ArrayList<ExchangeProList>();

			getTitleBar().setRightBtnListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Turns the container by 90 degrees, then a one-shot Timer opens the store
					// exchange screen 1000 ms later so the turn is seen first; the task cancels
					// its own Timer after it runs.
					applyRotation(0, 90, flContainer, 500);

					Timer timer = new Timer();
					TimerTask tast = new TimerTask() {

						@Override
						public void run() {

							CommonUtil.gotoActivity(CiExDetailActivity.this,
									ShopCiExDetailActivity.class, false);
							timer.cancel();

						}
					};
					timer.schedule(tast, 1000);

				}

			});

		} else {

			showTitleBar("我的兑换");

		}

		pro_ex = new ArrayList<ExchangePro>();
		info = new ArrayList<ExchangeProList>();

		// Totals and list are requested together; num 1 with query type 2 makes the first list
		// reply render as the all-gifts tab.
		showLoading();
		num = 1;
		service.getVipIntegral(CiExDetailActivity.this, isshop);
		service.getExchangeList(CiExDetailActivity.this, type, isshop);

		// Each tab click sets num before requesting, highlights the chosen tab and clears the
		// others; the all tab pairs num 1 with query type 2, and the redeemable tab pairs num 2
		// with query type 1.
		lin_tou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				num = 1;
				showLoading();
				service.getExchangeList(CiExDetailActivity.this, 2, isshop);

				lin_tou.setBackgroundResource(R.drawable.numcoren);
				lin_fo.setBackgroundResource(R.color.white);
				lin_mun.setBackgroundResource(R.color.white);

			}
		});

		lin_fo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				num = 2;
				showLoading();
				service.getExchangeList(CiExDetailActivity.this, 1, isshop);

				lin_tou.setBackgroundResource(R.color.white);
				lin_fo.setBackgroundResource(R.drawable.numcoren);
				lin_mun.setBackgroundResource(R.color.white);

			}
		});

		lin_mun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The redeemed tab uses a separate request with empty filters and leaves num
				// unchanged, since its reply branch never reads it.
				showLoading();
				service.getExgProducts(CiExDetailActivity.this, "", "", isshop);

				lin_tou.setBackgroundResource(R.color.white);
				lin_fo.setBackgroundResource(R.color.white);
				lin_mun.setBackgroundResource(R.drawable.numcoren);

			}
		});

	}

	/**
	 * Summary: 扫码兑换
	 * 
	 * @param v
	 */
	public void scan(View v) {
		// The From key tells the scan screen which flow started it.
		Bundle bundle = new Bundle();
		bundle.putString("From", "From_VipExchange_ToScan");// 启动扫码界面的来源
		bundle.putString("account_bhmm", phone);// vip手机号
		CommonUtil.gotoActivityWithData(CiExDetailActivity.this,
				CaptureActivity.class, bundle, true);

	}

	@Override
	protected void CallBackSuccess(WebResponse response) {
		// Totals are written only when Msg is 1, and an empty value keeps the text already shown.
		if (response.requestType == WebRequestType.getVipIntegral) {

			IntegralBean bean = (IntegralBean) response.responseObject;
			showLog(bean.toString());
			if (bean.Msg == 1) {

				if (!TextUtils.isEmpty(bean.IdotCount)) {
					tv_IdotCount.setText(bean.IdotCount);
				}

				if (!TextUtils.isEmpty(bean.IdotExchange)) {
					tv_IdotExchange.setText(bean.IdotExchange);
				}

				if (!TextUtils.isEmpty(bean.IdotSure)) {
					tv_IdotSure.setText(bean.IdotSure);
				}

			}

		} else if (response.requestType == WebRequestType.getExchangeList) {
			ExchangeList lists = (ExchangeList) response.responseObject;
			pro_ex = lists.ExchangeList;
			showLog(pro_ex.toString());

			// zis ends equal to pro_ex.size(); for example, a 5-item reply under num 1 shows
			// 全部礼品(5).
			zis = 0;

			// num decides how the adapter renders rows and which label is shown below.
			adapter = new CidComNewAdp(CiExDetailActivity.this, pro_ex, num);
			adapter.updateData(pro_ex);
			lv_expro.setAdapter(adapter);

			for (int i = 0; i < pro_ex.size(); i++) {
				zis++;
			}

			if (num == 1) {
				text.setText("全部礼品(" + zis + ")");
			} else {
				text.setText("可兑换礼品(" + zis + ")");
			}

			// Inside this callback num is the gift's coin cost string, shadowing the field; it
			// goes into the confirm dialog text.
			adapter.setOnRightItemClickListener(new CidComNewAdp.onRightItemClickListener() {

				@Override
				public void onRightItemClick(View v, int position,
						final String cusid, final String num, final String titel) {

					showTipsSetting(cusid, num, titel);

				}
			});

		} else if (response.requestType == WebRequestType.getExgProducts) {

			zis = 0;

			ExgProInfo pro = (ExgProInfo) response.responseObject;
			info = pro.ExgProInfo;
			showLog("看看：" + info.toString());

			adp = new CopyOfCidComNewAdp(CiExDetailActivity.this, info, 0);

			adp.updateData(info);
			lv_expro.setAdapter(adp);

			for (int i = 0; i < info.size(); i++) {
				zis++;
			}

			// This tab's label carries no count.
			text.setText("已兑换礼品:");

		} else if (response.requestType == WebRequestType.exchangeProducts) {

			Exchanges results = (Exchanges) response.responseObject;

			showLog(results.toString());

			// On Msg 1 the phone goes into history and the result screen opens with
			// From_VipExchange_Success and the Exchanges object under obj, which that screen reads
			// to pick its exchange layout; any other Msg shows the server's MarkWord.
			if (results.Msg == 1) {

				saveHistoryVIPPhone(phone);

				Bundle bundle = new Bundle();
				bundle.putString("From", "From_VipExchange_Success");
				bundle.putSerializable("obj", results);
				CommonUtil.gotoActivityWithData(CiExDetailActivity.this,
						CopyOfIntOrExSuccessActivity.class, bundle, true);

			} else {

				Toast.makeText(CiExDetailActivity.this,
						"服务器提示：" + results.MarkWord, Toast.LENGTH_SHORT).show();

			}
		}
		// The base handler runs after every branch, including request types not matched here.
		super.CallBackSuccess(response);
	}

	/**
	 * Rebuilt for each dialog; the DialogFragment is created from it.
	 */
	Dialog.Builder builder;

	// 显示兑换对话框
	private void showTipsSetting(final String cusid, final String num,
			final String titel) {

		builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {

			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {

				// Confirm sends only cusid and the store flag; the reply arrives in
				// CallBackSuccess under exchangeProducts.
				service.exchangeProducts(CiExDetailActivity.this, cusid,
						isshop, "", "");

				super.onPositiveActionClicked(fragment);
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {

				super.onNegativeActionClicked(fragment);
			}
		};

		((SimpleDialog.Builder) builder).title(
				titel + "\n是否兑换？将会扣除" + num + "卡币").positiveAction("兑换")
				.negativeAction("取消");

		DialogFragment fragment = DialogFragment.newInstance(builder);
		fragment.show(getSupportFragmentManager(), null);

	}
}
