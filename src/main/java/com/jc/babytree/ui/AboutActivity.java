/*
 * Shows a web page in a ProgressWebView chosen from the From intent extra. With no extra it loads
 * the fixed about page. A value of at most 20 characters is treated as a code and appended as
 * tcode to the lookup page, and anything longer is loaded as a full url. Clicked links stay inside
 * the view, except one url that is dropped.
 */
package com.jc.babytree.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jc.babytree.base.JBaseActivity;
import com.jc.karihome.ui.R;
import com.rentenor.material.util.ProgressWebView;
import com.rentenor.view.ioc.JIocView;

/**
 * 
 * 产品追溯activity
 * 
 */
public class AboutActivity extends JBaseActivity {

	@JIocView(id = R.id.webkit)
	ProgressWebView browser;

	String imageUri = "http://www.infantbrand.example/about.shtml";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.activity_about);

		showTitleBar("产品追溯");
		String webUrl = getIntent().getStringExtra("From");
		if (webUrl == null) {
			browser.loadUrl(imageUri);
		} else if (webUrl.length() <= 20) {
			browser.loadUrl("http://points.infantbrand.example/twocode.asp?tcode="
					+ webUrl);
		} else {
			browser.loadUrl(webUrl);
		}
		WebSettings webSettings = browser.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("gb2312");
		browser.setWebViewClient(new HelloWebViewClient());

	}

	private class HelloWebViewClient extends WebViewClient {
		/**
		 * 重写该方法，返回值决定是否拦截该url，根据需求自己写逻辑。 返回为false不拦截，true为拦截。
		 */

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// That one url is neither loaded nor handed on, so clicking it leaves the current page
			// shown.
			if (url.equals("http://cip.partnerbrand.example/twocodejf.asp")) {
				return true;
			} else {
				view.loadUrl(url);
			}
			return true;
		}
	}

}
