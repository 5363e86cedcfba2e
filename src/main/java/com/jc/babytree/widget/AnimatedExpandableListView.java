/*
 * Adds timed animations to expanding and collapsing groups. Expanding marks the group on the
 * adapter; for a fixed time every child view bound for it plays a slide-and-fade-in. Collapsing
 * fades the group's visible child rows, waits the same time, clears the animations and only then
 * collapses. Both rely on the adapter being set through the typed setAdapter overload.
 */
package com.jc.babytree.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can open and close with a short animation: on expand the new
 * child rows slide in, on collapse the visible child rows fade out before the group closes.
 * Adapters extend {@link AnimatedExpandableListAdapter} and supply the real child views.
 */
public class AnimatedExpandableListView extends ExpandableListView {
	/**
	 * In milliseconds; used both as the animation length and as the delay for the timed reset and
	 * collapse.
	 */
	private static final int ANIMATION_DURATION = 250;

	private AnimatedExpandableListAdapter adapter;

	public AnimatedExpandableListView(Context context) {
		super(context);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this overload records the adapter. If a plain ExpandableListAdapter reference is
	 * passed, the base method is used and expand runs without animation.
	 */
	public void setAdapter(AnimatedExpandableListAdapter adapter) {
		this.adapter = adapter;
		super.setAdapter(adapter);
	}

	/**
	 * Expands the group; its child rows animate in as they are first drawn.
	 */
	public boolean expandGroupWithAnimation(int groupPos) {
		if (adapter != null) {
			// Set before expandGroup so the child views bound during the resulting layout see it;
			// the delayed reset stops later rebinds, such as scrolling, from animating.
			adapter.animatingGroup = groupPos;
			postDelayed(new Runnable() {
				@Override
				public void run() {
					adapter.animatingGroup = -1;
				}
			}, ANIMATION_DURATION);
		}
		// Returns expandGroup's own result. If the group was already open it returns false, but
		// the marker still stays set for the full duration.
		return expandGroup(groupPos);
	}

	/**
	 * Fades out the group's visible child rows, then collapses it.
	 */
	public boolean collapseGroupWithAnimation(final int groupPos) {
		if (!isGroupExpanded(groupPos)) {
			return false;
		}
		// Only on-screen rows have views, so only they can fade; off-screen children just
		// disappear when the group closes.
		int first = getFirstVisiblePosition();
		boolean animated = false;
		for (int i = 0; i < getChildCount(); i++) {
			// Turns the flat list position into a packed group/child position, so the group's
			// header and other groups' rows are left alone.
			long packed = getExpandableListPosition(first + i);
			if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
					&& getPackedPositionGroup(packed) == groupPos) {
				AlphaAnimation fade = new AlphaAnimation(1f, 0f);
				fade.setDuration(ANIMATION_DURATION);
				// fillAfter keeps the rows transparent after the fade until the collapse, so they
				// do not flash back at full opacity.
				fade.setFillAfter(true);
				getChildAt(i).startAnimation(fade);
				animated = true;
			}
		}
		// No visible child rows, for example when the group is scrolled off screen, so the group
		// collapses at once.
		if (!animated) {
			return collapseGroup(groupPos);
		}
		postDelayed(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < getChildCount(); i++) {
					// The animations are cleared on every child view, not only the faded ones:
					// views are recycled, and a leftover fillAfter would keep a reused row
					// invisible.
					getChildAt(i).clearAnimation();
				}
				collapseGroup(groupPos);
			}
		}, ANIMATION_DURATION);
		// true means a collapse is scheduled; it happens after the delay, not before this returns.
		return true;
	}

	/**
	 * Adapter base: implement getRealChildView and getRealChildrenCount instead of getChildView and
	 * getChildrenCount.
	 */
	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
		/** 正在展开动画的组,-1 表示没有 */
		int animatingGroup = -1;

		public abstract View getRealChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent);

		public abstract int getRealChildrenCount(int groupPosition);

		/**
		 * Final so every child view passes the animatingGroup check; subclasses supply views
		 * through getRealChildView instead.
		 */
		@Override
		public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
			if (groupPosition == animatingGroup) {
				AnimationSet set = new AnimationSet(true);
				// Moves from one full row height above (-1 of its own height) to its place, while
				// the alpha goes from 0 to 1. The set shares one interpolator between the two
				// animations.
				TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
						Animation.RELATIVE_TO_SELF, 0f);
				set.addAnimation(slide);
				set.addAnimation(new AlphaAnimation(0f, 1f));
				set.setDuration(ANIMATION_DURATION);
				view.startAnimation(set);
			}
			return view;
		}

		/**
		 * Final so the count always comes from getRealChildrenCount, to match getRealChildView.
		 */
		@Override
		public final int getChildrenCount(int groupPosition) {
			return getRealChildrenCount(groupPosition);
		}
	}
}
