/*
 * Builds a full-size ViewFlipper with one centre-cropped ImageView per picture URL, in list order.
 * Each URL is handed to ImageLoader, which fills its view when the picture arrives. With two or
 * more pictures, the flipper fades between them every interval milliseconds and starts by itself
 * once attached to a window. A single picture simply stays shown.
 */
package com.jc.senbayashi.doe;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 广告轮播：每张图一个 ImageView，每隔 interval 毫秒换下一张，图片由 ImageLoader 加载。
 */
public class PictureRotator {

	private Context context;
	private int interval;

	/**
	 * @param inflater 调用方传入，轮播的视图在代码中创建，不需要布局
	 * @param interval 换图间隔（毫秒）
	 */
	public PictureRotator(Context context, LayoutInflater inflater, int interval) {
		this.context = context;
		this.interval = interval;
	}

	/**
	 * 生成轮播视图（宽高充满父布局）。linkUrls 与图片一一对应，点击没有动作。
	 */
	public View initView(List<String> pictureUrls, List<String> linkUrls) {
		ViewFlipper flipper = new ViewFlipper(context);
		flipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// A null list gives an empty flipper.
		if (pictureUrls == null) {
			return flipper;
		}
		for (String url : pictureUrls) {
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			flipper.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// An empty URL still keeps its slot in the rotation and shows a blank view.
			// ImageLoader must already be initialised, as RequestManager.init does.
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage(url, image);
			}
		}
		if (pictureUrls.size() > 1) {
			flipper.setInAnimation(context, android.R.anim.fade_in);
			flipper.setOutAnimation(context, android.R.anim.fade_out);
			flipper.setFlipInterval(interval);
			flipper.setAutoStart(true);
		}
		return flipper;
	}
}
