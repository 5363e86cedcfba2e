/*
 * Adds a per-row swipe menu to a ListView by wrapping the caller's adapter. Each row view sits
 * inside a RowLayout, next to a menu built from the SwipeMenuCreator. dispatchTouchEvent runs a
 * small state machine for each gesture. On down it records the start point and the touched row. On
 * the first move past the touch slop it decides whether the gesture is a vertical scroll (left to
 * the list), a horizontal swipe (handled here by changing the row's offset), or blocked because it
 * closed an open menu. At most one row is tracked as open in mOpenRow, and getView clears it when
 * that row is recycled.
 */
package com.jc.babytree.widget.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * ListView whose rows slide left on a horizontal swipe to show the menu built by the
 * SwipeMenuCreator. Each adapter row is wrapped in a layout that holds the row and its menu. A tap
 * on a menu button calls OnMenuItemClickListener; returning false closes the menu. A touch
 * anywhere else while a menu is open only closes it. Taps and vertical scrolls go to the ListView
 * as usual, so setOnItemClickListener keeps working.
 */
public class SwipeMenuListView extends ListView {
	/**
	 * The per-gesture states. Each ACTION_DOWN resets the state to STATE_NONE. Under STATE_BLOCK
	 * and STATE_SWIPE the rest of the gesture never reaches the ListView.
	 */
	private static final int STATE_NONE = 0;
	private static final int STATE_SWIPE = 1;
	private static final int STATE_VERTICAL = 2;
	private static final int STATE_BLOCK = 3;

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	/**
	 * Distance in pixels a finger must travel before a move counts as a swipe or a vertical
	 * scroll.
	 */
	private int mTouchSlop;
	private int mState = STATE_NONE;
	private float mDownX, mDownY;
	/**
	 * Offset of mTouchRow when the swipe began, so a swipe on an already open row continues from
	 * its open position.
	 */
	private int mStartOffset;
	/**
	 * Row under the finger at ACTION_DOWN, or null when the touch is off the rows.
	 */
	private RowLayout mTouchRow;
	/**
	 * The only row left open, or null. It is set only when a swipe ends past half the menu width.
	 * It is cleared by closeOpenRow, by a short swipe on that row, or when getView recycles it.
	 */
	private RowLayout mOpenRow;

	/**
	 * Called when a menu button is tapped, with the row's adapter position, its SwipeMenu and the
	 * button's index. Returning true keeps the menu open; returning false closes it.
	 */
	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public SwipeMenuListView(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// A null adapter is passed through unwrapped, so clearing the list works as in a plain
		// ListView. Otherwise the list holds a MenuAdapter, whose getWrappedAdapter returns the
		// caller's adapter.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	/**
	 * Events returned true here are consumed without calling super, so the list sees neither a
	 * click nor a scroll from them. Everything else falls through to ListView at the end.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				mState = STATE_NONE;
				mTouchRow = rowAt(ev.getX(), ev.getY());
				if (mOpenRow != null) {
					// A touch counts as on the menu only when it lands on the open row, to the
					// right of its slid content. For example, a width of 1080 and an offset of 300
					// put the menu at x ≥ 780, and such a touch goes on to super so the button can
					// receive it.
					boolean onMenu = mTouchRow == mOpenRow
							&& ev.getX() >= mOpenRow.getWidth() - mOpenRow.mOffset;
					if (!onMenu) {
						// 有打开的菜单时,点别处只收起菜单
						closeOpenRow();
						// From here the whole gesture is consumed: later moves and the up are
						// swallowed, so closing a menu never also clicks or scrolls the list.
						mState = STATE_BLOCK;
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mState == STATE_BLOCK) {
					return true;
				}
				if (mState == STATE_SWIPE) {
					// The row slides left by as far as the finger has moved left from the down
					// point. Start offset 0, down at x 900 and now at x 700 gives an offset of
					// 200. setOffset clamps the result to 0..mMenuWidth.
					mTouchRow.setOffset(mStartOffset + (int) (mDownX - ev.getX()));
					return true;
				}
				if (mState == STATE_NONE) {
					float dx = Math.abs(ev.getX() - mDownX);
					float dy = Math.abs(ev.getY() - mDownY);
					// Vertical wins only when the vertical travel passes the slop and exceeds the
					// horizontal travel. The list then scrolls for the rest of the gesture,
					// because STATE_VERTICAL is never checked again.
					if (dy > mTouchSlop && dy > dx) {
						mState = STATE_VERTICAL;
					} else if (dx > mTouchSlop && mTouchRow != null && mTouchRow.mMenuWidth > 0) {
						mState = STATE_SWIPE;
						mStartOffset = mTouchRow.mOffset;
						// 取消列表自身对本次触摸的处理(按下状态、长按、点击)
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.dispatchTouchEvent(cancel);
						cancel.recycle();
						if (getParent() != null) {
							// Keeps a scrolling parent from taking over the gesture while the row
							// is being swiped.
							getParent().requestDisallowInterceptTouchEvent(true);
						}
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mState == STATE_BLOCK) {
					mState = STATE_NONE;
					return true;
				}
				if (mState == STATE_SWIPE) {
					mState = STATE_NONE;
					// On release the row snaps open or shut at half the menu width. With
					// mMenuWidth 300 the threshold is 300 / 2 = 150: an offset of 160 opens the
					// row, and 150 closes it.
					if (mTouchRow.mOffset > mTouchRow.mMenuWidth / 2) {
						mTouchRow.setOffset(mTouchRow.mMenuWidth);
						// mTouchRow can only be mOpenRow or a row opened while none was open. A
						// touch outside the open row's menu already took the STATE_BLOCK path and
						// closed it.
						mOpenRow = mTouchRow;
					} else {
						mTouchRow.setOffset(0);
						if (mOpenRow == mTouchRow) {
							mOpenRow = null;
						}
					}
					return true;
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Maps a touch point to the RowLayout child under it. pointToPosition gives an adapter
	 * position, and subtracting the first visible position turns it into a child index. Any child
	 * not made by MenuAdapter yields null.
	 */
	private RowLayout rowAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION) {
			return null;
		}
		View view = getChildAt(position - getFirstVisiblePosition());
		return view instanceof RowLayout ? (RowLayout) view : null;
	}

	/**
	 * Snaps the open row shut at once, with no animation, and forgets it.
	 */
	private void closeOpenRow() {
		if (mOpenRow != null) {
			mOpenRow.setOffset(0);
			mOpenRow = null;
		}
	}

	/**
	 * Builds one menu for a row. It asks the creator to fill a fresh SwipeMenu, adds one ImageView
	 * per item at that item's width, and sums the widths into the row's menu width; items of 200
	 * and 150 px give 350. Runs once per RowLayout, so the menu stays with the row through
	 * recycling.
	 */
	private void buildMenu(final RowLayout row) {
		SwipeMenu menu = new SwipeMenu();
		mMenuCreator.create(menu);
		LinearLayout menuView = new LinearLayout(getContext());
		menuView.setOrientation(LinearLayout.HORIZONTAL);
		int width = 0;
		List<SwipeMenuItem> items = menu.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			SwipeMenuItem item = items.get(i);
			ImageView button = new ImageView(getContext());
			button.setBackgroundDrawable(item.getBackground());
			// An icon of 0 means none; the button then shows only its background.
			if (item.getIcon() != 0) {
				button.setImageResource(item.getIcon());
			}
			button.setScaleType(ImageView.ScaleType.CENTER);
			final int index = i;
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean keepOpen = false;
					if (mOnMenuItemClickListener != null) {
						// row.mPosition is read at tap time, so a recycled row reports the
						// position it now shows, not the one it had when the menu was built.
						keepOpen = mOnMenuItemClickListener.onMenuItemClick(row.mPosition, row.mMenu, index);
					}
					// With no listener, or a listener returning false, the menu closes. The row ==
					// mOpenRow check leaves other rows alone.
					if (!keepOpen && row == mOpenRow) {
						closeOpenRow();
					}
				}
			});
			menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
					LinearLayout.LayoutParams.MATCH_PARENT));
			width += item.getWidth();
		}
		row.setMenu(menu, menuView, width);
	}

	/**
	 * One list row: the adapter's view, with the menu to its right. mOffset is how far the row is
	 * slid left (0 closed, mMenuWidth open).
	 */
	private static class RowLayout extends ViewGroup {
		/**
		 * mMenuView and mMenu stay null, and mMenuWidth stays 0, until setMenu. mPosition is the
		 * adapter position last bound in getView.
		 */
		View mContent;
		View mMenuView;
		SwipeMenu mMenu;
		int mMenuWidth;
		int mOffset;
		int mPosition;

		RowLayout(Context context) {
			super(context);
		}

		void setContent(View content) {
			// The content is replaced only when the wrapped adapter returned a different view.
			// Index 0 keeps the content first in child order, ahead of the menu.
			if (content != mContent) {
				if (mContent != null) {
					removeView(mContent);
				}
				mContent = content;
				addView(content, 0);
			}
		}

		void setMenu(SwipeMenu menu, View menuView, int width) {
			mMenu = menu;
			mMenuView = menuView;
			mMenuWidth = width;
			// buildMenu is the only caller and runs only while mMenu is null, so a row never gets
			// two menus.
			addView(menuView);
		}

		void setOffset(int offset) {
			// Clamped to 0..mMenuWidth: -40 becomes 0, and 500 with a width of 350 becomes 350.
			// Children are laid out directly, so a slide redraws without a new measure pass.
			mOffset = Math.max(0, Math.min(mMenuWidth, offset));
			layoutChildren();
			invalidate();
		}

		@Override
		protected LayoutParams generateDefaultLayoutParams() {
			return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The content takes the full width, and its height comes from its own layout params.
			// The menu is then forced to exactly mMenuWidth and the content's height. mContent
			// must already be set; getView always sets it before returning the row.
			int width = MeasureSpec.getSize(widthMeasureSpec);
			mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightMeasureSpec, 0, mContent.getLayoutParams().height));
			int height = mContent.getMeasuredHeight();
			if (mMenuView != null) {
				mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			}
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			layoutChildren();
		}

		private void layoutChildren() {
			int width = getWidth();
			int height = getHeight();
			// Both children shift left by mOffset. With width 1080 and offset 300, the content
			// spans -300..780 and the menu 780..1080. At offset 0 the menu sits just past the
			// right edge.
			mContent.layout(-mOffset, 0, width - mOffset, height);
			if (mMenuView != null) {
				mMenuView.layout(width - mOffset, 0, width - mOffset + mMenuWidth, height);
			}
		}
	}

	/**
	 * Wraps the caller's adapter; every row view comes back inside a RowLayout.
	 */
	private class MenuAdapter implements WrapperListAdapter {
		private ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RowLayout row;
			if (convertView instanceof RowLayout) {
				row = (RowLayout) convertView;
				// A recycled row that was open is dropped from mOpenRow and shut, so the reused
				// row never appears slid open at another position.
				if (row == mOpenRow) {
					mOpenRow = null;
				}
				row.setOffset(0);
				// The row's old content goes back to the wrapped adapter as its convertView. The
				// list recycles by the wrapped adapter's view types, so that content matches the
				// type of the new position.
				row.setContent(mAdapter.getView(position, row.mContent, parent));
			} else {
				row = new RowLayout(getContext());
				row.setContent(mAdapter.getView(position, null, parent));
			}
			row.mPosition = position;
			// The menu is built only if a creator is set when the row is first bound. Rows bound
			// earlier without one stay without a menu.
			if (row.mMenu == null && mMenuCreator != null) {
				buildMenu(row);
			}
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
