/*
 * Static helpers used across the screens. The version and network checks read Global.mContext, so
 * it must be set before they are called. The navigation helpers all start the target activity
 * first and only then close the current one as asked. gotoActivityWithFinishOtherAll closes every
 * activity registered with ExitApplication as well as the current one.
 */
package com.jc.babytree.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.jc.babytree.base.ExitApplication;
import com.jc.babytree.base.Global;
import com.jc.karihome.ui.R;

/**
 * 常用工具：接口密钥、版本号、网络、格式校验和界面跳转。
 */
public class CommonUtil {

	/**
	 * 每个接口都带的 key 参数。真实的生成规则由服务端约定，这里没有，取 Global.key。
	 */
	public static String getOnlyKey() {
		return Global.key;
	}

	/** 当前程序的 versionCode，取不到时为 0 */
	public static int getVersionCode() {
		// Reads this package's own info; NameNotFoundException is logged and reported as 0.
		try {
			return Global.mContext.getPackageManager()
					.getPackageInfo(Global.mContext.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** 是否有可用的网络连接 */
	public static boolean isNetConnected() {
		ConnectivityManager cm = (ConnectivityManager) Global.mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No ConnectivityManager, or no active network, both count as offline.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 手机号：1 开头的 11 位数字 */
	public static boolean isPhone(String phone) {
		// The second digit must be 3 to 9: "13900000000" passes, "12900000000" fails, and so do a
		// 10- or 12-digit number and null.
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	/** 以 http:// 或 https:// 开头的地址 */
	public static boolean isUrl(String url) {
		return url != null && url.trim().matches("(?i)^https?://\\S+$");
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10 dp at
		// density 1.5 gives 15.5, which truncates to 15.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 给 TextView 设置图标。position：0 左，1 上，2 右，3 下；padding 为图标与文字的间距（dp）。
	 * drawableRes 为 0 时去掉图标。
	 */
	public static void setTextDrawable(Resources res, TextView tv, int drawableRes, int position, int padding) {
		if (drawableRes == 0) {
			tv.setCompoundDrawables(null, null, null, null);
			return;
		}
		Drawable drawable = res.getDrawable(drawableRes);
		// setCompoundDrawables uses the drawable's bounds; without setting them the bounds are
		// empty and no icon appears.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		// Any position other than 1, 2 or 3, including out-of-range values, puts the icon on the
		// left.
		switch (position) {
		case 1:
			tv.setCompoundDrawables(null, drawable, null, null);
			break;
		case 2:
			tv.setCompoundDrawables(null, null, drawable, null);
			break;
		case 3:
			tv.setCompoundDrawables(null, null, null, drawable);
			break;
		default:
			tv.setCompoundDrawables(drawable, null, null, null);
			break;
		}
		// Converts padding from dp with the same rounding as dip2px; the icon-clearing branch
		// above returns before this, leaving the padding unchanged.
		tv.setCompoundDrawablePadding((int) (padding * res.getDisplayMetrics().density + 0.5f));
	}

	/** 跳转，isFinish 为 true 时关闭当前界面 */
	public static void gotoActivity(Activity activity, Class<?> cls, boolean isFinish) {
		gotoActivityWithData(activity, cls, null, isFinish);
	}

	/** 带数据跳转，目标界面用 getXxxExtra 读取 bundle 中的值 */
	public static void gotoActivityWithData(Activity activity, Class<?> cls, Bundle bundle, boolean isFinish) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// The activity is started before finishing, so the current screen is still there when the
		// new one is launched.
		activity.startActivity(intent);
		if (isFinish) {
			activity.finish();
		}
	}

	/** 带数据跳转并等待返回结果 */
	public static void gotoActivityWithDataForResult(Activity activity, Class<?> cls, Bundle bundle,
			int requestCode, boolean isFinish) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivityForResult(intent, requestCode);
		if (isFinish) {
			activity.finish();
		}
	}

	/**
	 * 跳转到目标界面。isFinishOtherAll 为 true 时关闭其它所有界面（登记在 ExitApplication 中的和当前界面），
	 * 否则按 isFinish 决定是否关闭当前界面。
	 */
	public static void gotoActivityWithFinishOtherAll(Activity activity, Class<?> cls, boolean isFinish,
			boolean isFinishOtherAll) {
		activity.startActivity(new Intent(activity, cls));
		if (isFinishOtherAll) {
			// AppExit finishes the registered activities and this one, so isFinish has no effect
			// when isFinishOtherAll is true.
			ExitApplication.getInstance().AppExit(activity);
		}
		else if (isFinish) {
			activity.finish();
		}
	}

	/** 关闭界面，withAnim 为 true 时右滑退出 */
	public static void finishActivity(Activity activity, boolean withAnim) {
		activity.finish();
		if (withAnim) {
			// overridePendingTransition must come right after finish() to replace the default exit
			// animation.
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}
	}
}
