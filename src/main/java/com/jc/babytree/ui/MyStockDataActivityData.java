/*
 * Shows the user's past orders and lets them pick dates. onCreate binds the adapter and requests
 * history orders. CallBackSuccess fills the list from the ShopOrders of the reply, or shows a
 * toast when there are none. Tapping either date label opens a date picker, and the picked date is
 * written as year-month-day text.
 */
package com.jc.babytree.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jc.babytree.adapter.MystockdataAdp;
import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.ui.HisOrders;
import com.jc.babytree.bean.ui.ShopOrders;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.karihome.ui.R;
import com.rentenor.view.ioc.JIocView;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.datepicker.DatePickDialog;

public class MyStockDataActivityData extends JBaseActivity {

	@JIocView(id = R.id.lv_content)
	ListView lv_content;
	@JIocView(id = R.id.ed_start_time)
	EditText ed_start_time;
	@JIocView(id = R.id.tv_start_time,click="changeType")
	TextView tv_start_time;
	@JIocView(id = R.id.tv_endtime,click="changeType")
	TextView tv_endtime;
	MystockdataAdp adapter;
	String id;
	/**
	 * Holds the last history reply; each response replaces it rather than merging.
	 */
	List<ShopOrders> products = new ArrayList<ShopOrders>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.copyofmystockdata_activity);
		showTitleBar("历史订单");
		adapter = new MystockdataAdp(this);
		lv_content.setAdapter(adapter);
		showLoading();
		service.getHisOrders(this);
	}

	/*
	 * 选择开始/结束日期
	 */
	public void changeType(View v) {
		switch (v.getId()) {
		// The start label writes its picked date into the ed_start_time field, while the end label
		// writes into itself.
		case R.id.tv_start_time:
			selectDate(ed_start_time);
			break;
		case R.id.tv_endtime:
			selectDate(tv_endtime);
			break;
		default:
			break;
		}
	}

	private void selectDate(final TextView tv_time) {
		DatePickDialog datePickDialog = new DatePickDialog(this, new DatePickDialog.IgetDate() {

			// Month 2 and day 5 come out as year-3-5, with no zero padding on month or day.
			@Override
			public void getDate(int year, int month, int day) {
				// month counts from 0, as Calendar.MONTH
				tv_time.setText(year + "-" + (month + 1) + "-" + day);
			}
		}, "日期选择", "确定", "取消");
		datePickDialog.show();
	}

	@Override
	protected void CallBackSuccess(WebResponse response) {
		if (response.requestType == WebRequestType.getHisOrders) {
			products = ((HisOrders)response.responseObject).ShopOrders;
		showLog(products.toString());
		// An empty reply only shows a toast; the adapter keeps the rows it already shows.
		if (!products.isEmpty()) {
			adapter.updateData(products);
		}else{
			Toast.makeText(this, "没有历史记录", Toast.LENGTH_SHORT).show();
		}
		} 
		super.CallBackSuccess(response);
	}

}
