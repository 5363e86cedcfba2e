/*
 * Renders IntegralOrder ranking rows. Each row has a rank badge, the user's name or phone, with a
 * manager suffix and a different badge when UserType is 1, and the Idot total. Tapping a row that
 * has a phone opens a detail screen and passes the phone, the name and the date range stored by
 * setData. With num 0 that screen is IntegralComDetailActivity; any other num opens
 * MyIntegralNewDataActivity with one extra flag. setData should be called before taps, or both
 * dates go out as null.
 */
package com.jc.babytree.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.IntegralOrder;
import com.jc.babytree.ui.IntegralComDetailActivity;
import com.jc.babytree.ui.MyIntegralNewDataActivity;
import com.jc.babytree.utils.CommonUtil;
import com.jc.karihome.ui.R;

import java.util.ArrayList;
import java.util.List;

public class IntegralComNewAdp extends AdapterBase<IntegralOrder> {

	/**
	 * Stored from the constructor; rows are read through the base class's getItem instead.
	 */
	List<IntegralOrder> orders = new ArrayList<IntegralOrder>();
	/**
	 * Fixed at construction; it picks which activity a row tap opens.
	 */
	int num = 0;

	public IntegralComNewAdp(Activity a, List<IntegralOrder> orders, int num) {
		curActivity = a;
		this.orders = orders;
		this.num = num;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = Global.mInflater.inflate(R.layout.item_group_integralcompetition, parent, false);
			holder.rl_group = (RelativeLayout) convertView.findViewById(R.id.rl_group);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_integral = (TextView) convertView.findViewById(R.id.tv_integral);
			holder.tv_expand = (TextView) convertView.findViewById(R.id.tv_expand);
			holder.btn_num = (Button) convertView.findViewById(R.id.btn_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Declared final so the click listener below reports this row's order.
		final IntegralOrder order = (IntegralOrder) getItem(position);
		// Rank 1 has its number text cleared. Other ranks show their number.
		if (order.Order == 1) {
			holder.btn_num.setText("");
		} else {
			holder.btn_num.setText(order.Order + "");
		}
		// Reset first, because a recycled row may still carry the other background. Without a
		// phone this default stays and the name is cleared.
		holder.btn_num.setBackgroundResource(R.drawable.icon_num);
		if (!TextUtils.isEmpty(order.UserPhone)) {
			// UserType 1 gets the manager suffix and the touyun badge, and falls back to the phone
			// when UserName is empty. Other types show the name, or the phone, without a suffix.
			if (order.UserType == 1) {
				if (!TextUtils.isEmpty(order.UserName)) {
					holder.tv_name.setText(order.UserName + "(店长)");
				} else {
					holder.tv_name.setText(order.UserPhone + "(店长)");
				}
				holder.btn_num.setBackgroundResource(R.drawable.touyun);
			} else {
				if (!TextUtils.isEmpty(order.UserName)) {
					holder.tv_name.setText(order.UserName);
				} else {
					holder.tv_name.setText(order.UserPhone + "");
				}
				holder.btn_num.setBackgroundResource(R.drawable.icon_num);
			}
		} else {
			holder.tv_name.setText("");
		}
		// Idot is inserted as it is between the label and the unit. Example: 120 shows the label,
		// "120", then the unit.
		holder.tv_integral.setText("获得卡币: " + order.Idot + " 卡币");
		// Re-set on every bind, so a recycled row always opens the order it currently shows.
		holder.rl_group.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (num == 0) {
					// A row without a phone does nothing on tap in both branches.
					if (!TextUtils.isEmpty(order.UserPhone)) {
						Bundle bundle = new Bundle();
						bundle.putString("type", order.UserPhone);
						bundle.putString("usertype_bhmm", order.UserName);
						// The dates are read at tap time, so a setData call made after binding
						// still takes effect.
						bundle.putString("start_time", startTime);
						bundle.putString("end_time", endTime);
						CommonUtil.gotoActivityWithData(curActivity, IntegralComDetailActivity.class, bundle, false);
					}
				} else {
					if (!TextUtils.isEmpty(order.UserPhone)) {
						Bundle bundle = new Bundle();
						bundle.putString("type", order.UserPhone);
						bundle.putString("usertype_bhmm", order.UserName);
						bundle.putString("start_time", startTime);
						bundle.putString("end_time", endTime);
						// Only the MyIntegralNewDataActivity branch adds this extra key.
						bundle.putString("psw_bhmm", "1");
						CommonUtil.gotoActivityWithData(curActivity, MyIntegralNewDataActivity.class, bundle, false);
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Colours indices 4 through length minus 3 green; text shorter than 6 characters makes setSpan
	 * throw.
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

	/**
	 * Set by setData and read when a row is tapped.
	 */
	String startTime, endTime;

	/**
	 * 设置日期
	 */
	public void setData(String startTime, String endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
	}

	/**
	 * Used as the launching context for the detail activities; it is set from the constructor.
	 */
	Activity curActivity;

	static class ViewHolder {
		public RelativeLayout rl_group;
		public TextView tv_name;
		public TextView tv_integral;
		public TextView tv_expand;
		public Button btn_num;
	}
}
