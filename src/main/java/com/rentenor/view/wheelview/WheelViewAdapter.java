/*
 * Contract a WheelView uses to learn how many items it has and to get the view for each index.
 */
package com.rentenor.view.wheelview;

import android.view.View;

/**
 * Items of a WheelView. getItem returns the view that shows an item; the wheel lays it out to the
 * row size and draws it, so the same view may be returned again for the same index.
 */
public interface WheelViewAdapter {
	int getItemsCount();

	View getItem(int index);
}
