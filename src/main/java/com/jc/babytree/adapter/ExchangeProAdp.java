/*
 * Supplies a two-group AnimatedExpandableListView. Group 0 holds the pro_ex products that can be
 * exchanged and group 1 holds the pro_nex products that cannot, and each group header is taken
 * from the title array. Child rows show the name, the points value or a fallback text, and an
 * image loaded by the shared ImageLoader with the launcher icon as fallback. Tapping a group-0
 * child passes its id, Idot and name to the registered listener, while tapping a group-1 child
 * only shows a toast. setData swaps both lists and calls notifyDataSetChanged so the view rebinds.
 */
package com.jc.babytree.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.ExchangePro;
import com.jc.babytree.utils.CommonUtil;
import com.jc.babytree.widget.AnimatedExpandableListView;
import com.jc.karihome.ui.R;
import com.rentenor.material.widget.RelativeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ExchangeProAdp extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

	/**
	 * 自定义接口，用于回调条目点击事件
	 */
	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position, String proid, String idot, String proname);
	}

	/**
	 * Must be set before a group-0 child is tapped, because the click handler calls mListener
	 * without a null check.
	 */
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * This is the Universal Image Loader shared singleton, so its memory cache is shared with
	 * every other user of getInstance.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	/**
	 * Two entries fix the group count at 2. Index 0 and index 1 line up with pro_ex and pro_nex in
	 * every group-keyed method.
	 */
	String[] title = { "可兑换（积分足够兑换）", "兑换产品（积分不足兑换）", };
	List<ExchangePro> pro_ex = new ArrayList<ExchangePro>();
	List<ExchangePro> pro_nex = new ArrayList<ExchangePro>();

	private onRightItemClickListener mListener = null;

	/**
	 * Overwritten on every child bind; it only carries the item between the steps of one
	 * getRealChildView call.
	 */
	ExchangePro bean;

	Context context;

	public ExchangeProAdp(Context context, ArrayList<ExchangePro> ex, ArrayList<ExchangePro> nex) {
		this.context = context;
		this.pro_ex = ex;
		this.pro_nex = nex;

		// Shows the launcher icon for an empty URI or a failed load and a loading image while
		// fetching. It resets the view first so a recycled row doesn't flash its old picture,
		// caches in memory, decodes to RGB_565 (2 bytes per pixel instead of ARGB_8888's 4) and
		// applies EXIF orientation.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher)
				.showImageOnLoading(R.drawable.image_loading).resetViewBeforeLoading(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).build();
	}

	/**
	 * Both lists are replaced together. Neither may be null, because the child counts call size on
	 * them.
	 */
	public void setData(ArrayList<ExchangePro> ex, ArrayList<ExchangePro> nex) {
		this.pro_ex = ex;
		this.pro_nex = nex;
		notifyDataSetChanged();
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TitleHolder holder = null;
		if (convertView == null) {
			convertView = Global.mInflater.inflate(R.layout.layout_title, null);
			holder = new TitleHolder();
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_line);
			convertView.setTag(holder);
		} else {
			holder = (TitleHolder) convertView.getTag();
		}

		// groupPosition is 0 or 1 here, since getGroupCount returns title.length.
		holder.tv_title.setText(title[groupPosition]);

		// The empty listener makes the header text clickable with no action of its own.
		holder.tv_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		return convertView;
	}

	/**
	 * AnimatedExpandableListAdapter asks this method for child rows in place of getChildView.
	 */
	@Override
	public View getRealChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = Global.mInflater.inflate(R.layout.layout_news, null);
			holder = new ViewHolder();
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.img = (ImageView) convertView.findViewById(R.id.img_news);
			holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The placeholder remains only for a group other than 0 or 1. Groups 0 and 1 replace it
		// with the list item at childPosition.
		bean = new ExchangePro();
		if (groupPosition == 0) {
			bean = pro_ex.get(childPosition);
		} else if (groupPosition == 1) {
			bean = pro_nex.get(childPosition);
		}
		// Empty Idot shows a fixed text, so a recycled row never keeps an old points value.
		if (!TextUtils.isEmpty(bean.Idot)) {
			holder.tv_content.setText("兑换分值：" + bean.Idot);
		} else {
			holder.tv_content.setText("此产品无兑换分值");
		}
		if (!TextUtils.isEmpty(bean.ProName)) {
			holder.tv_title.setText(bean.ProName);
		}
		// An empty or non-URL picture shows the launcher icon.
		if (!TextUtils.isEmpty(bean.Picture) && CommonUtil.isUrl(bean.Picture)) {
			imageLoader.displayImage(bean.Picture, holder.img, options);
		} else {
			holder.img.setImageResource(R.drawable.ic_launcher);
		}
		// Re-set on each bind with final positions. The click reads pro_ex at tap time, so it
		// reflects whatever list setData has installed since.
		holder.rl_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (groupPosition == 0) {
					mListener.onRightItemClick(v, childPosition, pro_ex.get(childPosition).ProID, pro_ex.get(childPosition).Idot,
							pro_ex.get(childPosition).ProName);
				} else if (groupPosition == 1) {
					Toast.makeText(context, "您再点也没用,可兑换分值不够了啦", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return convertView;
	}

	@Override
	public int getGroupCount() {
		return title.length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return title[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (groupPosition == 0) {
			return pro_ex.get(childPosition);
		} else if (groupPosition == 1) {
			return pro_nex.get(childPosition);
		}
		// Reached only for a group index outside the two titles.
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child shares id 0; hasStableIds returning false keeps the list from relying on
		// these ids.
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are reported as not selectable; row taps are handled by the rl_item listener
		// set in getRealChildView.
		return false;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		// Group 0 counts pro_ex and group 1 counts pro_nex; any other index has no children.
		if (groupPosition == 0) {
			return pro_ex.size();
		} else if (groupPosition == 1) {
			return pro_nex.size();
		}
		return 0;
	}

	static class ViewHolder {
		TextView tv_title;
		TextView tv_content;
		ImageView img;
		RelativeLayout rl_item;
	}

	static class TitleHolder {
		TextView tv_title;
	}

}
