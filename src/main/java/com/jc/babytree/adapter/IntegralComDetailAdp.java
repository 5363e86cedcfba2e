/*
 * Lists IdotDetail records as rows of product name, date and ClerkIdot value. Each bind writes all
 * three texts and falls back to an empty string, or to "0" for the value, so a recycled row never
 * shows another record's data. Views are cached in a ViewHolder kept as the row's tag.
 */
package com.jc.babytree.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.IdotDetail;
import com.jc.karihome.ui.R;

public class IntegralComDetailAdp extends AdapterBase<IdotDetail> {

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating against parent without attaching lets the row use the list's layout
			// params.
			convertView = Global.mInflater.inflate(R.layout.item_child_integralcompetitiondata, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_proname);
			holder.meis = (TextView) convertView.findViewById(R.id.meis);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IdotDetail product = (IdotDetail) getItem(position);
		if (!TextUtils.isEmpty(product.ProName)) {
			holder.tv_name.setText(product.ProName);
		} else {
			holder.tv_name.setText("");
		}
		if (!TextUtils.isEmpty(product.AddDate)) {
			holder.meis.setText(product.AddDate);
		} else {
			holder.meis.setText("");
		}
		if (!TextUtils.isEmpty(product.ClerkIdot)) {
			holder.tv_count.setText(product.ClerkIdot);
		} else {
			// A missing ClerkIdot reads as 0 rather than blank.
			holder.tv_count.setText("0");
		}

		return convertView;
	}

	@Override
	protected void onReachBottom() {
	}

	static class ViewHolder {
		public TextView tv_name;
		public TextView meis;
		public TextView tv_count;
	}

}
