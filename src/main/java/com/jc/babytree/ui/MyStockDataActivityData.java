package com.jc.babytree.ui;

import android.os.Bundle;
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

/**
 * Lists the shop's past orders from getHisOrders. btn_fo in MyStockActivity opens this screen.
 */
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

	@Override
	protected void CallBackSuccess(WebResponse response) {
		if (response.requestType == WebRequestType.getHisOrders) {
			// The reply's ShopOrders replaces the whole list and is handed to the adapter as is.
			products = ((HisOrders)response.responseObject).ShopOrders;
		showLog(products.toString());
		if (!products.equals("")) {
			adapter.updateData(products);
		}else{
			Toast.makeText(this, "没有历史记录", Toast.LENGTH_SHORT).show();
		}
		} 
		// Every reply reaches the base class, including request types not handled above.
		super.CallBackSuccess(response);
	}

}
