/*
 * Lets the user pick products, give each a can count, and send them as one purchase order.
 * onCreate binds the list adapter and requests the product catalogue. When the catalogue arrives,
 * the title bar's right button opens a selection popup, and its checked products replace prod and
 * fill the list. The export button shows a confirmation popup that summarises prod; confirming it
 * turns prod into JSON and calls placeOrder, and a successful order empties prod and the list. The
 * other button opens the order history screen.
 */
package com.jc.babytree.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jc.babytree.adapter.MystokAdp;
import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.DataPrducts;
import com.jc.babytree.bean.GuiDeta;
import com.jc.babytree.bean.Products;
import com.jc.babytree.bean.ProductsDatalist;
import com.jc.babytree.bean.Result;
import com.jc.babytree.bean.ui.PhotoPow;
import com.jc.babytree.bean.ui.TakePhotoPopWin;
import com.jc.babytree.http.WebResponse;
import com.jc.babytree.http.webservice.WebRequestType;
import com.jc.babytree.utils.CommonUtil;
import com.jc.karihome.ui.R;
import com.rentenor.material.widget.Button;
import com.rentenor.view.ioc.JIocView;

import java.util.ArrayList;
import java.util.List;

public class MyStockActivity extends JBaseActivity {

	@JIocView(id = R.id.lv_content)
	ListView lv_content;
	@JIocView(id = R.id.ed_start_time)
	EditText ed_start_time;
	@JIocView(id = R.id.btn_ex,click ="changeType")
	Button btn_ex;
	@JIocView(id = R.id.btn_fo,click ="changeType")
	Button btn_fo;
	MystokAdp adapter;
	String id;
	TakePhotoPopWin takePhotoPopWin = null; 
	PhotoPow toPopWin = null;
	List<Products> p = new ArrayList<Products>();
	/**
	 * Products the user checked in the selection popup, each with its entered count. It is
	 * replaced on each confirm, read for the summary and the order, and emptied after a successful
	 * order.
	 */
	List<Products> prod = new ArrayList<Products>();
	 /**
	  * Catalogue from the last getProducts reply. The selection popup is rebuilt from it each time
	  * the right button is pressed.
	  */
	 List<Products> products = new ArrayList<Products>();
	/**
	 * Reused order lines. It is cleared before each submit, so a repeated confirm does not carry
	 * over earlier lines.
	 */
	List<ProductsDatalist> Datalist = new ArrayList<ProductsDatalist>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.mystock_activity);
		showTitleBar("我的进货",R.color.transparent);
		getTitleBar().setRightBtnText("选择商品");
		getTitleBar().showRightBtn();
		adapter = new MystokAdp(this);
		lv_content.setAdapter(adapter);
		
		showLoading();
		service.getProducts(this);
		
		
	}
public void changeType(View view) {

	switch (view.getId()) {
	
	case R.id.btn_ex:
		// A null or empty selection shows a toast instead of the popup.
		if (prod != null && !prod.isEmpty()) {
			String summary = "";
			for (int i = 0; i < prod.size(); i++) {
				String line = prod.get(i).ProName+"*"+prod.get(i).getInput()+"罐"+",";
				summary = summary+line;
			}
			// Each product adds its name, a star, its count, a unit and a comma. Dropping the last
			// character removes the trailing comma, and the remaining commas become line breaks,
			// so A with 2 and B with 3 show as two lines, A*2 and B*3 with the unit. The emptiness
			// check guarantees at least one line, so substring never gets a negative end.
			toPopWin = new PhotoPow(this, onClickL, summary.substring(0, summary.length()-1).replace(",", "\n"));
			toPopWin.showAtLocation(lv_content,
					Gravity.CENTER, 0, 0);
		} else {
			Toast.makeText(this, "请选择商品", Toast.LENGTH_LONG).show();
		}
		break;
	case R.id.btn_fo:
		CommonUtil.gotoActivity(MyStockActivity.this, MyStockDataActivityData.class, false);
		break;
	}
	}

	@Override
	protected void CallBackSuccess(WebResponse response) {
		if (response.requestType == WebRequestType.getProducts) {
			 products = ((GuiDeta)response.responseObject).Products;
		showLog("哈哈：" + products.toString());
		if (!products.isEmpty()) {
			// The right button gets a listener only when the catalogue is non-empty. Before the
			// reply arrives, or with no products, pressing it does nothing here.
			getTitleBar().setRightBtnListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					takePhotoPopWin = new TakePhotoPopWin(MyStockActivity.this, onClickListener, products);
					takePhotoPopWin.showAtLocation(lv_content, Gravity.CENTER, 0, 0);

				}
			});
		}else{
			Toast.makeText(this, "没有历史记录", Toast.LENGTH_SHORT).show();
		}
		} else if (response.requestType == WebRequestType.placeOrder) {
			Result info = (Result)response.responseObject;
			// Msg 0 means the order was rejected; any other value is treated as success.
			if (info.Msg==0) {
				Toast.makeText(this, "提交订单失败", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "提交订单成功", Toast.LENGTH_LONG).show();
				// Emptying prod stops a later export from sending the same lines again.
				prod.clear();
				adapter.updateData(prod);
			}
		} 
		super.CallBackSuccess(response);
	}
	 /**
	  * Handles the selection popup. btn_pi only closes it; btn_pick_ph takes the checked products
	  * as the new selection, shows them, then closes.
	  */
	 private OnClickListener onClickListener = new OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_pi:
					takePhotoPopWin.dismiss();
					break;
				case R.id.btn_pick_ph:
					prod = takePhotoPopWin.getCheckedProducts();
					adapter.updateData(prod);
					takePhotoPopWin.dismiss();
					break;
				default:
					break;
				}
			}
		};
		/**
		 * Handles the confirmation popup, which uses the same two button ids. btn_pick_ph turns
		 * each selected product into an id and count pair, wraps the list in DataPrducts, and
		 * sends it to placeOrder as a JSON string.
		 */
		private OnClickListener onClickL = new OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_pi:
					toPopWin.dismiss();
					break;
				case R.id.btn_pick_ph:
					Datalist.clear();
					for (int i = 0; i < prod.size(); i++) {
					ProductsDatalist ctsDatalist = new ProductsDatalist();
					ctsDatalist.setProID(prod.get(i).ProID);
					ctsDatalist.setProCount(prod.get(i).getInput());
					Datalist.add(ctsDatalist);
					}
					  DataPrducts data = new DataPrducts(Datalist);
					  Gson gson = new  Gson(); 
					  String jsonStrUser = gson.toJson(data); 
					  service.placeOrder(MyStockActivity.this,jsonStrUser);
					
					toPopWin.dismiss();
					
					break;
				default:
					break;
				}
			}
		};
		/**
		 * Turns any object into JSON with a fresh Gson instance, the same conversion the order
		 * submit does inline.
		 */
		public static String getJsonStringByEntity(Object o){
			Gson gson = new Gson();
			return gson.toJson(o);
			}

}
