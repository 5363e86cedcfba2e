/*
 * Shows each ScanResult as a single line holding its barcode. getExView inflates the row once per
 * view and reuses it through a ViewHolder tag.
 */
package com.jc.babytree.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.ScanResult;
import com.jc.karihome.ui.R;

public class ShopScanCodeAdapter extends AdapterBase<ScanResult>{
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (null == convertView) {
			convertView = Global.mInflater.inflate(R.layout.shopscan_code_list, null);
			holder = new ViewHolder();
			holder.tv_integ = (TextView) convertView.findViewById(R.id.tv_integ);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ScanResult scanResult = getListData().get(position);
		// For example, BarCode "690123" is shown as "条形码:690123". The text is written only when
		// BarCode is non-empty.
		if (!TextUtils.isEmpty(scanResult.BarCode)) {
			holder.tv_integ.setText("条形码:"+scanResult.BarCode);
		}
		
		return convertView;
	}

    @Override
	protected void onReachBottom() {
	 
	}
	private class ViewHolder {

		TextView tv_integ;
	}


}
