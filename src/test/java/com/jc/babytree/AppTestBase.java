/*
 * Base for the Robolectric tests: each test begins with a freshly started ShopService, and the
 * static helpers store a session, drive the log-in screen, poll the main looper until async work
 * lands, and read texts, toasts and views from dialogs and view trees. waitFor underlies every
 * other wait helper, so all of them share its 10-second limit.
 */
package com.jc.babytree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jc.babytree.ui.LoginActivity;
import com.jc.babytree.utils.SharedPrefUtil;
import com.jc.karihome.ui.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import shopservice.ShopService;

/** Starts the shop service stand-in with its seed state before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Reassigned in startShop before every test; tests read and change the JSON state of its areas
	 * directly.
	 */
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

	/** Types the account and password on a new log-in screen and taps log-in. */
	protected static LoginActivity typeAndLogin(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_account)).setText(account);
		((EditText) login.findViewById(R.id.et_psw)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	/** Waits for the screen that log-in starts and returns its intent. */
	protected static Intent waitForNext(LoginActivity login) {
		// Peeking leaves the intent queued while waiting; the get below then removes it, so a
		// later call sees the following start.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return shadowOf(login).getNextStartedActivity();
	}

	/** Idles the main looper until the condition holds; fails after 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		// The deadline is wall-clock time rather than looper time, so work on other threads gets
		// real time to finish.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs everything posted to the main looper before each check, so callbacks that
			// background work posted are delivered first.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// A short real sleep lets other threads progress between idles; an interrupt
				// becomes a test failure.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The texts shown in the latest dialog, joined by newlines; "" when none was shown. */
	protected static String latestDialogText() {
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		StringBuilder texts = new StringBuilder();
		// A dismissed dialog counts as none, so the result is empty rather than stale text.
		if (dialog != null && dialog.isShowing()) {
			collectTexts(dialog.getWindow().getDecorView(), texts);
		}
		return texts.toString();
	}

	/** Appends the non-empty texts of the visible views, a line each. */
	static void collectTexts(View view, StringBuilder texts) {
		// A view that is not visible is skipped together with its whole subtree, so hidden dialog
		// texts never appear.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The first view of the tree, in depth-first order, that passes the test; null if none. */
	static View find(View view, Predicate<View> test) {
		if (test.test(view)) {
			return view;
		}
		// The instanceof test in the loop condition ends the loop at once for a leaf; the search
		// is preorder, so a parent that passes wins over its children.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first TextView of the tree showing exactly this text; null if none. */
	static View findText(View view, String text) {
		return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	/** Waits for a toast with exactly this text. */
	protected static void waitForToast(String text) {
		// String.valueOf turns a missing toast into "null", so before any toast the check is
		// simply false instead of throwing.
		waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}
}
