/*
 * Mounts the shadowed external storage before MyApplication's startup runs.
 */
package com.jc.babytree.base;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app on a device with its SD card mounted, as its storage folders expect; Robolectric uses
 * it in place of MyApplication for every test (Test + the manifest's application class name).
 */
public class TestMyApplication extends MyApplication {
	@Override
	public void onCreate() {
		// This must run before super.onCreate so that startup sees the card mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		super.onCreate();
	}
}
