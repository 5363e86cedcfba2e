/*
 * Builds the whole dialog in code in the constructor: a vertical root holding the title, a
 * scrolling message, a content frame and a row of three buttons. Every part starts GONE. The
 * package-private setters fill a part and show it only when given something non-empty.
 * Builder.build creates the dialog, applies title, content and actions in that order, then calls
 * onBuildDone. DialogFragment reads the three button fields to attach click handlers.
 */
package com.rentenor.material.app;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Dialog with a title, a message or a content view, and up to three action buttons (neutral on the
 * left, then negative and positive on the right). Parts left empty stay hidden. It is built by
 * {@link Builder} and shown through {@link DialogFragment}.
 */
public class Dialog extends android.app.Dialog {
	private TextView mTitle;
	private TextView mMessage;
	private ScrollView mMessageScroll;
	private FrameLayout mContent;
	private LinearLayout mActionBar;
	Button mPositiveAction;
	Button mNegativeAction;
	Button mNeutralAction;

	public Dialog(Context context, int style) {
		super(context, style);
		// Must come before setContentView, as Android requires for window features. The title is
		// drawn as mTitle instead of the window title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16 dp, used whole for outer padding and halved for gaps between parts.
		int pad = dp(context, 16);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(0, pad, 0, dp(context, 4));

		mTitle = new TextView(context);
		mTitle.setTextSize(18);
		mTitle.setTypeface(Typeface.DEFAULT_BOLD);
		mTitle.setPadding(pad, 0, pad, pad / 2);
		mTitle.setVisibility(View.GONE);
		root.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		mMessageScroll = new ScrollView(context);
		mMessage = new TextView(context);
		mMessage.setTextSize(16);
		mMessage.setPadding(pad, 0, pad, pad / 2);
		mMessageScroll.addView(mMessage);
		mMessageScroll.setVisibility(View.GONE);
		// Height 0 with weight 1 makes the message take only the space left over, scrolling when
		// it is longer. When the content frame is also shown, the two split that space.
		root.addView(mMessageScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		// 内容视图:高度按权重占满剩余空间,因此 layoutParams(.., MATCH_PARENT) 时列表可以铺满
		mContent = new FrameLayout(context);
		mContent.setVisibility(View.GONE);
		root.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		mActionBar = new LinearLayout(context);
		mActionBar.setOrientation(LinearLayout.HORIZONTAL);
		mActionBar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		mActionBar.setPadding(pad / 2, 0, pad / 2, 0);
		mActionBar.setVisibility(View.GONE);
		// Child order is neutral, spacer, negative, positive. The spacer's weight takes all spare
		// width, pushing neutral to the left and the other two to the right.
		mNeutralAction = addAction(context);
		View space = new View(context);
		mActionBar.addView(space, new LinearLayout.LayoutParams(0, 0, 1));
		mNegativeAction = addAction(context);
		mPositiveAction = addAction(context);
		root.addView(mActionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
	}

	private Button addAction(Context context) {
		Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
		button.setVisibility(View.GONE);
		mActionBar.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return button;
	}

	/**
	 * Converts dp to pixels, rounding to the nearest pixel: 5 dp at density 1.5 is 7.5, and adding
	 * 0.5 gives 8.
	 */
	private static int dp(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Sets the window size, e.g. MATCH_PARENT to stretch the dialog.
	 */
	public Dialog layoutParams(int width, int height) {
		// Sizes the window, not the root view. Returns this for chaining.
		getWindow().setLayout(width, height);
		return this;
	}

	Dialog title(CharSequence title) {
		mTitle.setText(title);
		// TextUtils.isEmpty treats null as empty, so a null or empty title hides the row.
		mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		return this;
	}

	Dialog message(CharSequence message) {
		mMessage.setText(message);
		mMessageScroll.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
		return this;
	}

	Dialog contentView(int layoutId) {
		// Clears any earlier content. A layout id of 0 only clears. Otherwise the layout is
		// inflated straight into the frame, so its own layout params apply.
		mContent.removeAllViews();
		if (layoutId != 0) {
			LayoutInflater.from(getContext()).inflate(layoutId, mContent, true);
			mContent.setVisibility(View.VISIBLE);
		}
		return this;
	}

	Dialog actions(CharSequence positive, CharSequence negative, CharSequence neutral) {
		setAction(mPositiveAction, positive);
		setAction(mNegativeAction, negative);
		setAction(mNeutralAction, neutral);
		// The bar shows when at least one button has text and hides entirely when all three are
		// empty.
		boolean any = mPositiveAction.getVisibility() == View.VISIBLE
				|| mNegativeAction.getVisibility() == View.VISIBLE
				|| mNeutralAction.getVisibility() == View.VISIBLE;
		mActionBar.setVisibility(any ? View.VISIBLE : View.GONE);
		return this;
	}

	private void setAction(Button button, CharSequence text) {
		button.setText(text);
		button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Holds what the dialog shows. Override the on...ActionClicked methods to react to the buttons;
	 * the defaults dismiss the fragment. onBuildDone runs once the content view is in place, so
	 * findViewById works there.
	 */
	public static class Builder {
		/**
		 * Values held until build. DialogFragment calls build in every onCreateDialog, so the same
		 * Builder may build several dialogs and must outlive each one.
		 */
		protected int mStyleId;
		protected CharSequence mTitle;
		protected CharSequence mPositive;
		protected CharSequence mNegative;
		protected CharSequence mNeutral;
		protected int mContentViewId;

		public Builder(int styleId) {
			mStyleId = styleId;
		}

		public Builder title(CharSequence title) {
			mTitle = title;
			return this;
		}

		public Builder positiveAction(CharSequence action) {
			mPositive = action;
			return this;
		}

		public Builder negativeAction(CharSequence action) {
			mNegative = action;
			return this;
		}

		public Builder neutralAction(CharSequence action) {
			mNeutral = action;
			return this;
		}

		public Builder contentView(int layoutId) {
			mContentViewId = layoutId;
			return this;
		}

		/**
		 * onBuild runs first so a subclass's own parts exist. The common parts are then applied,
		 * and onBuildDone sees the finished views.
		 */
		public Dialog build(Context context) {
			Dialog dialog = onBuild(context, mStyleId);
			dialog.title(mTitle).contentView(mContentViewId).actions(mPositive, mNegative, mNeutral);
			onBuildDone(dialog);
			return dialog;
		}

		/**
		 * Creates the empty dialog; subclasses fill in their own parts here.
		 */
		protected Dialog onBuild(Context context, int styleId) {
			return new Dialog(context, styleId);
		}

		protected void onBuildDone(Dialog dialog) {
		}

		/**
		 * The three click handlers each only dismiss the fragment unless overridden.
		 */
		public void onPositiveActionClicked(DialogFragment fragment) {
			fragment.dismiss();
		}

		public void onNegativeActionClicked(DialogFragment fragment) {
			fragment.dismiss();
		}

		public void onNeutralActionClicked(DialogFragment fragment) {
			fragment.dismiss();
		}
	}
}
