/*
 * Runs a countdown inside a started service and broadcasts the whole seconds left once per second.
 * A start intent carrying NewTime (seconds) cancels any running timer and begins a new one. Each
 * tick sends an intent with action com.settings.timer and a CurrentTime extra, and the finish
 * sends 0. The static isStop flag, set by Stop() and cleared by start(), is read on each tick, so
 * a stop takes effect at the next tick rather than at once.
 */
package com.jc.babytree.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;

/**
 * 时间服务
 */
public class JTimeService extends Service {

	CountTimer mTimer;// 自定义计时器
	int iNewTime = 0;
	/**
	 * One intent object is reused for every broadcast; only its extra changes.
	 */
	Intent intents = new Intent();
	private static final String KEY_NEWTTIME = "NewTime";
	private static final String KEY_CURRENTTIME = "CurrentTime";
	private static final String SETTINGS_UPDATE_UI = "com.settings.timer";
	static boolean isStop = false;

	public static void Stop() {/* 停止计时 */
		isStop = true;
	}

	public static void start() {/* 重置计时 */
		isStop = false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				iNewTime = bundle.getInt(KEY_NEWTTIME, 0);
				if (mTimer != null) {
					mTimer.cancel();
				}
				// Seconds become milliseconds: NewTime 30 gives 30000 ms, so about 30 ticks.
				setTimer(iNewTime * 1000);
			}

		}
		return super.onStartCommand(intent, flags, startId);
	}

	/* 开始倒计时，每秒触发一次 */
	private void setTimer(long MillisInFuture) {
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new CountTimer(MillisInFuture, 1000);
		mTimer.start();
	}

	/* 停止计时 */
	private void stop() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	class CountTimer extends CountDownTimer {

		public CountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		// 计时过程
		@Override
		public void onTick(long millisUntilFinished) {
			// isStop is static and a new start command does not clear it, so after Stop() each
			// later timer cancels on its first tick until start() is called.
			if (isStop == true) {
				stop();
			} else {
				intents.setAction(SETTINGS_UPDATE_UI);
				// Example: 29500 ms left is sent as 29.
				intents.putExtra(KEY_CURRENTTIME,
						(int) millisUntilFinished / 1000);
				sendBroadcast(intents);
			}
		}

		// 计时完毕时触发
		@Override
		public void onFinish() {
			intents.setAction(SETTINGS_UPDATE_UI);
			intents.putExtra(KEY_CURRENTTIME, 0);
			sendBroadcast(intents);
		}
	}

	@Override
	public void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}
}
