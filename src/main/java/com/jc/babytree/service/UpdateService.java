/*
 * Downloads an APK from the url in the start intent, shows progress in an ongoing notification,
 * and installs the file only if its signature set matches the running app. onStartCommand creates
 * a DownloadBinder and calls start, which sets up the notification and spawns a thread; that
 * thread starts a second thread running downloadRunnable. The runnable streams into
 * Global.apkSaveFileName and posts MESSAGE_LOADING, MESSAGE_SUCCESS or MESSAGE_CANCEL to mHandler.
 * The handler updates the notification and the app-wide updating flag, and it triggers
 * installation. progress, canceled and lastRate are plain fields shared between the download
 * thread and the handler.
 */
package com.jc.babytree.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.jc.babytree.base.Global;
import com.jc.babytree.base.MyApplication;
import com.jc.babytree.ui.MainActivity;
import com.jc.karihome.ui.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * 安装APP服务
 *
 */

public class UpdateService extends Service {

	// 通知栏管理器
	private NotificationManager mNotificationManager;
	/**
	 * Built by one of the two setUp methods before the download thread starts; the handler edits
	 * its contentView for each progress step.
	 */
	Notification mNotification;

	private String apkUrl = "";
	

	// 通知栏消息ID
	private static final int NOTIFY_ID = 0;

	// downLoad Status
	private static final int MESSAGE_LOADING = 0;//正在下载
	private static final int MESSAGE_SUCCESS = 1;//下载完成，选择操作
	private static final int MESSAGE_CANCEL = -1;//取消下载 ， 但是缺没有取消掉

	// 下载服务状态
	private boolean serviceIsDestroy = false;
	
	private DownloadBinder binder;
	// LOG TAG
	private static final String TAG = "UpdateService";
	private int progress;//下载进度
	private Thread downloadThread;//下载线程
	
	/**
	 * Loop stop flag for the reader: set by cancel(), set by the runnable at end of stream, and
	 * cleared by startDownload.
	 */
	private boolean canceled;//下载取消

	// 创建Handler对象
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MESSAGE_LOADING:
				// A whole percentage; the runnable posts it only when it has risen by at least one
				// point.
				int rate = msg.arg1;
				
				MyApplication.getInstance().setUpdating(true);

				// At 100 the notification is removed and the service stops itself; installation is
				// triggered separately by MESSAGE_SUCCESS, which the loop posts when read returns
				// no more bytes.
				if (rate < 100) {
					RemoteViews contentview = mNotification.contentView;
					contentview.setTextViewText(R.id.tv_progress, rate + "%");
					contentview.setProgressBar(R.id.progressbar, 100, rate,
							false);
					mNotificationManager.notify(NOTIFY_ID, mNotification);
				} else {
					// 下载完毕后变换通知形式
					Log.i(TAG, "apk下载完毕！！！！！！！！！！！！！！");
					mNotification.flags = Notification.FLAG_AUTO_CANCEL;
					mNotification.contentView = null;
					// Exposed to callers through the binder's serviceIsDestroy().
					serviceIsDestroy = true;
					stopSelf();// 停掉服务自身
					mNotificationManager.cancel(NOTIFY_ID);
				}
				
				break;
			case MESSAGE_SUCCESS:
				MyApplication.getInstance().setUpdating(false);
				
				mNotificationManager.cancel(NOTIFY_ID);
				// 安装下载后的apk文件
				installAPK();
				
				break;
				
			case MESSAGE_CANCEL:
				MyApplication.getInstance().setUpdating(false);
				
				mNotificationManager.cancel(NOTIFY_ID);
				
				break;
			}
		}
	};

	/**
	 * Last percentage posted to the handler; used to throttle updates to one per whole-point rise.
	 */
	private int lastRate = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		
		// 获得通知管理器
		mNotificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart after the system killed the service brings no intent and so no url.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// A missing extra leaves apkUrl null, and the runnable then skips the download.
		apkUrl = intent.getStringExtra("url");
		
		// A new binder is made on every start command; the alive check in start() uses the shared
		// downloadThread field, so a running download is not doubled.
		binder = new DownloadBinder();
		binder.start();
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
	public class DownloadBinder extends Binder {
		
		public void start() {
			// Returns early while a download thread is running, so repeated start commands do not
			// begin a second download.
			if (downloadThread != null && downloadThread.isAlive()) {   
				return;
			}
			progress = 0;
			
			//设置通知栏
			if (Build.VERSION.SDK_INT >= 18) {
				// API level 18 and above builds the notification with Notification.Builder; older
				// devices take the constructor path.
				setUpNotification();
			} else {
				//设置通知栏
				setUpNotificationLower();
			}
			
			// Set here, not on the new thread, so a second start right after this one sees it alive.
			downloadThread = new Thread() {
				public void run() {
					startDownload();
				};
			};
			downloadThread.start();
		}
		
		/**
		 * Only sets the flag. The read loop checks it after each chunk, and the partial file stays
		 * on disk. Callers that also want the notification removed call cancelNotification.
		 */
		public void cancel() {
			canceled = true;
		}
		
		public int getProgress() {
			return progress;
		}
		
		public boolean isCanceled() {
			return canceled;
		}
		
		public boolean serviceIsDestroy() {
			return serviceIsDestroy;
		}
		
		/**
		 * MESSAGE_CANCEL also clears the application's updating flag.
		 */
		public void cancelNotification() {
			mHandler.sendEmptyMessage(MESSAGE_CANCEL);
		}
		
	}

	/**
	 * 实例化一个通知，指定图标、概要、时间
	 */
	private void setUpNotificationLower() {
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = "开始下载";
		long when = System.currentTimeMillis();
		mNotification = new Notification(icon, tickerText, when);
		// An ongoing notification cannot be swiped away while the download runs.
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;

		// 放置在"正在运行"栏目中
		 RemoteViews contentView = new RemoteViews(getPackageName(),
		 R.layout.layout_notification_download);	
		contentView.setTextViewText(R.id.tv_apk, "  正在下载...");
		mNotification.contentView = contentView;

		// 指定内容意图
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.contentIntent = contentIntent;
		mNotification.setLatestEventInfo(this, "", "", contentIntent);

		// 发出通知
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}
	
	/**
	 * 实例化一个通知，指定图标、概要、时间
	 */
	@SuppressLint("NewApi")
	private void setUpNotification() {
        // 创建自定义的视图对象RemoteViews
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.layout_notification_download);
        // 设置自定义对象的文本部分
        contentView.setTextViewText(R.id.tv_apk, "  正在下载...");
        // 创建跳转意图
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 通过Notification.Builder来创建通知，注意API Level
        // API11之后才支持
        mNotification = new Notification.Builder(this)
        	.setTicker("开始下载")
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.drawable.ic_launcher)
            .setOngoing(true)
            .setContent(contentView)
            .setContentIntent(contentIntent)
            .build();
        
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }
	
	/**
	 * 下载App
	 */
	private void startDownload() {
		// Reset here so a new download is not ended at once by a flag left true by an earlier
		// completion or cancel.
		canceled = false;
		downloadApk();
	}

	/**
	 * 下载apk
	 */
	private void downloadApk() {

		// The field now points at the thread doing the I/O, so the alive check in start() follows
		// that thread.
		downloadThread = new Thread(downloadRunnable);
		downloadThread.start();
	}

	private Runnable downloadRunnable = new Runnable() {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			if (apkUrl != null && !"".equals(apkUrl)) {
				try {
					URL url = new URL(apkUrl);
					conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					final int length = conn.getContentLength();
					is = conn.getInputStream();

					File apkDir = new File(Global.apkSavePath);
					if (!apkDir.exists()) {
						apkDir.mkdirs();
						Log.i(TAG, "安装包文件夹 已经创建！！！");
					}
					File file = new File(Global.apkSaveFileName);
					// An earlier file at the same path is removed, so the new download starts from
					// an empty file.
					if (file.exists()) {
						file.delete();
						Log.i(TAG, "旧安装包已经删除！！！");
					}
					fos = new FileOutputStream(file);
					int count = 0;
					byte[] buf = new byte[1024];
					do {
						int numRead = is.read(buf);
						count += numRead;
						// Example: 512000 of 1024000 bytes read gives 0.5 * 100 = 50.
						progress = (int) (((float) count / length) * 100);

						Message msg = mHandler.obtainMessage();
						msg.what = MESSAGE_LOADING;
						msg.arg1 = progress;

						// 更新进度大于1时才发送相关消息.
						if (progress >= 1 + lastRate) {
							mHandler.sendMessage(msg);
							lastRate = progress;
						}

						// End of stream: MESSAGE_SUCCESS starts installation on the main thread,
						// and canceled is set so the loop condition also reads as finished.
						if (numRead <= 0) {
							mHandler.sendEmptyMessage(MESSAGE_SUCCESS);
							canceled = true;
							// 下载完成通知安装
							break;
						}
						fos.write(buf, 0, numRead);
					} while (!canceled); // 点击取消就停止下载.

					fos.close();
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
					Log.i(TAG, e.toString());
					// A failed download ends as a cancel does: notification removed, updating flag cleared.
					mHandler.sendEmptyMessage(MESSAGE_CANCEL);
				} finally {
					// Errors while closing are ignored; the connection is still disconnected after
					// them.
					try {
						if (fos != null) fos.close();
						if (is != null) is.close();
					} catch (Exception e) {
					}
					if (conn != null) conn.disconnect();
				}
			}
		}
	};

	/**
	 * Runs on the main thread from MESSAGE_SUCCESS. A missing file skips installation without a
	 * message, and a file whose signatures differ from the installed app is deleted instead of
	 * opened.
	 */
	protected void installAPK() {
		File apkfile = new File(Global.apkSaveFileName);
		if (!apkfile.exists()) {
			return;
		}
		if (!isSignedAsThisApp(apkfile)) {
			Log.i(TAG, "安装包签名不一致，已删除");
			apkfile.delete();
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		startActivity(i);

	}

	/**
	 * Compares signatures as sets, so order does not matter but a missing or extra certificate
	 * fails. Example: installed {A}, archive {A, B} returns false. Archives that cannot be parsed,
	 * carry no signatures or name another package are also rejected.
	 */
	private boolean isSignedAsThisApp(File apkfile) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			Set<Signature> expected = new HashSet<Signature>(
					Arrays.asList(installed.signatures));
			Set<Signature> actual = new HashSet<Signature>(
					Arrays.asList(archive.signatures));
			return expected.equals(actual);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
