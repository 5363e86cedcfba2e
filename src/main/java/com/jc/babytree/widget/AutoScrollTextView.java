/*
 * Marquee that draws its own text once starting is on. Each onDraw draws the text at viewWidth -
 * step, adds 1.5 px to step and calls invalidate(), so frames keep coming and the speed follows
 * the frame rate. initScrollTextView must run first to set the text and widths; before starScroll,
 * TextView draws normally.
 */
package com.jc.babytree.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 横向滚动的公告文字：文字从右边进入向左移出，循环滚动。
 * 先 initScrollTextView 设置文字，再 starScroll 开始。
 */
public class AutoScrollTextView extends TextView {

	/** 每帧移动的像素 */
	private static final float STEP = 1.5f;

	private String text = "";
	private float textLength = 0f;//文字宽度
	private float viewWidth = 0f;//控件宽度（未布局时取屏幕宽度）
	private float step = 0f;//已移动的距离
	private boolean isStarting = false;

	public AutoScrollTextView(Context context) {
		super(context);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 设置滚动的文字并测量宽度 */
	@SuppressWarnings("deprecation")
	public void initScrollTextView(WindowManager windowManager, String text) {
		this.text = text == null ? "" : text;
		setText(this.text);
		textLength = getPaint().measureText(this.text);
		// Before layout the width is 0, so the screen width is used until onSizeChanged gives the
		// real one.
		viewWidth = getWidth() > 0 ? getWidth() : windowManager.getDefaultDisplay().getWidth();
		step = 0f;
	}

	/** 开始滚动 */
	public void starScroll() {
		isStarting = true;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Ignores a zero width, so the value from initScrollTextView is not overwritten by 0.
		if (w > 0) {
			viewWidth = w;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isStarting) {
			super.onDraw(canvas);
			return;
		}
		Paint paint = getPaint();
		// The paint color is set here so the manual draw uses the view's current text color.
		paint.setColor(getCurrentTextColor());
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so this puts the text's middle at the view's vertical center.
		float y = (getHeight() - fm.ascent - fm.descent) / 2f;
		// x starts at the right edge when step is 0 and moves left as step grows.
		canvas.drawText(text, viewWidth - step, y, paint);

		step += STEP;
		// Restarts once the text is fully off the left edge. With viewWidth 480 and textLength
		// 200, step passes 680 after 454 frames and the text re-enters from the right.
		if (step > viewWidth + textLength) {
			step = 0f;
		}
		// Requests the next frame, which keeps the scroll going while the view is drawn.
		invalidate();
	}
}
