/*
 * Binds each ScanWarehouSingData to a two-line layout_inorexsuccess row, with errMsg in the name
 * line and errCode in the data line. The child views are found once and reused through a
 * ViewHolder tag.
 */
package com.jc.babytree.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.ScanWarehouSingData;
import com.jc.karihome.ui.R;

public class Shop_ExSuccessdataAdp extends AdapterBase<ScanWarehouSingData>{

	@Override
	protected void onReachBottom() {

	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;

		if(null==convertView)
		{
			convertView=Global.mInflater.inflate(R.layout.layout_inorexsuccess,null);
			holder=new ViewHolder();
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_data=(TextView) convertView.findViewById(R.id.tv_data);

			convertView.setTag(holder);
		}else
		{
			holder=(ViewHolder) convertView.getTag();
		}

		final ScanWarehouSingData bean=getListData().get(position);
		// Each line is written only when its value is non-empty. The "" concatenation on errCode
		// yields a String for setText.
		if(!TextUtils.isEmpty(bean.errMsg))
		{
			holder.tv_name.setText(bean.errMsg);
		}

		if(!TextUtils.isEmpty(bean.errCode))
		{
			holder.tv_data.setText(""+bean.errCode);
		}

		return convertView;
	}

	private class ViewHolder {

		TextView tv_name;
		TextView tv_data;

	}
}
