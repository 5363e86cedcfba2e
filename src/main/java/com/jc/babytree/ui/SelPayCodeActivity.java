/*
 * Lists the user's payment accounts and lets them add, edit, delete and choose one. Each resume
 * reloads the list, so returning from AddPayCodeActivity refreshes it. Rows can be swiped to show
 * a delete item, and tapping a row opens the edit screen. The adapter calls updatePayCode when an
 * account is chosen. Each successful update or delete triggers another getBankCode, so beans and
 * the adapter stay in step.
 */
package com.jc.babytree.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jc.babytree.adapter.PayCodeAdp;
import com.jc.babytree.base.Global;
import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.PayCodes;
import com.jc.babytree.bean.Result;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.utils.CommonUtil;
import com.jc.babytree.widget.swipelistview.SwipeMenu;
import com.jc.babytree.widget.swipelistview.SwipeMenuCreator;
import com.jc.babytree.widget.swipelistview.SwipeMenuItem;
import com.jc.babytree.widget.swipelistview.SwipeMenuListView;
import com.jc.karihome.ui.R;
import com.rentenor.view.ioc.JIocView;

public class SelPayCodeActivity extends JBaseActivity implements PayCodeAdp.UpdatePay{

	@JIocView(id = R.id.lv_paycode)
	SwipeMenuListView lv_paycode;
	@JIocView(id = R.id.rl_addpaycode, click = "onClick")
	RelativeLayout rl_addpaycode;
	PayCodeAdp adapter;
	/**
	 * Last account list from getBankCode. Swipe deletion looks up its BankCode list by row
	 * position, so it must match what the adapter shows.
	 */
	PayCodes beans = null;
	public static boolean hasDelete = false ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.activity_selpaycode);
		showTitleBar("管理帐号");
		beans = new PayCodes();
		adapter = new PayCodeAdp();
		lv_paycode.setAdapter(adapter);
		adapter.setUpdatePay(this);
		
		// Builds one red delete item for each swipe menu, 90 dp wide, converted to pixels with
		// CommonUtil.dip2px.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(CommonUtil.dip2px(Global.mContext, 90));
				deleteItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		lv_paycode.setMenuCreator(creator);
		lv_paycode
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// Only an account with IsChoose 0 can be deleted. The chosen account gets
						// a toast instead, and no request is sent.
						if (beans.BankCode.get(position).IsChoose == 0) {
							showLoading();
							service.deletePaycode(SelPayCodeActivity.this, beans.BankCode.get(position).BankCode);
						}else {
							Toast.makeText(SelPayCodeActivity.this, "已选帐号不能删除", Toast.LENGTH_SHORT).show();
						}
						// false : close the menu;
						return false;
					}
				});
		lv_paycode.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// The tapped account is sent as obj with type 1, while the add row sends the whole
				// list with type 0.
				bundle.putSerializable("obj", adapter.getListData().get(position));
				bundle.putInt("type", 1);
				CommonUtil.gotoActivityWithData(SelPayCodeActivity.this, AddPayCodeActivity.class, bundle, false);
			}

		});
		// The loading indicator starts here, but the request is made in onResume, which Android
		// always calls after onCreate.
		showLoading();
	}

	@Override
	protected void onResume() {
		super.onResume();
		service.getBankCode(this);
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("obj", beans);
		bundle.putInt("type", 0);
		CommonUtil.gotoActivityWithData(this, AddPayCodeActivity.class, bundle, false);
	}

	@Override
	public void updatePayCode(String paycode,String name) {
		showLoading();
		service.updatePaycode(this, paycode);
	}

	@Override
	protected void CallBackSuccess(WebResponse response) {
		if (response.requestType == WebRequestType.updatePaycode) {
			Result bean = (Result) response.responseObject;
			// Msg 1 means success and reloads the list; any other value shows a failure toast.
			if(bean.Msg == 1){
				service.getBankCode(this);
				Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
			}
		}else if (response.requestType == WebRequestType.getBankCode) {
			beans = (PayCodes) response.responseObject;
			showLog(beans.toString());
			// An empty or missing list clears the adapter's previous rows.
			if (beans == null||beans.BankCode.isEmpty()) {
				adapter.clear();
			}else {
				adapter.updateData(beans.BankCode);
				// Half a second after the new rows are set, the adapter's delete flag goes back to
				// false. A successful delete sets that flag just before this reload, so it stays
				// set through the refresh.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						adapter.hasDeleteOne(false);
						
					}
				}, 500);
			}
		} else if (response.requestType == WebRequestType.deletePaycode) {
			Result bean = (Result) response.responseObject;
			if (bean.Msg == 1) {
				adapter.hasDeleteOne(true);
				service.getBankCode(this);
				Toast.makeText(SelPayCodeActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(SelPayCodeActivity.this, "删除失败,帐号不存在", Toast.LENGTH_SHORT).show();
			}
		}
		super.CallBackSuccess(response);
	}

}
