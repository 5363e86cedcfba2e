/*
 * Feeds an animated expandable list with one fixed-title group whose children are exchanged
 * products from an ExchangeProList list. The list comes in through the constructor and can be
 * replaced through setData, which triggers a redraw. getRealChildrenCount and getChild read the
 * list directly, so a null or empty list yields no children. The header reuses the new-customer
 * group layout and toggles expansion through the list view kept from the constructor.
 */
package com.jc.babytree.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.ExchangeProList;
import com.jc.babytree.widget.AnimatedExpandableListView;
import com.jc.karihome.ui.R;

import java.util.ArrayList;

public class MyExchangeVoucherAdp extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    ArrayList<ExchangeProList> bean;
    AnimatedExpandableListView lv;

    static class ChildHolder {
        public TextView tv_name;
        public TextView tv_count;
    }

    static class GroupHolder {
        public RelativeLayout rl_group;
        public TextView tv_name;
        public TextView tv_expand;
    }

    public MyExchangeVoucherAdp(AnimatedExpandableListView lv, ArrayList<ExchangeProList> bean) {
        this.lv = lv;
        this.bean = bean;
    }

    public void setData(ArrayList<ExchangeProList> bean) {
        this.bean = bean;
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
            // The title goes into the shared group layout's view with id tv_count, held here under
            // the name tv_name.
            groupHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_count);
            groupHolder.tv_expand = (TextView) convertView.findViewById(R.id.tv_expand);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        groupHolder.tv_name.setText("已兑换产品");
        // The toggle listener is attached only when there is at least one product; a null or empty
        // list leaves the header without one from this call.
        if (bean != null && !bean.isEmpty()) {
            groupHolder.rl_group.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                        // Reads expansion state from the list view at click time, not from the
                        // isExpanded argument captured at bind.
                        if (lv.isGroupExpanded(groupPosition)) {
                            lv.collapseGroupWithAnimation(groupPosition);
                        } else {
                            lv.expandGroupWithAnimation(groupPosition);
                        }
                }
            });
        }


        return convertView;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder itemHolder;
        if (convertView == null) {
            itemHolder = new ChildHolder();
            convertView = Global.mInflater.inflate(R.layout.item_child_integralcompetition, parent, false);
            itemHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_proname);
            itemHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ChildHolder) convertView.getTag();
        }

        // getChild never returns null: with no data it returns a new empty ExchangeProList, so the
        // empty checks below are the only guard against missing fields.
        ExchangeProList existing = getChild(groupPosition, childPosition);
        if (!TextUtils.isEmpty(existing.ProName)) {
            itemHolder.tv_name.setText(existing.ProName);
        } else {
            itemHolder.tv_name.setText("");
        }

        // An empty or null Amount is shown as a count of 0 rather than left blank.
        if (!TextUtils.isEmpty(existing.Amount)) {
            itemHolder.tv_count.setText("数量:x " + existing.Amount);
        } else {
            itemHolder.tv_count.setText("数量:x 0");
        }
        return convertView;
    }

    @Override
    public int getGroupCount() {
        // Always one group, so groupPosition is 0 in every callback.
        return 1;
    }

    @Override
    public String getGroup(int groupPosition) {
        // The group carries no data of its own; the header text is fixed in getGroupView.
        return "";
    }

    @Override
    public ExchangeProList getChild(int groupPosition, int childPosition) {
        return (bean != null && !bean.isEmpty() ? bean.get(childPosition) : new ExchangeProList());
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are simply the child index, which hasStableIds reports as stable.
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
        return (bean != null && !bean.isEmpty() ? bean.size() : 0);
    }

}
