/*
 * Overlays a horizontal ProgressBar, 3 dp high and full width, on the WebView. A WebChromeClient
 * installed in the constructor updates it from page progress. onScrollChanged moves it with the
 * scroll so it stays at the visible top.
 */
package com.rentenor.material.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top edge. The bar follows onProgressChanged and hides
 * at 100%.
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {
	private ProgressBar progressbar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// 3 dp rounded to the nearest pixel: at density 2.0 that is 6.5, truncated to 6.
		int height = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
		// WebView places its children by x and y, hence AbsoluteLayout params. The bar starts at
		// 0,0.
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
		addView(progressbar);
		// A later setWebChromeClient call from outside replaces this client, and the bar then
		// stops following progress.
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					progressbar.setVisibility(View.GONE);
				} else {
					progressbar.setVisibility(View.VISIBLE);
					progressbar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	// 滚动时进度条保持在可见区域顶部
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
		// WebView children scroll with its content, so placing the bar at the scroll position
		// keeps it at the top-left of the visible area.
		lp.x = l;
		lp.y = t;
		progressbar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
