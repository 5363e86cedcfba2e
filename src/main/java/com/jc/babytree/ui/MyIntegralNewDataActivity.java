/*
 * Shows a clerk's coin total and a list of that clerk's customers for a date range. The data is
 * for either the signed-in account or a phone and range passed in the starting Intent. onCreate
 * chooses the phone and range, then asks for the clerk total. The reply to that request saves the
 * range, chains getCustomerIdot and fills the header, and the customer reply fills the list. Each
 * date pick updates time_start or time_end and calls Time(), which sends the same getClerkIdot
 * request on either tab, while the second tab only switches which view is visible.
 */
package com.jc.babytree.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jc.babytree.adapter.OfIntegralComNewAdp;
import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.ClerkIdot;
import com.jc.babytree.bean.CusIdotInfo;
import com.jc.babytree.bean.CusIdotInfolist;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.utils.SharedPrefUtil;
import com.jc.babytree.utils.StringUtil;
import com.jc.babytree.widget.AnimatedExpandableListView;
import com.jc.karihome.ui.R;
import com.rentenor.material.app.Dialog;
import com.rentenor.view.ioc.JIocView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.simonvt.datepicker.DatePickDialog;

/**
 * 管理员、店员的卡币
 */
public class MyIntegralNewDataActivity extends JBaseActivity {

	public static final int TYPE_COMPETITION = 1;
	public static final int TYPE_INTEGRALOFVIP = 2;

	@JIocView(id = R.id.btn_num) Button btn_num;
	@JIocView(id = R.id.tv_name) TextView tv_shopName;
	@JIocView(id = R.id.tv_integral) TextView tv_idot;
	@JIocView(id = R.id.rl_group) RelativeLayout rl_shop;

	@JIocView(click = "showSelDate", id = R.id.btn_date) Button btn_date;
	@JIocView(click = "changeType", id = R.id.btn_competition) Button btn_competition;
	@JIocView(click = "changeType", id = R.id.btn_news) Button btn_news;

	@JIocView(id = R.id.lv_integralcom) ListView lv_integralcom;
	@JIocView(id = R.id.lv_integralvip) AnimatedExpandableListView lv_integralvip;

	@JIocView(click = "changeType", id = R.id.tv_start_time) TextView tv_start_time;
	@JIocView(click = "changeType", id = R.id.tv_endtime) TextView tv_endtime;

	@JIocView(id = R.id.ll_sign) LinearLayout ll_sign;
	@JIocView(id = R.id.ll_sign_you) LinearLayout ll_sign_you;

	@JIocView(id = R.id.ed_start_time) EditText ed_start_time;
	@JIocView(id = R.id.ed_endtime) EditText ed_endtime;

	Dialog.Builder builder = null;

	/**
	 * Here Type only changes visibility, because both branches in Time() send the same request.
	 */
	private int Type = TYPE_COMPETITION;
	/**
	 * Last clerk-total reply, read only inside handleMessage.
	 */
	private ClerkIdot shopIdot;
	private List<CusIdotInfo> integralOrders = null;

	boolean hasLoadedIntegralOfNewVips = false;

	OfIntegralComNewAdp adapter_integralCompetition;

	String time_start = "";
	String time_end = "";

	String last_com_start = "";
	String last_com_end = "";

	String last_vip_start = "";
	String last_vip_end = "";
	/**
	 * Phone sent with every request: the Intent's "type" extra in the personal view, otherwise the
	 * stored account.
	 */
	String phone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.activity_myintegral_new);
		showTitleBar("我的卡币");
		
		// 初始化adapter
		shopIdot = new ClerkIdot();
		integralOrders = new ArrayList<CusIdotInfo>();

		// The adapter starts empty, and replies reach it through updateData.
		adapter_integralCompetition = new OfIntegralComNewAdp(this, integralOrders, 0);
		lv_integralcom.setAdapter(adapter_integralCompetition);

		// Hides the expandable list's default group indicator.
		lv_integralvip.setGroupIndicator(null);

		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DATE);

		showLoading();

		// The personal view uses both dates from the Intent extras as given, with no month
		// default, and hides ll_sign_you; a missing extra leaves that field empty, so an empty
		// string is sent.
		if("1".equals(getIntent().getStringExtra("psw_bhmm"))){//个人卡币
			phone = getIntent().getStringExtra("type");
			ed_start_time.setText(getIntent().getStringExtra("start_time"));
			ed_endtime.setText(getIntent().getStringExtra("end_time"));
			time_start = ed_start_time.getText().toString();
			time_end = ed_endtime.getText().toString();
			ll_sign_you.setVisibility(View.GONE);
		}else{
			// Otherwise the range runs from the first of the current month through today, with
			// MONTH shifted from zero-based by the +1 above.
			phone = SharedPrefUtil.getString("account_bhmm");
			ed_start_time.setText(year + "-" + month + "-1");
			ed_endtime.setText(year + "-" + month + "-" + day);
			time_start = ed_start_time.getText().toString();
			time_end = ed_endtime.getText().toString();
		}
		
		service.getClerkIdot(this, phone, time_start, time_end);
	}

	/*
	 * 顾客积分排名与最新会员 排名切换
	 */
	public void changeType(View v) {
		// Date labels open the picker, and the tab buttons only swap visibility and set Type.
		switch (v.getId()) {
		case R.id.tv_start_time:
			selectDate(ed_start_time, true);
			break;
		case R.id.tv_endtime:
			selectDate(ed_endtime, false);
			break;
		case R.id.btn_competition:// 顾客排名
			btn_competition.setBackgroundResource(R.drawable.bg_sel);
			btn_news.setBackgroundResource(R.color.transparent);
			lv_integralcom.setVisibility(View.VISIBLE);
			Type = TYPE_COMPETITION;

			lv_integralcom.setVisibility(View.VISIBLE);
			lv_integralvip.setVisibility(View.GONE);

			rl_shop.setVisibility(View.VISIBLE);
			
			break;
		// Unlike the store screen's new-member tab, this one sends no request when opened.
		case R.id.btn_news:
			btn_competition.setBackgroundResource(R.color.transparent);
			btn_news.setBackgroundResource(R.drawable.bg_sel);
			lv_integralcom.setVisibility(View.GONE);
			Type = TYPE_INTEGRALOFVIP;

			lv_integralcom.setVisibility(View.GONE);
			lv_integralvip.setVisibility(View.VISIBLE);

			rl_shop.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// 选择开始日期
	public void showSelDate(View v) {
		selectDate(ed_start_time, true);
	}

	/**
	 * Rejects an invalid range with a toast; otherwise either tab sends getClerkIdot, so the chain
	 * in handleMessage reloads the customer list every time.
	 */
	public void Time() {
		if (StringUtil.isNormalTime(time_start, time_end)) {
			showLoading();
			if (Type == TYPE_COMPETITION) {
				service.getClerkIdot(this, phone, time_start, time_end);
			} else if (Type == TYPE_INTEGRALOFVIP) {
				service.getClerkIdot(this, phone, time_start, time_end);
			}
		} else {
			Toast.makeText(this, "时间选择错误", Toast.LENGTH_SHORT).show();
		}
	}

	private void selectDate(final TextView tv_time, final boolean isStartTime) {
		DatePickDialog datePickDialog = new DatePickDialog(this, new DatePickDialog.IgetDate() {

			@Override
			public void getDate(int year, int month, int day) {
				// Zero-based month; 2 and day 9 give "year-3-9".
				int showMonth = month + 1;
				final String time = new StringBuilder().append(year).append("-").append(showMonth).append("-").append(day).toString();
				tv_time.setText(time);
				// A re-query is sent only when the other field has text, which holds after
				// onCreate unless an Intent extra was missing.
				if (isStartTime) {
					time_start = time;
					if (!TextUtils.isEmpty(ed_endtime.getText())) {
						Time();
					}

				} else {
					time_end = time;
					if (!TextUtils.isEmpty(ed_start_time.getText())) {
						Time();
					}
				}
			}
		}, "日期选择", "确定", "取消");
		datePickDialog.show();

	}

	/**
	 * 统一收发消息 将过多的switch放在这里处理 onReqsuestFailed、onResponsed
	 *
	 * @param msg
	 * @return
	 */
	@Override
	public boolean handleMessage(Message msg) {
		WebResponse response = (WebResponse) msg.obj;
		// Only a WebResponse.SUCCESS response is handled. A null response or any other
		// state leaves the views and the loading indicator unchanged.
		if (response != null && response.state == WebResponse.SUCCESS) {
			if (response.requestType == WebRequestType.getClerkIdot) {// 卡币数量
				shopIdot = (ClerkIdot) response.responseObject;
				showLog(String.valueOf(shopIdot));

				// Saved before chaining, so the list adapter gets the range this reply belongs to.
				last_com_start = time_start;
				last_com_end = time_end;

				// Chained before the reply is inspected, so the customer list loads even when the
				// clerk lookup fails.
				service.getCustomerIdot(this, phone, time_start, time_end);

				if (shopIdot != null) {
					if (shopIdot.Msg.equals("1")) {
						if (!TextUtils.isEmpty(shopIdot.ClerkID)) {
							// ClerkType 1 adds the manager suffix and a different icon; any other
							// value shows the plain name with the default icon.
							if(shopIdot.ClerkType ==1){
								tv_shopName.setText(shopIdot.ClerkName+"(店长)");
								btn_num.setBackgroundResource(R.drawable.touyun);
							}else{
								tv_shopName.setText("" + shopIdot.ClerkName);
								btn_num.setBackgroundResource(R.drawable.icon_num);
							}
							
							tv_idot.setText("卡币总数: " + shopIdot.ClerkIdot + " 卡币");
						} else {
							rl_shop.setVisibility(View.GONE);
							Toast.makeText(this, "查询门店ID失败", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "该账号所属门店不存在", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
			} else if (response.requestType == WebRequestType.getCustomerIdot) {
				// This reply ends the chain, so the loading indicator shown by onCreate or Time()
				// is hidden here.
				hideLoading();
				// 回复list
				integralOrders = ((CusIdotInfolist) response.responseObject).CusIdotInfo;
				showLog(String.valueOf(integralOrders));
				if (integralOrders != null) {
					adapter_integralCompetition.setData(last_com_start, last_com_end);
					adapter_integralCompetition.updateData(integralOrders);
				} else {
					Toast.makeText(MyIntegralNewDataActivity.this, "没有排名记录", Toast.LENGTH_SHORT).show();
				}
			}
		}
		return true;
	}

}
