/*
 * Initialises the shared ImageLoader once, with the library's default configuration built from the
 * application context. Later calls find it initialised and do nothing.
 */
package com.jc.senbayashi.doe;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载初始化：PictureRotator 用 ImageLoader 取图。已初始化时（MyApplication 已做）什么也不做，可重复调用。
 */
public class RequestManager {

	private RequestManager() {
	}

	/**
	 * Synchronized so two threads cannot both see the loader uninitialised and both call init.
	 */
	public static synchronized void init(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}
}
