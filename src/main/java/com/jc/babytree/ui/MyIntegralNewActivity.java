/*
 * Shows a store's coin total and a customer ranking for a date range, with a second tab that lists
 * new members. onCreate fills both date fields with the first of the current month through today
 * and asks for the store total. When that reply arrives, handleMessage saves the range it used and
 * chains the ranking request, and the ranking reply fills the list. The new-member list is fetched
 * the first time its tab is opened, with empty dates. After that it is fetched again only by date
 * picks made while that tab is active. A date pick rewrites time_start or time_end and calls
 * Time(), which chooses the request from Type.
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

import com.jc.babytree.adapter.IntegralComNewAdp;
import com.jc.babytree.adapter.IntegralOfNewVipsAdp;
import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.IntegralOfNewVips;
import com.jc.babytree.bean.IntegralOrder;
import com.jc.babytree.bean.IntegralOrders;
import com.jc.babytree.bean.ShopIdot;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.utils.StringUtil;
import com.jc.babytree.widget.AnimatedExpandableListView;
import com.jc.karihome.ui.R;
import com.rentenor.material.app.Dialog;
import com.rentenor.view.ioc.JIocView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.simonvt.datepicker.DatePickDialog;

public class MyIntegralNewActivity extends JBaseActivity {

	/**
	 * Values for Type; Time() uses them to choose which request a new date range sends.
	 */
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

	@JIocView(id = R.id.ed_start_time) EditText ed_start_time;
	@JIocView(id = R.id.ed_endtime) EditText ed_endtime;

	Dialog.Builder builder = null;

	/**
	 * Starts as TYPE_COMPETITION, so a date picked before any tab switch re-queries the store
	 * total and ranking.
	 */
	private int Type = TYPE_COMPETITION;
	private ShopIdot shopIdot;
	private List<IntegralOrder> integralOrders = null;
	private IntegralOfNewVips integralOfNewVips = null;

	/**
	 * Set by the first successful getNewVips reply; after that, opening the new-member tab no
	 * longer fetches, and only date picks refresh it.
	 */
	boolean hasLoadedIntegralOfNewVips = false;

	IntegralOfNewVipsAdp adapter_integralOfNewVips;
	IntegralComNewAdp adapter_integralCompetition;

	/**
	 * Range sent with the next request; set in onCreate and by each date pick.
	 */
	String time_start = "";
	String time_end = "";

	/**
	 * Range in effect when the last store-total reply arrived, handed to the ranking adapter with
	 * its rows.
	 */
	String last_com_start = "";
	String last_com_end = "";

	/**
	 * Range in effect when the last new-member reply arrived.
	 */
	String last_vip_start = "";
	String last_vip_end = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.activity_myintegral_new);
		showTitleBar("我的卡币");

		shopIdot = new ShopIdot();
		integralOrders = new ArrayList<IntegralOrder>();

		// Replies pass new lists to the adapter through updateData and do not change this starting
		// list.
		adapter_integralCompetition = new IntegralComNewAdp(this, integralOrders, 1);
		lv_integralcom.setAdapter(adapter_integralCompetition);

		integralOfNewVips = new IntegralOfNewVips();
		adapter_integralOfNewVips = new IntegralOfNewVipsAdp(lv_integralvip);
		adapter_integralOfNewVips.setData(integralOfNewVips);
		lv_integralvip.setAdapter(adapter_integralOfNewVips);

		// Hide the default group indicator
		lv_integralvip.setGroupIndicator(null);

		// Calendar.MONTH is zero-based, hence the +1; month index 2 and day 15 give a start of
		// "year-3-1" and an end of "year-3-15", with no zero padding.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DATE);

		// The indicator stays up across the chained store-total and ranking requests and is hidden
		// only when the ranking reply arrives.
		showLoading();

		ed_start_time.setText(year + "-" + month + "-1");
		ed_endtime.setText(year + "-" + month + "-" + day);

		// Read back from the fields, so the request carries exactly the text shown.
		time_start = ed_start_time.getText().toString();
		time_end = ed_endtime.getText().toString();

		service.getShopIdot(this, time_start, time_end);

	}

	/*
	 * 顾客积分排名与最新会员 排名切换
	 */
	public void changeType(View v) {
		// The two date labels also lead here and open the picker for their field; the tab buttons
		// swap list visibility and set Type, which decides what a later date pick re-queries.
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
		case R.id.btn_news:// 最新会员
			// Sent with empty date strings rather than the chosen range, and only until a
			// new-member reply has succeeded once.
			if (!hasLoadedIntegralOfNewVips) {// 加载最新会员
				showLoading();
				service.getNewVips(this, "", "");
			}

			btn_competition.setBackgroundResource(R.color.transparent);
			btn_news.setBackgroundResource(R.drawable.bg_sel);
			lv_integralcom.setVisibility(View.GONE);
			Type = TYPE_INTEGRALOFVIP;
			
			lv_integralcom.setVisibility(View.GONE);
			lv_integralvip.setVisibility(View.VISIBLE);
			
			// The store header is hidden on this tab and shown again when the ranking tab is
			// chosen.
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
	 * Checks the range with StringUtil.isNormalTime and re-queries only the active tab; a rejected
	 * range shows a toast and sends nothing.
	 */
	public void Time() {
		if(StringUtil.isNormalTime(time_start, time_end)) {
			showLoading();
			if(Type == TYPE_COMPETITION) {
				service.getShopIdot(this, time_start, time_end);
			}  else if(Type == TYPE_INTEGRALOFVIP) {
				service.getNewVips(this, time_start, time_end);
			}
		}else {
			Toast.makeText(this, "时间选择错误", Toast.LENGTH_SHORT).show();
		}
	}

	private void selectDate(final TextView tv_time, final boolean isStartTime) {
		DatePickDialog datePickDialog = new DatePickDialog(this, new DatePickDialog.IgetDate() {

			@Override
			public void getDate(int year, int month, int day) {
				// The picker's month is zero-based; month 0 and day 5 become "year-1-5".
				int showMonth = month + 1;
				final String time = new StringBuilder().append(year).append("-").append(showMonth).append("-").append(day).toString();
				tv_time.setText(time);
				// A request goes out only when the other field has text; onCreate fills both
				// fields.
				if (isStartTime) {
					time_start = time;
					if(!TextUtils.isEmpty(ed_endtime.getText())) {
						Time();
					}
					
				} else {
					time_end = time;
					if(!TextUtils.isEmpty(ed_start_time.getText())) {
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
		// state falls through with nothing updated, and the loading indicator is left as it is.
		if (response != null && response.state == WebResponse.SUCCESS) {
			// The store-total reply starts a chain, and the ranking reply ends it by hiding the
			// loading indicator.
			if (response.requestType == WebRequestType.getShopIdot) {// 卡币数量
				shopIdot = (ShopIdot) response.responseObject;
				showLog(String.valueOf(shopIdot));

				// Saved before chaining, so the ranking adapter gets the same range as the request
				// sent below.
				last_com_start = time_start;
				last_com_end = time_end;

				// Sent before the reply is inspected, so the ranking is requested even when the
				// store lookup fails.
				service.getCrkOrder(this, time_start, time_end);

				if (shopIdot != null) {
					// Any Msg other than "1" only shows a toast and leaves the header as it was.
					if(shopIdot.Msg.equals("1")){
						if (!TextUtils.isEmpty(shopIdot.ShopID)) {
							tv_shopName.setText(""+shopIdot.ShopName);
							btn_num.setBackgroundResource(R.drawable.icon_shop);
							tv_idot.setText("卡币总数: " + shopIdot.Idot+" 卡币");
						}else {
							rl_shop.setVisibility(View.GONE);
							Toast.makeText(this, "查询门店ID失败", Toast.LENGTH_SHORT).show();
						}
					}else {
						Toast.makeText(this, "该账号所属门店不存在", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
			} else if (response.requestType == WebRequestType.getCrkOrder) {
				hideLoading();
				// 回复list
				integralOrders = response.responseObject == null ? null : ((IntegralOrders) response.responseObject).OrdInfo;
				showLog(String.valueOf(integralOrders));
				if (integralOrders != null) {
					adapter_integralCompetition.setData(last_com_start, last_com_end);
					adapter_integralCompetition.updateData(integralOrders);
				} else {
					Toast.makeText(MyIntegralNewActivity.this, "没有排名记录", Toast.LENGTH_SHORT).show();
				}
			} else if (response.requestType == WebRequestType.getNewVips) {
				hideLoading();
				
				// Copies the range current when the reply arrives, so the first load, sent with
				// empty dates, still records the month range set in onCreate.
				last_vip_start = time_start;
				last_vip_end = time_end;
				
				// 回复list
				integralOfNewVips = (IntegralOfNewVips) response.responseObject;
				showLog(String.valueOf(integralOfNewVips));
				// Set even when the reply holds no object, so switching tabs does not retry an
				// empty load.
				hasLoadedIntegralOfNewVips = true;
				if (integralOfNewVips != null) {
					adapter_integralOfNewVips.setData(integralOfNewVips);
				} else {
					// An empty object replaces the previous rows instead of keeping them.
					adapter_integralOfNewVips.setData(new IntegralOfNewVips());
					Toast.makeText(MyIntegralNewActivity.this, "没有记录", Toast.LENGTH_SHORT).show();
				}
			}
		}
		return true;
	}

}
