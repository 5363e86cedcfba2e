/*
 * Starts the shop service, finds the launcher activity by asking the package manager to resolve a
 * MAIN/LAUNCHER intent for this package, and runs that activity through setup. Idling the main
 * looper then lets posted work run before the screen is read. The decor view's texts are printed
 * with AppTestBase.collectTexts, and the view is drawn into an ARGB bitmap that is saved as a PNG;
 * NATIVE graphics mode lets draw produce real pixels.
 */
package com.jc.babytree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

import shopservice.ShopService;

/**
 * Starts the app: the shop service stand-in, then the manifest's launcher activity; prints the
 * texts on screen and writes target/start-screen.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShopService.start();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
		// Only the first match is used; setClassName makes the Intent explicit for that activity.
		launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
		Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		System.out.println("== " + type.getSimpleName() + " ==");
		StringBuilder texts = new StringBuilder();
		AppTestBase.collectTexts(screen, texts);
		System.out.print(texts);
		// The size comes from the laid-out decor view, so this must follow setup and idle. For PNG
		// the quality value 100 has no effect, because the format is lossless.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to target/start-screen.png");
	}
}
