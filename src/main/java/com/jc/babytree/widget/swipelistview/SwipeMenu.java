/*
 * Holds menu items in the order they are added; getMenuItems returns that same live list.
 */
package com.jc.babytree.widget.swipelistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown behind one row of a SwipeMenuListView, filled by a SwipeMenuCreator.
 */
public class SwipeMenu {
	private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	/**
	 * The live list, so changes made through it show in the menu.
	 */
	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}
