/*
 * Custom title bar that inflates a shared top layout into itself and exposes its title text and
 * its back, left and right buttons through setters. Construction hides all three buttons and wires
 * the back button to finish the activity given to setActivity, with a slide-right transition.
 * Callers must call the show methods to make buttons visible, and may replace any listener. After
 * the first layout pass, the height is forced to the title_bar_height dimension.
 */
package com.jc.babytree.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jc.babytree.base.Global;
import com.jc.babytree.utils.CommonUtil;
import com.jc.karihome.ui.R;

public class JTitleBar extends RelativeLayout {
	/**
	 * Assigned as this view's id during init, so changing it after construction does not change
	 * the id.
	 */
	public int mJTitleBarID = 1;
	private Button btn_back, btn_left, btn_right;
	private TextView tv_title;
	private RelativeLayout rl_title;
	private View mRootView;
	private Activity mActivity;

	/**
	 * Default back handler: it does nothing until setActivity supplies an activity, and
	 * setBackBtnListener replaces it entirely.
	 */
	private OnClickListener mListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mActivity != null) {
				mActivity.finish();
				mActivity.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			}
		}
	};

	public JTitleBar(Context context) {
		super(context);
		// Skips inflation in the layout editor preview, where isInEditMode is true, so the editor
		// shows an empty bar.
		if (!isInEditMode()) {
			init();
		}
	}

	public JTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			init();
		}
	}

	private void init() {
		this.setId(mJTitleBarID);
		mRootView = Global.mInflater.inflate(R.layout.layout_top, null);
		tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
		btn_back = (Button) mRootView.findViewById(R.id.btn_back);
		btn_left = (Button) mRootView.findViewById(R.id.btn_left);
		btn_right = (Button) mRootView.findViewById(R.id.btn_right);
		rl_title = (RelativeLayout) mRootView.findViewById(R.id.rl_title);
		hideLefttBtn();
		hideRightBtn();
		hideBackBtn();
		btn_back.setOnClickListener(mListener);
		// RelativeLayout converts these LinearLayout params to its own type during addView, which
		// is why the cast in the posted runnable succeeds.
		addView(mRootView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Posted so the override runs after the view is attached, replacing the MATCH_PARENT
		// height with the dimension value in pixels.
		mRootView.post(new Runnable() {

			@Override
			public void run() {
				RelativeLayout.LayoutParams params = (LayoutParams) mRootView
						.getLayoutParams();
				params.height = (int) getResources().getDimension(
						R.dimen.title_bar_height);
				mRootView.setLayoutParams(params);
			}
		});
	}

	public void setTitleBarBackground(int resid) {
		rl_title.setBackgroundResource(resid);
	}

	public void setBackBtnListener(OnClickListener listener) {
		btn_back.setOnClickListener(listener);
	}

	public void hideBackBtn() {
		btn_back.setVisibility(View.GONE);
	}

	public void showBackBtn() {
		btn_back.setVisibility(View.VISIBLE);
	}

	public void setBackBtnBackground(int resid) {
		btn_back.setBackgroundResource(resid);
	}

	public void setRightBtnListener(OnClickListener listener) {
		btn_right.setOnClickListener(listener);
	}

	public void setRightBtnText(String name) {
		btn_right.setText(name);
	}

	/**
	 * TextView.setTextSize(float) reads the size in scaled pixels (sp).
	 */
	public void setRightBtnTextSize( float size){
		btn_right.setTextSize(size);
	}
	
	public void setRightBtnSize( int width, int height){
		// LayoutParams resolves to RelativeLayout.LayoutParams, so the cast throws if the button's
		// parent in layout_top uses another params type. Width and height are pixels or the
		// MATCH_PARENT/WRAP_CONTENT constants.
		LayoutParams params = (LayoutParams) btn_right.getLayoutParams();
		params.width = width;
		params.height = height;
		btn_right.setLayoutParams(params);
	}
	
	public void setRightBtnDrawable(int resid) {
		btn_right.setBackgroundResource(resid);
	}

	public void showRightBtn() {
		btn_right.setVisibility(View.VISIBLE);
	}

	public void hideRightBtn() {
		btn_right.setVisibility(View.GONE);
	}

	public Button getRightBtn() {
		return btn_right;
	}

	public void setLeftBtnListener(OnClickListener listener) {
		btn_left.setOnClickListener(listener);
	}

	public void setLeftBtnText(String name) {
		btn_left.setText(name);
	}

	public void setLeftBtnDrawalbe(int resid) {
		btn_left.setBackgroundResource(resid);
	}

	public void showLeftBtn() {
		btn_left.setVisibility(View.VISIBLE);
	}

	public void hideLefttBtn() {
		btn_left.setVisibility(View.GONE);
	}

	public Button getLeftBtn() {
		return btn_left;
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setTitle(String title, int iconID) {
		tv_title.setText(title);
		CommonUtil.setTextDrawable(getResources(), tv_title, iconID, 0,
				1);
	}

	public void setActivity(Activity curActivity) {
		mActivity = curActivity;
	}
}
