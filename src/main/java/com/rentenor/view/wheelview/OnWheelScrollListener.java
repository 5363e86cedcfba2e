/*
 * Called in pairs. onScrollingStarted fires when a drag passes the slop or a tap moves to another
 * row. onScrollingFinished fires once the wheel has settled with no leftover offset.
 */
package com.rentenor.view.wheelview;

/**
 * Told when a WheelView starts moving under a drag and when it has come to rest on an item.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
