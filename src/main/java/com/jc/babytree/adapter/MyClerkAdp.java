/*
 * Shows one clerk per row with name and phone. A tap opens ClerkdataActivity in modify mode with
 * the row's Clerk in the bundle. Rows are inflated through Global.mInflater and reused with a
 * ViewHolder.
 */
package com.jc.babytree.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.Clerk;
import com.jc.babytree.ui.ClerkdataActivity;
import com.jc.babytree.utils.CommonUtil;
import com.jc.karihome.ui.R;

/**
 * 我的店员列表：每行显示姓名和手机号，点击打开店员编辑界面。
 * context 必须是 Activity。
 */
public class MyClerkAdp extends AdapterBase<Clerk> {

	/**
	 * Must be an Activity: the click handler casts it, and any other Context throws
	 * ClassCastException on the first tap.
	 */
	Context context;

	public MyClerkAdp(Context context) {
		this.context = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only once per recycled view; later binds reuse the
		// holder stored in the tag.
		if (convertView == null) {
			convertView = Global.mInflater.inflate(R.layout.item_clerk, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Clerk bean = getListData().get(position);
		// Null or empty fields show as blank text, so a reused row never keeps the previous
		// clerk's text.
		holder.tv_name.setText(TextUtils.isEmpty(bean.UserName) ? "" : bean.UserName);
		holder.tv_phone.setText(TextUtils.isEmpty(bean.UserPhone) ? "" : bean.UserPhone);

		// The listener is replaced on every bind. It captures this row's bean, and a recycled view
		// would otherwise open the clerk it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", ClerkdataActivity.KEY_MODIFY);
				bundle.putSerializable("obj", bean);
				// false keeps this list open underneath the edit screen.
				CommonUtil.gotoActivityWithData((Activity) context, ClerkdataActivity.class, bundle, false);
			}
		});
		return convertView;
	}

	/**
	 * Left empty, so the list has no paging.
	 */
	@Override
	protected void onReachBottom() {
	}

	static class ViewHolder {
		TextView tv_name;
		TextView tv_phone;
	}
}
