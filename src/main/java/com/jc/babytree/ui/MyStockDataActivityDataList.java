/*
 * Shows the lines of one past order. It reads the start_time extra from the launching intent and
 * passes it to getOrderDetails. On reply it loads the OrderDetails list into the adapter, or shows
 * a toast when the list is empty.
 */
package com.jc.babytree.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.jc.babytree.adapter.MystockdatalistAdp;
import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.ui.OrderDetail;
import com.jc.babytree.bean.ui.OrderDetails;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.karihome.ui.R;
import com.rentenor.view.ioc.JIocView;

import java.util.ArrayList;
import java.util.List;

public class MyStockDataActivityDataList extends JBaseActivity {

	@JIocView(id = R.id.lv_content)
	ListView lv_content;
	MystockdatalistAdp adapter;
	String id;
	List<OrderDetails> products = new ArrayList<OrderDetails>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.fmystockdata_activity);
		showTitleBar("历史订单详情");
		adapter = new MystockdatalistAdp();
		lv_content.setAdapter(adapter);
		// getStringExtra returns null when the intent has no start_time extra, and that null is
		// passed to the request as is.
		String starttime =  getIntent().getStringExtra("start_time");
		showLoading();
		service.getOrderDetails(this,starttime);
	}

	@Override
	protected void CallBackSuccess(WebResponse response) {
		if (response.requestType == WebRequestType.getOrderDetails) {
			products = ((OrderDetail)response.responseObject).OrderDetails;
		showLog(products.toString());
		// As on the history screen, an empty reply keeps whatever rows the adapter already shows.
		if (!products.isEmpty()) {
			adapter.updateData(products);
		}else{
			Toast.makeText(this, "没有历史记录", Toast.LENGTH_SHORT).show();
		}
		} 
		super.CallBackSuccess(response);
	}

}
