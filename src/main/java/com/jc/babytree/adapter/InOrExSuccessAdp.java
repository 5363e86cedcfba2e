/*
 * Lists Product names with a signed NeedIdot line. The signed text is chosen by the FROM tag
 * passed to the constructor: the exchange tag shows a minus with one unit label, and the integral
 * tag shows a plus with the other.
 */
package com.jc.babytree.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.Product;
import com.jc.karihome.ui.R;

public class InOrExSuccessAdp extends AdapterBase<Product> {

	/**
	 * Compared with the two tag strings in getExView. It must not be null when any row has a
	 * NeedIdot, because equals is called on it.
	 */
	private String FROM = "";

	public InOrExSuccessAdp(String from) {
		this.FROM = from;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = Global.mInflater.inflate(R.layout.layout_inorexsuccess, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads the row straight from the base class's list data.
		Product bean = getListData().get(position);
		if (!TextUtils.isEmpty(bean.ProName)) {
			holder.tv_name.setText(bean.ProName);
		}
		if (!TextUtils.isEmpty(bean.NeedIdot)) {
			// Example: NeedIdot "20" shows the minus form with "20" for the exchange tag and the
			// plus form with "20" for the integral tag. Any other tag leaves tv_data unchanged.
			if (FROM.equals("From_VipExchange_Success")) {
				holder.tv_data.setText("卡币:-" + bean.NeedIdot);
			} else if (FROM.equals("From_VipIntegral_Success")) {
				holder.tv_data.setText("积分:+" + bean.NeedIdot);
			}
		}
		return convertView;
	}

	@Override
	protected void onReachBottom() {
	}

	private class ViewHolder {
		TextView tv_name;
		TextView tv_data;
	}

}
