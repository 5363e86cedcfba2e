/*
 * Lists products with a checkbox each. The checked state lives on each Products object rather than
 * in the view, so it survives row recycling. Tapping anywhere on the row toggles the box, which
 * updates the product through the same listener.
 */
package com.jc.babytree.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jc.babytree.bean.Products;
import com.jc.karihome.ui.R;

import java.util.ArrayList;

/**
 * 选择进货商品：每行一个勾选框，勾选状态直接记在 Products.isChecked 上。
 */
public class TestAdapter extends AdapterBase<Products> {

	private LayoutInflater inflater;

	/**
	 * updateData makes a shallow copy. Adding or removing items in the caller's list later has no
	 * effect here, but the Products objects are shared. The caller can read the selection from its
	 * own list's isChecked flags.
	 */
	public TestAdapter(ArrayList<Products> list, Context context) {
		updateData(list);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	protected void onReachBottom() {
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_product_check, parent, false);
			holder = new ViewHolder();
			holder.cb_sel = (CheckBox) convertView.findViewById(R.id.cb_sel);
			holder.tv_proname = (TextView) convertView.findViewById(R.id.tv_proname);
			holder.meis = (TextView) convertView.findViewById(R.id.meis);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Products product = getListData().get(position);
		holder.tv_proname.setText(TextUtils.isEmpty(product.ProName) ? "" : product.ProName);
		holder.meis.setText(TextUtils.isEmpty(product.Spec) ? "" : product.Spec);
		// 先去掉旧监听，复用的行设置勾选状态时不会改到别的商品
		holder.cb_sel.setOnCheckedChangeListener(null);
		holder.cb_sel.setChecked(product.isChecked);
		holder.cb_sel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Writes straight into the shared Products object; no notifyDataSetChanged is
				// needed because the box already shows the new state.
				product.isChecked = isChecked;
			}
		});

		// 点整行也切换勾选
		final CheckBox cb = holder.cb_sel;
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// toggle() fires the checked listener above, so a row tap and a box tap update
				// product.isChecked the same way.
				cb.toggle();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		CheckBox cb_sel;
		TextView tv_proname;
		TextView meis;
	}
}
