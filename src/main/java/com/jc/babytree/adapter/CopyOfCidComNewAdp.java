/*
 * Binds ExchangeProList records into the same news row layout as CidComNewAdp. It also shows the
 * date in tv_mie and the quantity in text_num, and it sets no click handling. Rows are recycled
 * through a ViewHolder kept in the view's tag, and images follow the same URL-or-launcher-icon
 * rule.
 */
package com.jc.babytree.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.ExchangeProList;
import com.jc.babytree.utils.CommonUtil;
import com.jc.karihome.ui.R;
import com.rentenor.material.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CopyOfCidComNewAdp extends AdapterBase<ExchangeProList> {

	List<ExchangeProList> orders = new ArrayList<ExchangeProList>();
	/**
	 * Stored from the constructor; getExView does not consult it.
	 */
	int num = 0;

	public CopyOfCidComNewAdp(Activity a, List<ExchangeProList> orders, int num) {
		curActivity = a;
		this.orders = orders;
		this.num = num;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = Global.mInflater.inflate(R.layout.layout_news, parent, false);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_mie = (TextView) convertView.findViewById(R.id.tv_mie);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.text_num = (TextView) convertView.findViewById(R.id.text_num);
			// Visibility is set only when the row is first inflated. Every row this adapter reuses
			// went through this branch, so it keeps the setting.
			holder.text_num.setVisibility(View.VISIBLE);
			holder.tv_mie.setVisibility(View.VISIBLE);
			holder.img = (ImageView) convertView.findViewById(R.id.img_news);
			holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ExchangeProList order = (ExchangeProList) getItem(position);
		if (!TextUtils.isEmpty(order.AddDate)) {
			// Concatenating an empty string leaves the text the same; an empty AddDate leaves the
			// previous text in place.
			holder.tv_mie.setText(order.AddDate + "");
		}
		if (!TextUtils.isEmpty(order.Idot)) {
			// Unlike CidComNewAdp, no unit suffix is added. Example: Idot "50" shows only the
			// label and "50".
			holder.tv_content.setText("兑换卡币：" + order.Idot);

		}
		if (!TextUtils.isEmpty(order.Amount)) {
			// Example: Amount "3" displays as "x3".
			holder.text_num.setText("x" + order.Amount);

		}
		if (!TextUtils.isEmpty(order.ProName)) {
			holder.tv_title.setText(order.ProName);
		}
		// Only URLs are passed to the loader. An empty or non-URL image shows the launcher icon.
		if (!TextUtils.isEmpty(order.ProImage) && CommonUtil.isUrl(order.ProImage)) {
			imageLoader.displayImage(order.ProImage, holder.img, options);
		} else {
			holder.img.setImageResource(R.drawable.ic_launcher);
		}

		return convertView;
	}

	/**
	 * Colours indices 4 through length minus 3 green. The text must be at least 6 characters long,
	 * or setSpan throws because the end falls before the start.
	 */
	public Spannable setText(CharSequence text) {
		Spannable spannable = new SpannableString(text);
		ForegroundColorSpan fcSpanRed = null;
		fcSpanRed = new ForegroundColorSpan(Color.GREEN);
		spannable.setSpan(fcSpanRed, 4, text.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	@Override
	protected void onReachBottom() {
	}

	String startTime, endTime;

	/**
	 * 设置日期
	 */
	public void setData(String startTime, String endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
	}

	Activity curActivity;

	/**
	 * rl_item is looked up, but this adapter sets no listener on it.
	 */
	static class ViewHolder {
		TextView tv_title;
		TextView tv_mie;
		TextView text_num;
		TextView tv_content;
		ImageView img;
		RelativeLayout rl_item;
	}
}
