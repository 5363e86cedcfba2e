/*
 * Called once per step of WheelView's current item, with the indices before and after. A scroll
 * across several rows gives one call per row.
 */
package com.rentenor.view.wheelview;

/**
 * Told when the current item of a WheelView changes.
 */
public interface OnWheelChangedListener {
	void onItemChanged(WheelView wheel, int oldValue, int newValue);
}
