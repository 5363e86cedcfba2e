package com.jc.babytree.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.ScanResult;
import com.jc.karihome.ui.R;

/**
 * Each row shows a scanned product's name, its integral code and its picture.
 */
public class ScanCodeAdapter extends AdapterBase<ScanResult>{
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (null == convertView) {
			convertView = Global.mInflater.inflate(R.layout.scan_code_list, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_integ = (TextView) convertView.findViewById(R.id.tv_integ);
			holder.img = (ImageView) convertView.findViewById(R.id.img);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ScanResult scanResult = getListData().get(position);

		if (!TextUtils.isEmpty(scanResult.ProName)) {
			holder.tv_name.setText(scanResult.ProName);

		} else {
			holder.tv_name.setText("");
		}
		
		if (!TextUtils.isEmpty(scanResult.BarCode)) {
			// For example, BarCode "123" is shown as "积分码:123". An empty code clears the field.
			holder.tv_integ.setText("积分码:"+scanResult.BarCode);

		} else {
			holder.tv_integ.setText("");
		}

		// Only a non-empty picture is passed to the image loader. No URL check is made here. An
		// empty one shows the launcher icon.
		if (!TextUtils.isEmpty(scanResult.Picture)) {

			imageLoader.displayImage(scanResult.Picture, holder.img);
		} else {
			holder.img.setImageResource(R.drawable.ic_launcher);
		}

		return convertView;
	}

    @Override
	protected void onReachBottom() {
	 
	}
	private class ViewHolder {

		TextView tv_name;
		TextView tv_integ;
		ImageView img;
	}



}
