/*
 * Static view helpers that pick between newer framework calls and older fallbacks by SDK level,
 * plus a lookup in a state array.
 */
package com.rentenor.material.util;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtil {
	/**
	 * Integer division gives 16 ms, one frame at 60 frames per second.
	 */
	public static final long FRAME_DURATION = 1000 / 60;

	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

	@SuppressLint("NewApi")
	public static int generateViewId() {
		if (Build.VERSION.SDK_INT < 17) {
			// Compare-and-set retry loop: if another thread moved the counter between get and set,
			// it rereads and tries again. Example: at 0x00FFFFFF it returns that value and stores
			// 1.
			for (;;) {
				final int result = sNextGeneratedId.get();
				// aapt-generated IDs have the high byte nonzero; clamp to the
				// range under that.
				int newValue = result + 1;
				if (newValue > 0x00FFFFFF)
					newValue = 1; // Roll over to 1, not 0.
				if (sNextGeneratedId.compareAndSet(result, newValue)) {
					return result;
				}
			}
		} else {
			return View.generateViewId();
		}
	}

	public static boolean hasState(int[] stateSet, int state) {
		boolean hasState = false;

		// A null state set counts as not containing the state.
		if (stateSet != null) {
			for (int s : stateSet) {
				if (s == state) {
					hasState = true;
					break;
				}
			}
		}

		return hasState;
	}

	public static void setBackground(View v, Drawable drawable) {
		if (Build.VERSION.SDK_INT >= 16) {
			v.setBackground(drawable);
		} else {
			v.setBackgroundDrawable(drawable);
		}
	}
}
