/*
 * Shows two tabs of news items in a single list. btn_new shows the getActivity results and
 * btn_info shows the getActHistory results. Each tab's list is fetched the first time it is opened
 * and kept in its own field, and a flag marks the tab as loaded. After that, switching tabs swaps
 * the adapter's data with no new request. CallBackSuccess fills the cache and flag for whichever
 * request answered.
 */
package com.jc.babytree.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.jc.babytree.adapter.NewsAdp;
import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.NewsBean;
import com.jc.babytree.bean.NewsList;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.karihome.ui.R;
import com.rentenor.view.ioc.JIocView;

import java.util.ArrayList;
import java.util.List;

/* 最新公告和活动
 */
public class InfoActivity extends JBaseActivity {
	@JIocView(id = R.id.lv_new)
	ListView lv_new;
	@JIocView(click = "changeType", id = R.id.btn_new)
	Button btn_new;
	@JIocView(click = "changeType", id = R.id.btn_info)
	Button btn_info;
	/**
	 * A single adapter serves both tabs, and updateData or clear swaps its rows.
	 */
	NewsAdp adapter;

	/**
	 * Cached reply for the btn_new tab. It is replaced by the list the server returns.
	 */
	List<NewsBean> newsBeans = new ArrayList<NewsBean>();
	/**
	 * Cached reply for the btn_info tab.
	 */
	List<NewsBean> oldBeans = new ArrayList<NewsBean>();
	boolean hasLoadNews = false;//是否已获取最新公告
	boolean hasLoadAct = false;//是否已获取活动资讯

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.activity_info);
		showTitleBar("资讯");
		//导入适配器 
		adapter = new NewsAdp(this);
		lv_new.setAdapter(adapter);
		// The screen opens on the btn_new tab, so its list is requested first.
		showLoading();
		service.getActivity(this);
	}

	/* 切换新闻
	 */
	public void changeType(View v) {
		switch (v.getId()) {
		case R.id.btn_new:
			btn_new.setBackgroundResource(R.drawable.bg_sel);
			btn_new.setTextColor(getResources().getColor(R.color.white));
			btn_info.setBackgroundResource(R.color.transparent);
			btn_info.setTextColor(getResources().getColor(R.color.black));
			// A tab that has loaded is served from its cache, even when the list is empty, in
			// which case no toast appears. Otherwise the other tab's rows are cleared before the
			// fetch.
			if (hasLoadNews) {
				adapter.updateData(newsBeans);
			} else {
				adapter.clear();
				showLoading();
				service.getActivity(this);
			}
			break;

		case R.id.btn_info:
			btn_new.setBackgroundResource(R.color.transparent);
			btn_new.setTextColor(getResources().getColor(R.color.black));
			btn_info.setBackgroundResource(R.drawable.bg_sel);
			btn_info.setTextColor(getResources().getColor(R.color.white));
			if (hasLoadAct) {
				adapter.updateData(oldBeans);
			} else {
				adapter.clear();
				showLoading();
				service.getActHistory(this);
			}
			break;

		default:
			break;
		}
	}
	
	

	@Override
	protected void CallBackSuccess(WebResponse response) {
		if (response.requestType == WebRequestType.getActivity) {
			// When responseObject equals the text anyType{}, nothing is cached and hasLoadNews
			// stays false, so the next click on this tab asks again.
			if (!response.responseObject.equals("anyType{}")) {
				newsBeans = ((NewsList) response.responseObject).Activity;
				showLog(newsBeans.toString());
				hasLoadNews = true;
				if (!newsBeans.isEmpty()) {
					adapter.updateData(newsBeans);
					// This return skips super.CallBackSuccess. Only empty lists, anyType{} replies
					// and other request types reach it.
					return;
				} else {
					adapter.clear();
					Toast.makeText(this, "暂无最新活动", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (response.requestType == WebRequestType.getActHistory) {
			if (!response.responseObject.equals("anyType{}")) {
				oldBeans = ((NewsList) response.responseObject).Activity;
				showLog(oldBeans.toString());
				// Set even for an empty list, so later tab switches reuse the empty list without a
				// request.
				hasLoadAct = true;
				if (!oldBeans.isEmpty()) {
					adapter.updateData(oldBeans);
					// This path also skips super.CallBackSuccess.
					return;
				} else {
					adapter.clear();
					Toast.makeText(this, "暂无活动资讯", Toast.LENGTH_SHORT).show();
				}
			}
		}
		super.CallBackSuccess(response);
	}
}
