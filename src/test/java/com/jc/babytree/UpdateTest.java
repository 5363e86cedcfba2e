/*
 * Exercises the app update flow end to end. Setting Version to 2 in the Home state makes Main show
 * an update dialog, and accepting it starts UpdateService with the APK URL. The service posts a
 * notification whose progress text rises while the download runs and then cancels it. The
 * downloaded file is deleted and no install starts when its signature does not match this app.
 * Further tests cover a download that fails and a restart with a null intent.
 */
package com.jc.babytree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jc.babytree.base.Global;
import com.jc.babytree.service.UpdateService;
import com.jc.babytree.ui.Main;
import com.jc.babytree.ui.MainActivity;
import com.jc.karihome.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import shopservice.Home;

/** The update: version check, dialog, download with its notification, signature check. */
public class UpdateTest extends AppTestBase {

	private static String progressText(Notification n) {
		Context context = RuntimeEnvironment.getApplication();
		// Inflates the notification's RemoteViews into a throwaway FrameLayout and reads
		// tv_progress, so it needs a notification with a custom contentView.
		View view = n.contentView.apply(context, new FrameLayout(context));
		return ((TextView) view.findViewById(R.id.tv_progress)).getText().toString();
	}

	@Test
	public void newerVersionDownloadsAndForeignApkIsRefused() {
		// The save path must lie under external storage, which TestMyApplication mounts.
		assertTrue(Global.apkSaveFileName.startsWith(Environment.getExternalStorageDirectory().getPath()));
		// The served version is set to 2 so the check on Main finds a newer one.
		shop.area(Home.class).state().getAsJsonObject("version").addProperty("Version", 2);
		signIn("13800000002", "222222", 0);
		Main main = Robolectric.buildActivity(Main.class, new Intent()).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = dialog.getWindow().getDecorView();
		assertTrue(findText(root, "新版本") != null);
		findText(root, "更新").performClick();
		// Pressing 更新 closes the dialog and starts UpdateService with the URL extra.
		assertFalse(dialog.isShowing());
		Intent start = shadowOf(main).getNextStartedService();
		assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
		assertEquals("http://shop-service.example:8087/files/update.apk", start.getStringExtra("url"));

		// Clearing the log first means the signature message checked later can only come from this
		// download.
		ShadowLog.clear();
		// Called directly: the controller's startCommand would idle the main looper while the download runs.
		Robolectric.buildService(UpdateService.class, start).create().get().onStartCommand(start, 0, 1);
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(0);
		assertEquals("0%", progressText(n));
		// Each progress message of the download thread updates the notification, in rising steps.
		List<Integer> seen = new ArrayList<Integer>();
		// Seeded with 0 because the first notification already shows 0%.
		seen.add(0);
		long end = System.currentTimeMillis() + 10000;
		// Runs main-looper tasks one at a time until the notification is removed, with a 10 s cap;
		// the progress is read after each task.
		while (shadowOf(nm).size() > 0 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			Notification now = shadowOf(nm).size() > 0 ? shadowOf(nm).getNotification(0) : null;
			// The task just run may have cancelled the notification, hence these checks.
			if (now != null && now.contentView != null) {
				int rate = Integer.parseInt(progressText(now).replace("%", ""));
				// Only changes are kept, so a value repeated across several messages counts once.
				if (rate != seen.get(seen.size() - 1)) {
					seen.add(rate);
				}
			}
		}
		assertEquals(0, shadowOf(nm).size());
		assertTrue(seen.toString(), seen.size() >= 4);
		for (int i = 1; i < seen.size(); i++) {
			// Values must rise strictly and stay below 100 while the notification is shown; for
			// example [0, 30, 60, 90] passes.
			assertTrue(seen.toString(), seen.get(i) > seen.get(i - 1) && seen.get(i) < 100);
		}
		// The whole file came down, then the check refused it: not signed as this app.
		waitFor(() -> ShadowLog.getLogsForTag("UpdateService").stream()
				.anyMatch(log -> log.msg.equals("安装包签名不一致，已删除")));
		assertFalse(new File(Global.apkSaveFileName).exists());
		// No install screen was started for the refused file.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// The notification opens MainActivity, which has no "obj" extra then.
		Intent fromNotification = shadowOf(n.contentIntent).getSavedIntent();
		MainActivity home = Robolectric.buildActivity(MainActivity.class, fromNotification).setup().get();
		assertFalse(home.isFinishing());
	}

	@Test
	public void failedDownloadRemovesItsNotification() {
		Intent start = new Intent().putExtra("url", "http://shop-service.example:8087/files/missing.apk");
		UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
		service.onStartCommand(start, 0, 1);
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted at once, and the failed download later removes it.
		assertEquals(1, shadowOf(nm).size());
		waitFor(() -> shadowOf(nm).size() == 0);
	}

	@Test
	public void stickyRestartWithoutIntentStops() {
		UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
		service.onStartCommand(null, 0, 1);
		// A null intent, as on a sticky restart, makes the service stop itself.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
