/*
 * Shows the NewsBean passed as "obj": plain title, an optional picture, and an optional HTML
 * subtitle and body. Parts that are missing are hidden or left blank.
 */
package com.jc.babytree.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jc.babytree.base.JBaseActivity;
import com.jc.babytree.bean.NewsBean;
import com.jc.babytree.utils.CommonUtil;
import com.jc.karihome.ui.R;
import com.rentenor.view.ioc.JIocView;

/**
 * 资讯详情：显示 "obj" 传来的 NewsBean（标题、图片、小标题和内容，后两者为 HTML）。
 */
public class InfoDetailActivity extends JBaseActivity {

	@JIocView(id = R.id.tv_info_title)
	TextView tv_info_title;
	@JIocView(id = R.id.img_info)
	ImageView img_info;
	@JIocView(id = R.id.tv_info_smalltitle)
	TextView tv_info_smalltitle;
	@JIocView(id = R.id.tv_info_contents)
	TextView tv_info_contents;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setJContentView(R.layout.activity_info_detail);
		showTitleBar("资讯详情");

		NewsBean bean = (NewsBean) getIntent().getSerializableExtra("obj");
		// A missing extra becomes an empty bean, so every field below takes its empty branch
		// instead of throwing.
		if (bean == null) {
			bean = new NewsBean();
		}

		tv_info_title.setText(TextUtils.isEmpty(bean.Title) ? "" : bean.Title);

		// Only an http(s) address is handed to the image loader; anything else counts as no
		// picture.
		if (!TextUtils.isEmpty(bean.Picture) && CommonUtil.isUrl(bean.Picture)) {
			imageLoader.displayImage(bean.Picture, img_info, options);
		} else {
			// GONE also removes the space the image would take, so the text moves up.
			img_info.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(bean.SmallTitle)) {
			tv_info_smalltitle.setText(Html.fromHtml(bean.SmallTitle));
		} else {
			tv_info_smalltitle.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(bean.Contents)) {
			tv_info_contents.setText(Html.fromHtml(bean.Contents));
			// LinkMovementMethod makes the links in the HTML body respond to taps; without it they
			// render but do nothing.
			tv_info_contents.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			// Unlike the subtitle, the body view stays visible and is simply blank.
			tv_info_contents.setText("");
		}
	}
}
