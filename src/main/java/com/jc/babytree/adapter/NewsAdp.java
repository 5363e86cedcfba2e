/*
 * Renders each NewsBean in the adapter's list as a news row with a title, an HTML summary and a
 * picture. Tapping a row opens the detail screen for that bean. getExView reuses a recycled view
 * through its ViewHolder tag and fills it from getListData(). The Context passed to the
 * constructor is later cast to Activity for navigation, so it must be an Activity.
 */
package com.jc.babytree.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jc.babytree.base.Global;
import com.jc.babytree.bean.NewsBean;
import com.jc.babytree.ui.InfoDetailActivity;
import com.jc.babytree.utils.CommonUtil;
import com.jc.karihome.ui.R;
import com.rentenor.material.widget.RelativeLayout;

/**
 * 
 * @描述:公告adp
 */
public class NewsAdp extends AdapterBase<NewsBean> {

	/**
	 * Kept for the click handler, which casts it to Activity, so any other Context type throws
	 * ClassCastException on tap.
	 */
	Context context;
	
	public NewsAdp(Context mContext) {
		this.context = mContext;
	}
	
	@Override
	protected void onReachBottom() {
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			// A row is inflated only when there is no view to recycle. Its child views are found
			// once and kept in the tag, so reused rows skip the lookups.
			convertView = Global.mInflater.inflate(R.layout.layout_news, null);
			holder = new ViewHolder();

			holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.img = (ImageView) convertView.findViewById(R.id.img_news);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final NewsBean bean = getListData().get(position);

		// SmallTitle is parsed as HTML. An empty one clears the text so a recycled row does not
		// keep the previous bean's summary.
		if (!TextUtils.isEmpty(bean.SmallTitle)) {
			holder.tv_content.setText(Html.fromHtml(bean.SmallTitle));
		} else {
			holder.tv_content.setText("");
		}
		
		if (!TextUtils.isEmpty(bean.Title)) {
			holder.tv_title.setText(bean.Title);
		} else {
			holder.tv_title.setText("");
		}
		
		// A non-empty picture is sent to the image loader only if it passes the URL check. An
		// empty or non-URL one shows the launcher icon.
		if (!TextUtils.isEmpty(bean.Picture) && CommonUtil.isUrl(bean.Picture)) {
			imageLoader.displayImage(bean.Picture, holder.img);
		} else {
			holder.img.setImageResource(R.drawable.ic_launcher);
		}
		
		// A new listener is set on every bind, so the captured final bean is always the one at
		// this position.
		holder.rl_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Bundle bundle=new Bundle();
				// The whole bean is put in the bundle under the key "obj", which requires NewsBean
				// to be Serializable.
				bundle.putSerializable("obj", bean);
				CommonUtil.gotoActivityWithData((Activity)context, InfoDetailActivity.class, bundle, false);
				
			}
		});

		return convertView;
	}

	static class ViewHolder {
		RelativeLayout rl_item;
		TextView tv_content;
		TextView tv_title;
		ImageView img;
	}
}
