/*
 * Renders ShopOrders rows showing each order's date and count. Tapping a row opens
 * MyStockDataActivityDataList for that row's date. AdapterBase supplies the items through getItem
 * and getListData, and this class only binds views.
 */
package com.jc.babytree.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.ui.ShopOrders;
import com.jc.babytree.ui.MyStockDataActivityDataList;
import com.jc.babytree.utils.CommonUtil;
import com.jc.karihome.ui.R;

public class MystockdataAdp extends AdapterBase<ShopOrders> {
	Context context;
	/**
	 * The context must be an Activity, because the row click handler casts it before starting the
	 * next screen.
	 */
	public MystockdataAdp(Context context) {
		this.context=context;
	}


	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = Global.mInflater.inflate(R.layout.mystock_ompetitiondata, parent, false);
			holder.lie=(LinearLayout) convertView.findViewById(R.id.lie);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_proname);
			holder.meis = (TextView) convertView.findViewById(R.id.meis);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			// The product name is hidden once at inflation, so these rows show only the date and
			// the count.
			holder.tv_name.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ShopOrders product = (ShopOrders) getItem(position);
		// Empty fields are written as blank text, so a recycled row does not keep the previous
		// order's values.
		if(!TextUtils.isEmpty(product.AddDate)){
			holder.meis.setText(product.AddDate);
		}else{
			holder.meis.setText("");
		}
		if(!TextUtils.isEmpty(product.OrderCount)){
			
			holder.tv_count.setText(product.OrderCount);
			
		}else{
			holder.tv_count.setText("");
		}
		
		// The listener is replaced on each bind so it reads the date of the row now at this
		// position; the date is passed under the key start_time.
		holder.lie.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Bundle bundle= new Bundle();
				bundle.putString("start_time", getListData().get(position).AddDate);
				CommonUtil.gotoActivityWithData((Activity) context, MyStockDataActivityDataList.class, bundle, false);
			}
		});
		return convertView;
	}

	

	@Override
	protected void onReachBottom() {

	}

	static class ViewHolder {
		LinearLayout lie;
		public TextView tv_name;
		public TextView meis;
		public TextView tv_count;
	}
}
