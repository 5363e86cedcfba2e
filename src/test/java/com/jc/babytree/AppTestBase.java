package com.jc.babytree;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jc.babytree.utils.SharedPrefUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import shopservice.ShopService;

/** Starts the shop service stand-in with its seed state before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected ShopService shop;

	@Before
	public void startShop() throws Exception {
		shop = ShopService.start();
	}

	/** Stores the session as LoginActivity does after a successful log-in. */
	protected static void signIn(String phone, String pwd, int userType) {
		SharedPrefUtil.saveString("account_bhmm", phone);
		SharedPrefUtil.saveString("psw_bhmm", pwd);
		SharedPrefUtil.saveInt("usertype_bhmm", userType);
	}

	/** Idles the main looper until the condition holds; fails after 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for a toast with exactly this text. */
	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}
}
