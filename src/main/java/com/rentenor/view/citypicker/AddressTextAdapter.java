/*
 * Feeds a WheelView from a list of strings. getItem creates each centred, single-line TextView the
 * first time its index is asked for, and caches it both by index and in creation order. The size
 * of the list at construction fixes the item count. Callers can restyle the created views through
 * getTextViews.
 */
package com.rentenor.view.citypicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rentenor.view.wheelview.WheelViewAdapter;

import java.util.ArrayList;

/**
 * Wheel adapter over a list of names. Each item is a centred TextView, made on first use and kept;
 * the item at currentItem starts at maxTextSize (sp), the others at minTextSize.
 */
public class AddressTextAdapter implements WheelViewAdapter {
	private Context context;
	private ArrayList<String> list;
	private int currentItem;
	private int maxTextSize;
	private int minTextSize;
	private TextView[] items;
	private ArrayList<View> textViews = new ArrayList<View>();

	public AddressTextAdapter(Context context, ArrayList<String> list, int currentItem,
			int maxTextSize, int minTextSize) {
		this.context = context;
		this.list = list;
		this.currentItem = currentItem;
		this.maxTextSize = maxTextSize;
		this.minTextSize = minTextSize;
		// Sized once, so items added to the list afterwards are never shown.
		this.items = new TextView[list.size()];
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index) {
		if (items[index] == null) {
			TextView textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setMaxLines(1);
			textView.setTextColor(Color.BLACK);
			// 6 dp truncated to whole pixels, above and below the text.
			int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
			textView.setPadding(0, pad, 0, pad);
			textView.setText(getItemText(index));
			// The text size is set only at creation; a later change of the current item does not
			// restyle an existing view.
			textView.setTextSize(index == currentItem ? maxTextSize : minTextSize);
			items[index] = textView;
			// Views are stored in creation order, which follows the order the wheel asked for
			// them, not index order.
			textViews.add(textView);
		}
		return items[index];
	}

	public CharSequence getItemText(int index) {
		return list.get(index);
	}

	/**
	 * 已创建的条目视图(TextView)
	 */
	public ArrayList<View> getTextViews() {
		return textViews;
	}
}
