/*
 * Binds exchange products into recycled rows of the news layout. Each row shows the product name,
 * a cost label built from Idot, and the picture, which is loaded through the base class's
 * imageLoader and options. A ViewHolder is stored as the row's tag so that later binds skip the
 * findViewById lookups. Only when the adapter is built with num equal to 2 does tapping a row pass
 * the product's ProID, Idot and ProName to the listener given to setOnRightItemClickListener. That
 * listener must be set before any such tap.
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
import com.jc.babytree.bean.ExchangePro;
import com.jc.babytree.utils.CommonUtil;
import com.jc.karihome.ui.R;
import com.rentenor.material.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CidComNewAdp extends AdapterBase<ExchangePro> {

	/**
	 * Holds the list passed to the constructor; getExView reads its rows through the base class's
	 * getItem instead.
	 */
	List<ExchangePro> orders = new ArrayList<ExchangePro>();
	/**
	 * Chosen once at construction; the value 2 turns on row click forwarding in getExView.
	 */
	int num = 0;

	public CidComNewAdp(Activity a, List<ExchangePro> orders, int num) {
		curActivity = a;
		this.orders = orders;
		this.num = num;
	}

	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means a fresh row: inflate it against parent without attaching, look
		// up its children once and keep them in the tag. A recycled row reuses the holder from its
		// tag.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = Global.mInflater.inflate(R.layout.layout_news, parent, false);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.img = (ImageView) convertView.findViewById(R.id.img_news);
			holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ExchangePro order = (ExchangePro) getItem(position);

		// When Idot or ProName is empty, the text is left unchanged, so a recycled row keeps what
		// it showed before. Example: Idot "30" gives the label followed by "30" and the unit
		// suffix.
		if (!TextUtils.isEmpty(order.Idot)) {
			holder.tv_content.setText("兑换卡币：" + order.Idot + "卡币");
		}
		if (!TextUtils.isEmpty(order.ProName)) {
			holder.tv_title.setText(order.ProName);
		}
		// An empty picture, or a non-empty value that is not a URL, falls back to the launcher icon.
		if (!TextUtils.isEmpty(order.Picture) && CommonUtil.isUrl(order.Picture)) {
			imageLoader.displayImage(order.Picture, holder.img, options);
		} else {
			holder.img.setImageResource(R.drawable.ic_launcher);
		}

		// No listener is set for other num values. num is fixed per adapter, so rows recycled
		// within it never carry one either.
		if (num == 2) {
			holder.rl_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// position and order are final captures taken at bind time, so the callback
					// reports the item this row showed when it was last bound.
					mListener.onRightItemClick(v, position, order.ProID, order.Idot, order.ProName);
				}
			});
		}

		return convertView;
	}

	/**
	 * Colours the text green from index 4 up to, but not including, length minus 2. Example: for a
	 * length of 10, indices 4 to 7 turn green. Text shorter than 6 characters gives an end before
	 * the start, and SpannableString rejects that with an exception.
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
	 * Written only by setData.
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
	 * Stays null until setOnRightItemClickListener is called; a num-2 row tap calls it directly.
	 */
	private onRightItemClickListener mListener = null;

	Activity curActivity;

	/**
	 * Caches the row's child views so a recycled row can be rebound without new lookups.
	 */
	static class ViewHolder {
		TextView tv_title;
		TextView tv_content;
		ImageView img;
		RelativeLayout rl_item;
	}

	/**
	 * 自定义接口，用于回调条目点击事件
	 */
	public interface onRightItemClickListener {
		/**
		 * Receives the tapped row view, its list position, and the product's id, Idot and name
		 * strings exactly as stored on the item.
		 */
		void onRightItemClick(View v, int position, String proid, String idot, String proname);
	}

	public void setOnRightItemClickListener(onRightItemClickListener listener) {

		mListener = listener;

	}

}
