/*
 * Drives the home screens Main and MainActivity against the shop service fixture, checking which
 * tile opens which screen, how owner-only views follow the stored user type, the notice strip and
 * news badge, the double-back exit, the settings version check, how the about page picks its URL,
 * and logout. The helper open clicks a view, checks that the recorded intent names the expected
 * class, then builds and sets up that screen so its creation code runs on the real extras. Tests
 * sign in first and then use waitFor or main-looper idling so that asynchronous replies and
 * delayed posts have landed before anything is asserted.
 */
package com.jc.babytree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jc.babytree.ui.AboutActivity;
import com.jc.babytree.ui.CaptureActivity;
import com.jc.babytree.ui.CiExDetailActivity;
import com.jc.babytree.ui.InfoActivity;
import com.jc.babytree.ui.LoginActivity;
import com.jc.babytree.ui.Main;
import com.jc.babytree.ui.MainActivity;
import com.jc.babytree.ui.MyClerkActivity;
import com.jc.babytree.ui.MyIntegralNewActivity;
import com.jc.babytree.ui.MyIntegralNewDataActivity;
import com.jc.babytree.ui.MyStockActivity;
import com.jc.babytree.ui.SettingActivity;
import com.jc.babytree.ui.ShopAssidardActivity;
import com.jc.babytree.ui.ShopDataActivity;
import com.jc.babytree.ui.VipRegActivity;
import com.jc.babytree.utils.SharedPrefUtil;
import com.jc.karihome.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import shopservice.Home;

/** Home screens Main and MainActivity, settings, about page and logout. */
public class HomeTest extends AppTestBase {

	/** Clicks the view and opens the screen it starts; returns that screen. */
	private static Activity open(Activity from, int id, Class<?> expected) {
		// performClick runs the listener synchronously; any startActivity it makes is recorded by
		// the shadow instead of launching, so the intent can be read right after.
		from.findViewById(id).performClick();
		// getNextStartedActivity consumes the recorded intent, so successive open calls on one
		// screen each see only the intent of their own click.
		Intent next = shadowOf(from).getNextStartedActivity();
		// The message names the view's resource entry, for example "no screen for rl_ff", so a
		// tile that starts nothing is identified directly.
		assertNotNull("no screen for " + from.getResources().getResourceEntryName(id), next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		Class<Activity> type = (Class<Activity>) expected;
		// setup runs create, start, post-create, resume and visible, so the new screen reads its
		// intent extras as in a real launch; a crash there fails the test.
		Activity screen = Robolectric.buildActivity(type, next).setup().get();
		// A screen that finishes itself during setup, for example over an extra it cannot use, is
		// caught here.
		assertFalse(screen.isFinishing());
		return screen;
	}

	/**
	 * Both the down and the up event are sent so the press counts as a complete key whether the
	 * screen reacts in onKeyDown or through the framework's key-up back handling.
	 */
	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void mainTilesOpenTheirScreens() {
		// With this sign-in (third argument 0) the setting tile is expected to start hidden.
		signIn("13800000002", "222222", 0);
		// The controller is kept so the same Main instance can later be paused and resumed.
		ActivityController<Main> clerk = Robolectric.buildActivity(Main.class, new Intent()).setup();
		Main main = clerk.get();
		assertEquals(View.GONE, main.findViewById(R.id.rl_setting).getVisibility());
		// The advert carousel holds one picture per advert.
		ViewGroup board = (ViewGroup) main.findViewById(R.id.ll_board_viewpager);
		// The advert reply arrives asynchronously, so this polls until the carousel has its single
		// page.
		waitFor(() -> board.getChildCount() == 1);
		// The one page holds two pictures, so two adverts are expected from the fixture.
		assertEquals(2, ((ViewGroup) board.getChildAt(0)).getChildCount());
		// The tiles are tried one after another on the same Main; rl_vip and rl_shop both lead to
		// CaptureActivity on this screen.
		open(main, R.id.rl_ff, VipRegActivity.class);
		open(main, R.id.rl_vip, CaptureActivity.class);
		open(main, R.id.rl_shop, CaptureActivity.class);
		open(main, R.id.rl_vipreg, CiExDetailActivity.class);
		open(main, R.id.rl_integral, MyIntegralNewDataActivity.class);
		open(main, R.id.rl_news, InfoActivity.class);
		open(main, R.id.rl_sao, ShopAssidardActivity.class);
		open(main, R.id.rl_orders, MyStockActivity.class);
		// The owner-only tile follows the stored user type on each resume.
		SharedPrefUtil.saveInt("usertype_bhmm", 1);
		// pause then resume makes onResume run again; the visibility check below shows the tile is
		// re-read from the preference there and not only at creation.
		clerk.pause().resume();
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_setting).getVisibility());

		// A second account signs in with type 1 and a fresh Main is built, so creation sees the
		// new session.
		signIn("13800000001", "123456", 1);
		ActivityController<Main> owner = Robolectric.buildActivity(Main.class, new Intent()).setup();
		Main lyou = owner.get();
		assertEquals(View.VISIBLE, lyou.findViewById(R.id.tv_shoper).getVisibility());
		// For this user rl_integral leads to MyIntegralNewActivity, whereas the first account
		// reached MyIntegralNewDataActivity; rl_setting and tv_shoper both open MyClerkActivity.
		open(lyou, R.id.rl_setting, MyClerkActivity.class);
		open(lyou, R.id.tv_shoper, MyClerkActivity.class);
		open(lyou, R.id.tv_integral, MyIntegralNewActivity.class);
		open(lyou, R.id.rl_integral, MyIntegralNewActivity.class);
		// Setting the type back to 0 and resuming hides the tile again, so visibility follows the
		// stored value, not who signed in.
		SharedPrefUtil.saveInt("usertype_bhmm", 0);
		owner.pause().resume();
		assertEquals(View.GONE, lyou.findViewById(R.id.rl_setting).getVisibility());
		// Last: the data screen's log-in reply stores the user type again.
		open(lyou, R.id.rl_exchange, ShopDataActivity.class);
	}

	@Test
	public void mainAfterLoginShowsNoticeBadgeAndLoginInfo() {
		// typeAndLogin fills the form and taps log in; waitForNext returns the intent it started,
		// which Main is then built from so it receives the login's extras.
		Intent next = waitForNext(typeAndLogin("13800000001", "123456"));
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class, next).setup();
		Main main = controller.get();
		TextView badge = (TextView) main.findViewById(R.id.btn_newscount);
		// The notice text and the badge count come from separate replies, so the wait covers both
		// before either is asserted.
		waitFor(() -> main.findViewById(R.id.ll_notify).getVisibility() == View.VISIBLE
				&& badge.getVisibility() == View.VISIBLE);
		assertEquals("本月会员日卡币兑换礼品八折", ((TextView) main.findViewById(R.id.tv_notify)).getText().toString());
		assertEquals("3", badge.getText().toString());
		// Advancing the main looper by 300 ms lets a delayed post fire; only after that is the
		// login info dialog present.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// The expected string holds one line per field, so the order of the text views under
		// tv_shop's parent is part of the check.
		assertEquals("门店名称:阳光母婴店\n账号姓名:王店长\n账号:13800000001\n资金账号:6222000000000001(北京 通州区)\n",
				texts(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_shop).getParent()));

		// Once the news was opened, the badge counts only newer activities.
		open(main, R.id.rl_news, InfoActivity.class);
		// Resuming makes Main fetch the count again; once the news screen has been opened the
		// count drops and the badge is hidden.
		controller.pause().resume();
		waitFor(() -> badge.getVisibility() == View.GONE);
	}

	/**
	 * Takes Object because getParent returns a ViewParent; the cast to View fails with
	 * ClassCastException if that parent is not a View.
	 */
	private static String texts(Object view) {
		StringBuilder texts = new StringBuilder();
		collectTexts((View) view, texts);
		return texts.toString();
	}

	@Test
	public void secondBackWithinTwoSecondsExits() throws Exception {
		signIn("13800000002", "222222", 0);
		// The MainActivity is built only so the test can show that exiting also finishes another
		// open home screen.
		Main main = Robolectric.buildActivity(Main.class, new Intent()).setup().get();
		MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first press only shows the exit prompt toast and keeps the screen open.
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// After 2 s the first press is forgotten.
		Thread.sleep(2300);
		// Clearing the toast record makes the next assertion see a new toast instead of the one
		// left from the first press.
		ShadowToast.reset();
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// Pressed straight after the previous press, well inside two seconds, so this one exits.
		back(main);
		assertTrue(main.isFinishing());
		assertTrue(other.isFinishing());
	}

	@Test
	public void mainActivityShowsNoticeBadgeAndLoginInfo() {
		signIn("13800000001", "123456", 1);
		// Opened from the download notification: no "obj" extra.
		MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		TextView notice = (TextView) home.findViewById(R.id.tv_notify);
		TextView badge = (TextView) home.findViewById(R.id.btn_newscount);
		waitFor(() -> home.findViewById(R.id.ll_notify).getVisibility() == View.VISIBLE
				&& badge.getVisibility() == View.VISIBLE);
		assertEquals("本月会员日卡币兑换礼品八折", notice.getText().toString());
		assertEquals("3", badge.getText().toString());
		// Same 300 ms delay as on Main before the login info dialog shows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(info.isShowing());
		// In this dialog the tv_erro view is shown as well.
		assertEquals(View.VISIBLE, info.findViewById(R.id.tv_erro).getVisibility());
		// For this sign-in the shop-owner panel is shown and the rl_myintegral tile is hidden.
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_shopowner).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.rl_myintegral).getVisibility());

		// MainActivity maps tiles differently from Main, for example rl_integral opens
		// CaptureActivity and rl_shop opens ShopDataActivity; ll_notify and rl_news both lead to
		// InfoActivity.
		open(home, R.id.rl_setting, SettingActivity.class);
		open(home, R.id.tv_shoper, MyClerkActivity.class);
		open(home, R.id.tv_integral, MyIntegralNewActivity.class);
		open(home, R.id.rl_integral, CaptureActivity.class);
		open(home, R.id.rl_vipreg, VipRegActivity.class);
		open(home, R.id.rl_shop, ShopDataActivity.class);
		open(home, R.id.ll_notify, InfoActivity.class);
		open(home, R.id.rl_news, InfoActivity.class);
	}

	@Test
	public void settingsCheckUpdateByVersion() {
		signIn("13800000001", "123456", 1);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.ll_update).performClick();
		// The checking toast appears at once on the click, before any reply arrives.
		assertEquals("正在检查版本", ShadowToast.getTextOfLatestToast());
		// With the fixture's version unchanged the reply only toasts, and no update dialog is left
		// showing.
		waitForToast("已是最新版本");
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

		// The Home area's state is edited in place, so the next check reads version 2 and finds it
		// higher than the app's.
		shop.area(Home.class).state().getAsJsonObject("version").addProperty("Version", 2);
		settings.findViewById(R.id.ll_update).performClick();
		// The update dialog appears only once the reply has come back, hence the wait.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The release notes text comes from the fixture's version record and is located by its
		// exact text.
		assertNotNull(findText(dialog, "1. 修复已知问题\n2. 优化积分录入"));
		// The update button starts a service, not an activity, and passes the download address
		// under "url".
		findText(dialog, "更新").performClick();
		assertEquals("http://shop-service.example:8087/files/update.apk",
				shadowOf(settings).getNextStartedService().getStringExtra("url"));
	}

	@Test
	public void aboutPageLoadsItsOwnPageOrTheTrace() {
		signIn("13800000001", "123456", 1);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Opened from settings with no "From" extra, the about screen loads its own page.
		Activity about = open(settings, R.id.ll_about, AboutActivity.class);
		assertEquals("http://www.infantbrand.example/about.shtml", loaded(about));
		// A "From" value that is not a URL is treated as a trace code and sent as the tcode query
		// parameter, as in 690100000001 appearing after "tcode=".
		Intent code = new Intent().putExtra("From", "690100000001");
		assertEquals("http://points.infantbrand.example/twocode.asp?tcode=690100000001",
				loaded(Robolectric.buildActivity(AboutActivity.class, code).setup().get()));
		// A "From" value that is already a URL is loaded unchanged.
		Intent url = new Intent().putExtra("From", "http://www.infantbrand.example/news.shtml");
		assertEquals("http://www.infantbrand.example/news.shtml",
				loaded(Robolectric.buildActivity(AboutActivity.class, url).setup().get()));
	}

	private static String loaded(Activity about) {
		// Reads the last URL the shadow WebView was asked to load; nothing is fetched.
		return shadowOf((WebView) about.findViewById(R.id.webkit)).getLastLoadedUrl();
	}

	@Test
	public void logoutReturnsToAnEmptyLogin() {
		signIn("13800000001", "123456", 1);
		// As LoginActivity leaves it after a log-in with "auto login" ticked.
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putBoolean("isAutoLogin", true).putBoolean("isRemember", true).commit();
		// Both home screens are open so the test can show that logout finishes each of them.
		Main main = Robolectric.buildActivity(Main.class, new Intent()).setup().get();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		SettingActivity settings = (SettingActivity) open(home, R.id.rl_setting, SettingActivity.class);
		// btn_exit starts the login screen and finishes the screens checked below.
		settings.findViewById(R.id.btn_exit).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertTrue(home.isFinishing());
		assertTrue(settings.isFinishing());
		// The stored account is emptied to "", not left at the signed-in number.
		assertEquals("", SharedPrefUtil.getString("account_bhmm"));

		// The login screen built from the logout intent shows an empty account and an unticked
		// auto-login box, even though the preferences said true before logout.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertEquals("", ((EditText) login.findViewById(R.id.et_account)).getText().toString());
		assertFalse(((CheckBox) login.findViewById(R.id.aLogin)).isChecked());
	}
}
