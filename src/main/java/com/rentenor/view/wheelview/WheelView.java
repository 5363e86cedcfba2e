/*
 * Draws the current item and its neighbours into one View, without child views. Each adapter view
 * is measured, laid out to a row and drawn at a vertical position set by its distance from
 * currentItem plus scrollOffset. Drags, flings and the snap-back all feed pixel deltas into
 * doScroll. doScroll steps currentItem each time the offset passes half a row and reports every
 * step. computeScroll drives flings through the Scroller and, once they stop, snaps the offset
 * back to zero before reporting the end of scrolling.
 */
package com.rentenor.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: draws the adapter's item views in rows, the current item in the middle between
 * two lines. A vertical drag or fling moves the current item; each change is reported to the
 * changing listeners, and the scrolling listeners hear when movement starts and when it settles.
 */
public class WheelView extends View {
	/**
	 * Length in milliseconds of the snap-back to a whole row.
	 */
	private static final int JUSTIFY_DURATION = 200;

	private WheelViewAdapter viewAdapter;
	private int visibleItems = 5;
	private int currentItem = 0;
	/** 内容相对当前项的垂直位移(像素),向上拖为负 */
	private int scrollOffset = 0;
	/**
	 * Starts at 36 dp and only grows, to the tallest item view measured.
	 */
	private int itemHeight = 0;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private Scroller scroller;
	private int lastScrollY;
	private VelocityTracker velocityTracker;
	private float lastTouchY;
	private float downY;
	/**
	 * True from the start of a drag or tap-scroll until finishScrolling. It guards against
	 * repeated start or finish callbacks.
	 */
	private boolean isScrollingPerformed;
	private boolean isDragging;
	private int touchSlop;
	private Paint linePaint;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		linePaint = new Paint();
		linePaint.setColor(Color.GRAY);
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
		itemHeight = (int) (36 * context.getResources().getDisplayMetrics().density);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// Stops any fling and drops the partial offset. currentItem is kept; onDraw clamps it if
		// the new adapter is shorter.
		scroller.forceFinished(true);
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// Clamped into range: with 10 items, 12 becomes 9 and -1 becomes 0. Listeners hear only a
		// real change, and count 0 does nothing.
		index = Math.max(0, Math.min(count - 1, index));
		scrollOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onItemChanged(this, oldValue, newValue);
		}
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/**
	 * Lays an item view out to the row size; the row height grows to the tallest item seen.
	 */
	private View prepareItem(int index, int width) {
		// The adapter must return a view for every index in range; index checks happen in the
		// callers.
		View view = viewAdapter.getItem(index);
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemHeight = Math.max(itemHeight, view.getMeasuredHeight());
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (getItemsCount() > 0 && width > 0) {
			// Only the current item is measured here, to seed itemHeight. With 36 dp rows at
			// density 2 and 5 visible items, the wanted height is 72 × 5 = 360 px plus padding.
			prepareItem(Math.min(currentItem, getItemsCount() - 1), width);
		}
		int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		int width = getWidth();
		if (count == 0 || width == 0) {
			return;
		}
		// A shorter adapter can leave currentItem past the end; it is pulled back to the last
		// item.
		if (currentItem >= count) {
			currentItem = count - 1;
		}
		int centerTop = (getHeight() - itemHeight) / 2;
		// One extra row on each side covers the rows sliding in during a scroll. Five visible
		// items give half = 3, so the current item ±3 is drawn.
		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= count) {
				continue;
			}
			View view = prepareItem(i, width);
			view.layout(0, 0, width, itemHeight);
			canvas.save();
			// The row's top is the centred slot, moved by whole rows for its distance from the
			// current item, then by scrollOffset. The two lines below frame the centred slot.
			canvas.translate(0, centerTop + (i - currentItem) * itemHeight + scrollOffset);
			view.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, centerTop, width, centerTop, linePaint);
		canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true, consuming touches even when disabled or empty so they do not fall
		// through to views below.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (getParent() != null) {
					// Stops parents from intercepting, so a vertical scroll parent does not steal
					// the drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				scroller.forceFinished(true);
				downY = lastTouchY = event.getY();
				isDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!isDragging && Math.abs(event.getY() - downY) > touchSlop) {
					isDragging = true;
					startScrolling();
					// lastTouchY is reset when the drag starts, so the slop distance itself does
					// not jump the content.
					lastTouchY = event.getY();
				}
				if (isDragging) {
					int delta = (int) (event.getY() - lastTouchY);
					lastTouchY = event.getY();
					doScroll(delta);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isDragging) {
					velocityTracker.computeCurrentVelocity(1000);
					int velocity = (int) velocityTracker.getYVelocity();
					lastScrollY = 0;
					// Flings from y 0 with effectively no bounds. doScroll returning false at the
					// first or last item is what stops it.
					scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
					invalidate();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// 点击上下的条目时转到该条目
					int row = (int) Math.floor((event.getY() - (getHeight() - itemHeight) / 2f) / itemHeight);
					if (row != 0) {
						startScrolling();
						setCurrentItem(currentItem + row);
						finishScrolling();
					}
				}
				isDragging = false;
				velocityTracker.recycle();
				velocityTracker = null;
				break;
		}
		return true;
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	/**
	 * Moves the content by delta pixels, stepping the current item whenever it passes half a row.
	 * Returns false once the wheel is held at its first or last item.
	 */
	private boolean doScroll(int delta) {
		int count = getItemsCount();
		scrollOffset += delta;
		boolean moved = true;
		// Half a row decides the step. With rows of 72, an offset of 50 exceeds 36, becomes 50 -
		// 72 = -22, and the current item moves up one. At the first item the offset is held at
		// +36, and at the last at -36.
		while (scrollOffset > itemHeight / 2) {
			if (currentItem == 0) {
				scrollOffset = Math.min(scrollOffset, itemHeight / 2);
				moved = false;
				break;
			}
			scrollOffset -= itemHeight;
			changeCurrent(currentItem - 1);
		}
		while (scrollOffset < -itemHeight / 2) {
			if (currentItem >= count - 1) {
				scrollOffset = Math.max(scrollOffset, -itemHeight / 2);
				moved = false;
				break;
			}
			scrollOffset += itemHeight;
			changeCurrent(currentItem + 1);
		}
		invalidate();
		return moved;
	}

	private void changeCurrent(int index) {
		int old = currentItem;
		currentItem = index;
		notifyChangingListeners(old, index);
	}

	@Override
	public void computeScroll() {
		if (!scroller.computeScrollOffset()) {
			// While the finger is down nothing settles. After release, a leftover offset starts a
			// snap-back of -scrollOffset (an offset of -22 scrolls +22 over 200 ms). Only once the
			// offset is zero does finishScrolling fire.
			if (isScrollingPerformed && !isDragging) {
				if (scrollOffset != 0) {
					// 回弹到整行
					lastScrollY = 0;
					scroller.startScroll(0, 0, 0, -scrollOffset, JUSTIFY_DURATION);
					invalidate();
				} else {
					finishScrolling();
				}
			}
			return;
		}
		int y = scroller.getCurrY();
		// The Scroller reports absolute positions, so the change since the last frame becomes the
		// delta for doScroll.
		int delta = y - lastScrollY;
		lastScrollY = y;
		if (!doScroll(delta)) {
			scroller.forceFinished(true);
		}
		invalidate();
	}
}
