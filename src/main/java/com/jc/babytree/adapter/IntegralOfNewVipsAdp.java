/*
 * Feeds an animated expandable list with a single group. The group header shows the shop's
 * new-customer total with the number in green, and its children are ranked NewVip entries. setData
 * swaps in a whole IntegralOfNewVips bean and calls notifyDataSetChanged; getGroup and
 * getRealChildrenCount read that bean, and the two view methods render from it. The list view
 * passed to the constructor is kept so the header's click handler can expand or collapse the group
 * itself with animation.
 */
package com.jc.babytree.adapter;

import android.graphics.Color;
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
import com.jc.babytree.bean.IntegralOfNewVips;
import com.jc.babytree.bean.NewVip;
import com.jc.babytree.widget.AnimatedExpandableListView;
import com.jc.karihome.ui.R;

public class IntegralOfNewVipsAdp extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	/**
	 * Starts as a freshly constructed bean so the count methods can run before setData is called;
	 * with no list it reports zero children.
	 */
	IntegralOfNewVips integralOfNewVips=new IntegralOfNewVips();
	AnimatedExpandableListView lv;
	static class ChildHolder {
		public TextView tv_name;
		public TextView tv_count;
		public Button btn_ranking;
	}

	static class GroupHolder {
		public RelativeLayout rl_group;
		public TextView tv_count;
		public TextView tv_expand;
	}

	public IntegralOfNewVipsAdp(AnimatedExpandableListView lv) {
		this.lv=lv;
	}

	public void setData(IntegralOfNewVips beans){
		this.integralOfNewVips=beans;
		notifyDataSetChanged();
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = Global.mInflater.inflate(R.layout.item_group_integralofnewvips, parent, false);
			groupHolder.rl_group = (RelativeLayout) convertView.findViewById(R.id.rl_group);
			groupHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			groupHolder.tv_expand = (TextView) convertView.findViewById(R.id.tv_expand);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		// getGroup maps an empty or null ShopVips to "0", so vipCounts is never null when equals
		// is called below.
		final String vipCounts=getGroup(groupPosition);
		groupHolder.tv_count.setText(setText("全品项新客总数: "+vipCounts+" 人"));
		// A click listener is attached only when the count is not "0"; a zero count gets no toggle
		// from this call.
		if(!vipCounts.equals("0")){
			groupHolder.rl_group.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!vipCounts.equals("0")){
						// Reads the expansion state from the list view at click time rather than
						// using isExpanded, which was captured when this row was bound.
						if (lv.isGroupExpanded(groupPosition)) {
							lv.collapseGroupWithAnimation(groupPosition);
						} else {
							lv.expandGroupWithAnimation(groupPosition);
						}
					}
				}
			});
		}
	

		return convertView;
	}

	@Override
	public View getRealChildView(final int groupPosition,final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder itemHolder;
		if (convertView == null) {
			itemHolder = new ChildHolder();
			convertView = Global.mInflater.inflate(R.layout.item_child_integralofnewvips, parent, false);
			itemHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			itemHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			itemHolder.btn_ranking = (Button) convertView.findViewById(R.id.btn_ranking);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ChildHolder) convertView.getTag();
		}
		
		NewVip newVip=getChild(groupPosition, childPosition);
		
		// Ranks 1 to 3 get their own drawables with the button text cleared; any other Order uses
		// icon_num with the number drawn as text, e.g. Order 7 shows "7".
		if(newVip.Order==1){
			itemHolder.btn_ranking.setBackgroundResource(R.drawable.icon_one);
			itemHolder.btn_ranking.setText("");
		}else if(newVip.Order==2){
			itemHolder.btn_ranking.setBackgroundResource(R.drawable.icon_two);
			itemHolder.btn_ranking.setText("");
		}else if(newVip.Order==3){
			itemHolder.btn_ranking.setBackgroundResource(R.drawable.icon_three);
			itemHolder.btn_ranking.setText("");
		}else{
			itemHolder.btn_ranking.setBackgroundResource(R.drawable.icon_num);
			itemHolder.btn_ranking.setText(newVip.Order+"");
		}
		if(!TextUtils.isEmpty(newVip.UserName)){
			itemHolder.tv_name.setText(newVip.UserName);
			// UserType 1 appends a fixed suffix to the name; this is reached only when the name is
			// non-empty.
			if(newVip.UserType==1){
				itemHolder.tv_name.setText(newVip.UserName+"(店长)");
			}
		}else{
			itemHolder.tv_name.setText("");
		}
		// An empty or null Vips is shown as a count of 0, so a recycled row never keeps the
		// previous entry's count.
		if(!TextUtils.isEmpty(newVip.Vips)){
			itemHolder.tv_count.setText("数量:x "+newVip.Vips);
		}else{
			itemHolder.tv_count.setText("数量:x 0");
		}
		return convertView;
	}

	@Override
	public int getGroupCount() {
		// Always exactly one group, so groupPosition is 0 in every callback.
		return 1;
	}

	@Override
	public String getGroup(int groupPosition) {
		return  TextUtils.isEmpty(integralOfNewVips.ShopVips)?"0":integralOfNewVips.ShopVips;
	}

	@Override
	public NewVip getChild(int groupPosition, int childPosition) {
		// Returns null when the list is null or empty; getRealChildrenCount reports 0 children in
		// that case.
		return (integralOfNewVips.NewVips!=null&&!integralOfNewVips.NewVips.isEmpty()?integralOfNewVips.NewVips.get(childPosition):null);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		return (integralOfNewVips.NewVips!=null&&!integralOfNewVips.NewVips.isEmpty()?integralOfNewVips.NewVips.size():0);
	}
	 private Spannable setText(CharSequence text){
	    	Spannable span=new SpannableString(text);  
	    	 
	 	   // 绿色字体
	 	   ForegroundColorSpan fcSpanRed=new ForegroundColorSpan(Color.GREEN); 
	   	 	// Index 9 is the length of the label before the count, and length-2 drops the trailing
	   	 	// space and unit, so only the count is green. For example, count "12" gives a
	   	 	// 13-character string and the span covers 9 to 11. The method relies on that exact
	   	 	// label format.
	   	 	span.setSpan(fcSpanRed, 9, text.length()-2, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE) ;
	   	 	return span;   
	    }
}
