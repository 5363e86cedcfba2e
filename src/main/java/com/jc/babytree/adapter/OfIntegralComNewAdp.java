/*
 * Lists customers who earn coins in a competition. Each CusIdotInfo row shows the customer's phone
 * and ClerkIdot coin count, and a tap opens IntegralComDetailActivity for that customer. Rows come
 * from the base getItem and are recycled through a ViewHolder tag. setData supplies the time range
 * that each tap passes on, so call it before rows are tapped, because until then both values are
 * null.
 */
package com.jc.babytree.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.CusIdotInfo;
import com.jc.babytree.ui.IntegralComDetailActivity;
import com.jc.babytree.utils.CommonUtil;
import com.jc.karihome.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @描述:我的积分竞赛adp
 */
public class OfIntegralComNewAdp extends AdapterBase<CusIdotInfo> {

    List<CusIdotInfo> orders = new ArrayList<CusIdotInfo>();
    int num = 0;

    Activity curActivity;

    /**
     * Forwarded to the detail screen as "start_time" and "end_time". They are read at tap time, so
     * a later setData also changes what rows that are already bound will send.
     */
    String startTime,endTime;
    
    public OfIntegralComNewAdp(Activity activity, List<CusIdotInfo> orders, int num) {
        curActivity = activity;
        this.orders = orders;
        this.num = num;
    }

    public void setData(String startTime,String endTime){
    	this.startTime = startTime;
    	this.endTime = endTime;
    }


	@Override
	protected void onReachBottom() {
	}

    @Override
    protected View getExView(int position, View view, ViewGroup parent) {

        ViewHolder holder = null;
        if (view == null) {
        	holder = new ViewHolder();
        	// Passing parent with false applies the parent's layout parameters without attaching
        	// the view, since the adapter returns the view itself.
        	view = Global.mInflater.inflate(R.layout.item_group_integralcompetition, parent, false);
        	
        	holder.rl_group = (RelativeLayout) view.findViewById(R.id.rl_group);
        	holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        	holder.tv_integral = (TextView) view.findViewById(R.id.tv_integral);
        	holder.tv_expand = (TextView) view.findViewById(R.id.tv_expand);
        	holder.btn_num = (Button) view.findViewById(R.id.btn_num);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final CusIdotInfo order = (CusIdotInfo) getItem(position);
        // An empty phone clears the name so a recycled row keeps no old value. The same emptiness
        // check later turns off navigation for this row.
        if (!TextUtils.isEmpty(order.CusPhone)) {
            holder.tv_name.setText(order.CusPhone);
        } else {
            holder.tv_name.setText("");
        }
        holder.btn_num.setBackgroundResource(R.drawable.clek_idot);
        // For example, ClerkIdot 12 gives "获得卡币: 12 卡币".
        holder.tv_integral.setText("获得卡币: " + order.ClerkIdot + " 卡币");
        holder.rl_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Rows without a phone do nothing on tap. Otherwise CusID is sent under the key
            	// "type".
            	if(!TextUtils.isEmpty(order.CusPhone)) {
            		Bundle bundle = new Bundle();
            		bundle.putString("type", order.CusID);
            		bundle.putString("start_time", startTime);
            		bundle.putString("end_time", endTime);
            		CommonUtil.gotoActivityWithData(curActivity, IntegralComDetailActivity.class, bundle, false);
            	}
            }
        });
        return view;
    }

    static class ViewHolder {
        public RelativeLayout rl_group;
        public TextView tv_name;
        public TextView tv_integral;
        public TextView tv_expand;
        public Button btn_num;
    }

}
