/*
 * Lists the shop's clerks under two tabs, active and disabled, with a title-bar button that opens
 * ClerkdataActivity in add mode. onResume fetches the full clerk list the first time, and again
 * whenever Global.hadChangedClerkData is set. CallBackSuccess splits the result by IsUse into
 * useBeans and unuseBeans and gives the adapter the list for currentState. changeType switches the
 * tab styling and the adapter's list, recording currentState so a later reload keeps the same tab.
 */
package com.jc.babytree.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.jc.babytree.adapter.MyClerkAdp;
import com.jc.babytree.base.Global;
import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.Clerk;
import com.jc.babytree.bean.MyClerk;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.utils.CommonUtil;
import com.jc.babytree.utils.SharedPrefUtil;
import com.jc.karihome.ui.R;
import com.rentenor.view.ioc.JIocView;

import java.util.ArrayList;
import java.util.List;

public class MyClerkActivity extends JBaseActivity{
	
	@JIocView(id = R.id.lv_content)
	ListView list; 
	
	@JIocView(id = R.id.btn_use,click = "changeType")
	Button btn_use;
	@JIocView(id = R.id.btn_unuse,click = "changeType")
	Button btn_unuse;
	
	/**
	 * Page 1 with a row size of 200000 makes a single request carry the whole list, so there is no
	 * paging.
	 */
	int page = 1;
	private static final int row = 200000;
	MyClerkAdp adapter ;
	List<Clerk> allBeans = new ArrayList<Clerk>();//全部数据
	List<Clerk> useBeans = new ArrayList<Clerk>();//使用中的数据
	List<Clerk> unuseBeans = new ArrayList<Clerk>();//被禁止的数据
	private boolean hasLoadData = false;//是否加载过数据
	private static final int STATE_UNUSE = 0;//被禁
	private static final int STATE_USE = 1;//正常状态
	private int currentState = STATE_USE;//当前页面状态
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.activity_listview);
		showTitleBar("我的店员",R.drawable.sel_addclerk);
		setTitleBarRightListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", ClerkdataActivity.KEY_ADD);
				CommonUtil.gotoActivityWithData(MyClerkActivity.this, ClerkdataActivity.class, bundle, false);
			}
		});
		getTitleBar().setRightBtnSize(80, 80);
		
		currentState = STATE_USE;//默认显示正常
		
		list.setDivider(null);
		list.setDividerHeight(20);
		adapter = new MyClerkAdp(this);
		list.setAdapter(adapter);
		
		showLoading();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The first resume always loads; later resumes reload only while
		// Global.hadChangedClerkData is true, and this class only ever clears that flag.
		if(!hasLoadData){
			service.getClerk(this, SharedPrefUtil.getString("account_bhmm"),
					page, row);
		}else{
			if(Global.hadChangedClerkData){
				service.getClerk(this, SharedPrefUtil.getString("account_bhmm"),
						page, row);
			}
		}
	}
	
	/**
	 * Only the button styling and the adapter's list change here; no request is made, because both
	 * lists are already held in memory.
	 */
	public void changeType(View v){
		switch (v.getId()) {
		case R.id.btn_use:
			btn_use.setBackgroundResource(R.drawable.bg_sel);
			btn_use.setTextColor(getResources().getColor(R.color.white));
			btn_unuse.setBackgroundResource(R.color.transparent);
			btn_unuse.setTextColor(getResources().getColor(R.color.black));
			
			adapter.updateData(useBeans);
			currentState = STATE_USE;
			break;
			
		case R.id.btn_unuse:
			btn_use.setBackgroundResource(R.color.transparent);
			btn_use.setTextColor(getResources().getColor(R.color.black));
			btn_unuse.setBackgroundResource(R.drawable.bg_sel);
			btn_unuse.setTextColor(getResources().getColor(R.color.white));
			
			adapter.updateData(unuseBeans);
			currentState = STATE_UNUSE;
			break;

		default:
			break;
		}
	}

	@Override
	protected void CallBackSuccess(WebResponse response) {
		if(response.requestType == WebRequestType.getClerk){
			allBeans = ((MyClerk)response.responseObject).MyClerk;
			// Clearing the flag on each successful load stops further resume reloads until it is
			// set again.
			Global.hadChangedClerkData = false;
			showLog(allBeans.toString());
			hasLoadData = true;
			// An empty result empties the split lists and the adapter.
			if(!allBeans.isEmpty()){
				useBeans.clear();
				unuseBeans.clear();
				for(Clerk bean : allBeans){
					// IsUse 1 counts as active; any other value, 0 or otherwise, lands in the
					// disabled list.
					if(bean.IsUse == 1){
						useBeans.add(bean);
					}else{
						unuseBeans.add(bean);
					}
				}
				
				// The refreshed list shown matches whichever tab the user last chose, so a reload
				// never jumps back to the active tab.
				switch (currentState) {
				case STATE_USE:
					adapter.updateData(useBeans);
					break;
					
				case STATE_UNUSE:
					adapter.updateData(unuseBeans);
					break;

				default:
					break;
				}
			}else{
				useBeans.clear();
				unuseBeans.clear();
				adapter.clear();
			}
		}
		super.CallBackSuccess(response);
	}
	

}
