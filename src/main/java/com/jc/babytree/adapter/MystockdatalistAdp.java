/*
 * Binds OrderDetails rows from AdapterBase's list into a shared layout, showing product name, spec
 * and count, with no click handling.
 */
package com.jc.babytree.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.ui.OrderDetails;
import com.jc.karihome.ui.R;

public class MystockdatalistAdp extends AdapterBase<OrderDetails> {

	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates the layout once and stores its views in a ViewHolder set as the
		// view's tag; recycled rows read that holder back instead of looking the views up again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = Global.mInflater.inflate(R.layout.item_child_integralcompetitiondata, parent, false);
			holder.lie=(LinearLayout) convertView.findViewById(R.id.lie);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_proname);
			holder.meis = (TextView) convertView.findViewById(R.id.meis);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each text is set only when its field is non-empty; otherwise that view is left as it
		// was.
		final OrderDetails product = (OrderDetails) getItem(position);
		if(!TextUtils.isEmpty(product.ProName)){
			holder.tv_name.setText(product.ProName);
		}
		if(!TextUtils.isEmpty(product.Spec)){
			holder.meis.setText(product.Spec);
		}
		if(!TextUtils.isEmpty(product.ProCount)){
			
			holder.tv_count.setText(product.ProCount);
			
		}
		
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
