/*
 * Binds each ScanWarehouSingDatalist to a two-line row, with the product name on top and the
 * product code below. layout_inorexsuccess is inflated once per view, and its child views are
 * reused through a ViewHolder tag.
 */
package com.jc.babytree.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.ScanWarehouSingDatalist;
import com.jc.karihome.ui.R;

public class Shop_ExSuccessAdp extends AdapterBase<ScanWarehouSingDatalist>{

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
		
		final ScanWarehouSingDatalist bean=getListData().get(position);
		if(!TextUtils.isEmpty(bean.proName))
		{
			holder.tv_name.setText(bean.proName);
		}
		
		if(!TextUtils.isEmpty(bean.proCode))
		{
			// Concatenating with "" turns proCode into a String for setText. Each of the two
			// fields is written only when its value is non-empty.
			holder.tv_data.setText(""+bean.proCode);
		}
		
		return convertView;
	}

    private class ViewHolder {

        TextView tv_name;
        TextView tv_data;

    }
}
