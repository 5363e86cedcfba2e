/*
 * Application subclass that, once per process, publishes itself as a static singleton and fills
 * Global's shared context, inflater, version and storage paths. It then creates the storage
 * folders and configures the shared ImageLoader. All of this runs in onCreate, so getInstance and
 * the Global fields hold null or initial values until then. isUpdating is a plain flag that starts
 * false and changes only through setUpdating.
 */
package com.jc.babytree.base;

import android.app.Application;
import android.os.Environment;
import android.view.LayoutInflater;

import com.jc.babytree.utils.CommonUtil;
import com.jc.babytree.utils.JLogger;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class MyApplication extends Application {

	private static MyApplication myApplication;
	private boolean isUpdating;

	public static synchronized MyApplication getInstance() {
		return myApplication;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		myApplication = this;

		Global.mInflater = LayoutInflater.from(this);
		Global.mContext = this;
		Global.version = Integer.toString(CommonUtil.getVersionCode());

		isUpdating = false;

		initFileData();
		initImgLoader();
	}

	private void initFileData() {
		//初始化路径
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// External storage is used only in the MEDIA_MOUNTED state, which means mounted for
			// read and write; read-only media falls to the else branch.
			Global.fileSavePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + "Karihome";
		} else {
			// Without mounted external storage the folder goes under the app's own files directory
			// instead.
			Global.fileSavePath = getFilesDir()
					.getAbsolutePath() + File.separator + "Karihome";
		}
		Global.exceptionSavePath = Global.fileSavePath + File.separator + "log";
		Global.userSavePath = Global.fileSavePath + File.separator + "user";
		Global.tempFilePath = Global.fileSavePath + File.separator + "temp";
		Global.apkSavePath = Global.fileSavePath + File.separator + "update";
		// The file is named for the next version: with version code 7, the name ends in _R8.apk
		// inside the update folder.
		Global.apkSaveFileName = Global.apkSavePath + File.separator + "Karihome_R"
				+ (CommonUtil.getVersionCode() + 1) + ".apk";
		//创建文件夹
		createFile(Global.exceptionSavePath);
		createFile(Global.userSavePath);
		createFile(Global.tempFilePath);
		createFile(Global.apkSavePath);
	}

	/** 创建文件夹 */
	private void createFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	// 配置图片加载组件
	private void initImgLoader() {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				getApplicationContext());
		// Thread.NORM_PRIORITY - 2 is priority 3, which is below normal.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
		// LIFO loads the most recently requested images first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		if (JLogger.logEnabled_e)
			config.writeDebugLogs();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	public boolean isUpdating() {
		return isUpdating;
	}

	public void setUpdating(boolean isUpdating) {
		this.isUpdating = isUpdating;
	}

}
