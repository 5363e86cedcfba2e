/*
 * Plain value holder for one swipe-menu button. Fields are only stored and returned; the context
 * argument is unused.
 */
package com.jc.babytree.widget.swipelistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: background, width in pixels and an icon.
 */
public class SwipeMenuItem {
	private Drawable mBackground;
	private int mWidth;
	/**
	 * Drawable resource id; 0 until setIcon is called, just as the background is null until set.
	 */
	private int mIcon;

	/**
	 * The context is not needed to hold these values; the list view builds the button views.
	 */
	public SwipeMenuItem(Context context) {
	}

	public void setBackground(Drawable background) {
		mBackground = background;
	}

	public Drawable getBackground() {
		return mBackground;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setIcon(int resId) {
		mIcon = resId;
	}

	public int getIcon() {
		return mIcon;
	}
}
