/*
 * Robolectric tests of the coin-exchange screens against the Gifts area of the shop service: a
 * user's own screen (CiExDetailActivity), the owner's shop screen (ShopCiExDetailActivity) and the
 * result screen. Each screen shows three totals, read here as count/exchanged/available, and three
 * tabs (all gifts, exchangeable gifts, exchanged gifts) whose headings carry the list size. The
 * helpers wait on those texts because loads finish asynchronously. An exchange runs from a row tap
 * through a confirm dialog and its exchange button, after which the server reply starts the result
 * screen; tests then reopen the screen and read the Gifts JSON state to see which coins moved.
 */
package com.jc.babytree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jc.babytree.bean.Exchanges;
import com.jc.babytree.bean.Integral;
import com.jc.babytree.bean.Integrals;
import com.jc.babytree.bean.UserInfo;
import com.jc.babytree.ui.CaptureActivity;
import com.jc.babytree.ui.CiExDetailActivity;
import com.jc.babytree.ui.CopyOfIntOrExSuccessActivity;
import com.jc.babytree.ui.Main;
import com.jc.babytree.ui.ShopCiExDetailActivity;
import com.jc.babytree.ui.VipRegActivity;
import com.jc.babytree.utils.Rotate3D;
import com.jc.karihome.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import shopservice.Gifts;

public class GiftsTest extends AppTestBase {

	private static final String CLERK = "13800000002";
	private static final String OWNER = "13800000001";

	/** Opens 我的兑换 (or the shop screen) and waits for the totals and the all-gifts list. */
	private static <T extends Activity> T open(Class<T> screen, Intent intent, String available) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Waiting for the exact available total keeps a reopened screen from being read before the
		// new totals arrive.
		waitFor(() -> text(activity, R.id.tv_IdotSure).equals(available) && text(activity, R.id.text).startsWith("全部礼品("));
		return activity;
	}

	private static CiExDetailActivity openMine(String phone, String pwd, int type, String available) {
		signIn(phone, pwd, type);
		// A null intent opens the screen with no extras.
		return open(CiExDetailActivity.class, null, available);
	}

	/** Taps a tab and waits for its heading. */
	private static void tab(Activity activity, int tab, String heading) {
		activity.findViewById(tab).performClick();
		// Headings include the row count, so this waits until the tab's data arrives with the
		// expected count; a count that never matches fails after 10 s.
		waitFor(() -> text(activity, R.id.text).equals(heading));
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.lv_expro);
	}

	private static View row(Activity activity, int position) {
		// Builds the row fresh from the adapter, independent of scrolling.
		return list(activity).getAdapter().getView(position, null, list(activity));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String totals(Activity activity) {
		// Joined as count/exchanged/available, e.g. the clerk's seed 170/50/120, where available =
		// 170 − 50.
		return text(activity, R.id.tv_IdotCount) + "/" + text(activity, R.id.tv_IdotExchange) + "/" + text(activity, R.id.tv_IdotSure);
	}

	/** Taps the exchangeable row, checks the confirm dialog and presses 兑换. */
	private static void exchange(Activity activity, int position, String title) {
		row(activity, position).performClick();
		// The dialog text starts with the gift name, a newline and the question naming the price,
		// so the title checks both.
		waitFor(() -> latestDialogText().startsWith(title));
		// If the dialog has no button with the exchange label, find returns null and the click
		// throws.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				v -> v instanceof Button && "兑换".equals(((Button) v).getText().toString())).performClick();
	}

	private static Intent next(Activity activity, Class<?> expected) {
		// The start follows a server reply, so this waits before taking the intent.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private JsonObject row(String key, int index) {
		// Returns the live JSON object, so addProperty on it changes what the service answers
		// next.
		return shop.area(Gifts.class).state().getAsJsonArray(key).get(index).getAsJsonObject();
	}

	@Test
	public void clerkOpensMyExchangeWithTotalsTabsAndPictures() {
		signIn(CLERK, "222222", 0);
		Main main = Robolectric.buildActivity(Main.class, new Intent().putExtra("obj", new UserInfo())).setup().get();
		main.findViewById(R.id.rl_vipreg).performClick();
		CiExDetailActivity mine = open(CiExDetailActivity.class, next(main, CiExDetailActivity.class), "120");
		assertEquals("我的兑换", text(mine, R.id.tv_title));
		// Available 120 = 170 earned − 50 already exchanged.
		assertEquals("170/50/120", totals(mine));
		assertEquals("全部礼品(4)", text(mine, R.id.text));
		View wipes = row(mine, 0);
		assertEquals("婴儿湿巾 80抽", text(wipes, R.id.tv_title));
		assertEquals("兑换卡币：50卡币", text(wipes, R.id.tv_content));
		ImageView picture = (ImageView) wipes.findViewById(R.id.img_news);
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 120);
		Drawable placeholder = ((ImageView) row(mine, 1).findViewById(R.id.img_news)).getDrawable();
		assertEquals(R.drawable.ic_launcher, shadowOf(placeholder).getCreatedFromResId());
		// the all-gifts tab offers no exchange
		row(mine, 3).performClick();
		assertFalse(latestDialogText().contains("是否兑换"));

		// With 120 coins, two of the four gifts are affordable (the 50- and 100-coin ones).
		tab(mine, R.id.lin_fo, "可兑换礼品(2)");
		assertEquals("宝宝餐具套装", text(row(mine, 1), R.id.tv_title));
		tab(mine, R.id.lin_mun, "已兑换礼品:");
		View done = row(mine, 0);
		assertEquals(1, list(mine).getAdapter().getCount());
		// Exchanged rows show name, quantity, price and time.
		assertEquals("婴儿湿巾 80抽 x1 兑换卡币：50 2026-11-15 14:00:00", text(done, R.id.tv_title) + " "
				+ text(done, R.id.text_num) + " " + text(done, R.id.tv_content) + " " + text(done, R.id.tv_mie));
		tab(mine, R.id.lin_tou, "全部礼品(4)");

		mine.findViewById(R.id.btn_scan).performClick();
		Intent scan = next(mine, CaptureActivity.class);
		assertEquals("From_VipExchange_ToScan", scan.getStringExtra("From"));
	}

	@Test
	public void exchangedRowsScrolledIntoRecycledViewsShowTheIconWithoutAnImage() {
		// Newest first, the list shows 10 exchanges with a picture, 10 without one, then the seeded one.
		for (int i = 0; i < 20; i++) {
			JsonObject copy = row("giftexchanges", 0).deepCopy();
			// The first ten copies get an empty picture; since the list is newest first, they come
			// after the ten copies with pictures.
			copy.addProperty("ProImage", i < 10 ? "" : copy.get("ProImage").getAsString());
			shop.area(Gifts.class).state().getAsJsonArray("giftexchanges").add(copy);
		}
		CiExDetailActivity mine = openMine(CLERK, "222222", 0, "120");
		tab(mine, R.id.lin_mun, "已兑换礼品:");
		ListView list = list(mine);
		// Waits until every visible image is a loaded 120-pixel bitmap, so the views about to be
		// recycled hold pictures.
		waitFor(() -> list.getChildCount() > 0 && find(list, v -> v instanceof ImageView
				&& !(((ImageView) v).getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getWidth() == 120)) == null);
		// Scrolls half a screen at a time until position 11, inside the rows without a picture, is
		// first visible, giving up after 20 steps.
		for (int i = 0; i < 20 && list.getFirstVisiblePosition() < 11; i++) {
			list.scrollListBy(list.getHeight() / 2);
		}
		// Every visible image must be the launcher icon, so a recycled view must not keep the
		// picture of its earlier row.
		assertNull(find(list, v -> v instanceof ImageView
				&& shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() != R.drawable.ic_launcher));
	}

	@Test
	public void exchangeDeductsOwnCoinsAndShowsTheResult() {
		CiExDetailActivity mine = openMine(CLERK, "222222", 0, "120");
		tab(mine, R.id.lin_fo, "可兑换礼品(2)");
		// Row 1 of the exchangeable tab is the 100-coin gift.
		exchange(mine, 1, "宝宝餐具套装\n是否兑换？将会扣除100卡币");
		Intent result = next(mine, CopyOfIntOrExSuccessActivity.class);

		CopyOfIntOrExSuccessActivity done = Robolectric.buildActivity(CopyOfIntOrExSuccessActivity.class, result).setup().get();
		assertEquals("兑换成功", text(done, R.id.tv_title));
		ListView products = (ListView) done.findViewById(R.id.lv_success);
		View header = products.getAdapter().getView(0, null, products);
		// 120 − 100 leaves 20 coins.
		assertEquals("剩余卡币：20 扣除卡币：100", text(header, R.id.tv_total) + " " + text(header, R.id.tv_can_exchange));
		View product = products.getAdapter().getView(1, null, products);
		assertEquals("宝宝餐具套装 卡币:-100", text(product, R.id.tv_name) + " " + text(product, R.id.tv_data));
		assertEquals(View.GONE, done.findViewById(R.id.btn_exchange).getVisibility());

		// later answers: totals, an empty exchangeable tab, the new exchange first; the shop's coins untouched
		CiExDetailActivity again = open(CiExDetailActivity.class, null, "20");
		// Exchanged grows to 50 + 100 = 150 and available drops to 20, below every gift's price,
		// so the exchangeable tab is empty.
		assertEquals("170/150/20", totals(again));
		tab(again, R.id.lin_fo, "可兑换礼品(0)");
		tab(again, R.id.lin_mun, "已兑换礼品:");
		assertEquals(2, list(again).getAdapter().getCount());
		assertEquals("宝宝餐具套装", text(row(again, 0), R.id.tv_title));
		// Shop coins stay at 800, because a clerk's exchange spends only the clerk's own coins.
		assertEquals(800, row("shops", 0).get("Idot").getAsInt());
	}

	@Test
	public void refusalShowsTheServersWordAndKeepsTheCoins() {
		CiExDetailActivity mine = openMine(CLERK, "222222", 0, "120");
		tab(mine, R.id.lin_fo, "可兑换礼品(2)");
		// the coins were spent elsewhere after the list was shown
		row("users", 1).addProperty("Idot", 30);
		int exchanges = shop.area(Gifts.class).state().getAsJsonArray("giftexchanges").size();
		exchange(mine, 0, "婴儿湿巾 80抽\n是否兑换？将会扣除50卡币");
		// The server's reason is shown as a toast, no result screen starts, and neither the coins
		// nor the exchange list change.
		waitForToast("服务器提示：卡币不足，无法兑换");
		assertNull(shadowOf(mine).getNextStartedActivity());
		assertEquals(30, row("users", 1).get("Idot").getAsInt());
		assertEquals(exchanges, shop.area(Gifts.class).state().getAsJsonArray("giftexchanges").size());
	}

	@Test
	public void ownerFlipsToShopCoinsExchangesAndFlipsBack() {
		CiExDetailActivity mine = openMine(OWNER, "123456", 1, "300");
		Button toShop = (Button) mine.findViewById(R.id.btn_right);
		// An owner (type 1) gets a button on this screen that switches to shop coins.
		assertEquals("门店兑换", toShop.getText().toString());
		toShop.performClick();
		// The tap sets a Rotate3D animation on the frame at once; the shop screen starts later, so
		// next waits for it.
		assertTrue(mine.findViewById(R.id.frame).getAnimation() instanceof Rotate3D);
		ShopCiExDetailActivity shopScreen = open(ShopCiExDetailActivity.class, next(mine, ShopCiExDetailActivity.class), "800");
		// Shop totals: 950 earned − 150 exchanged = 800 available.
		assertEquals("950/150/800", totals(shopScreen));
		tab(shopScreen, R.id.lin_fo, "可兑换礼品(4)");
		// 800 covers all four gifts; row 3 costs 150, leaving 650.
		exchange(shopScreen, 3, "儿童保温水杯\n是否兑换？将会扣除150卡币");
		Intent result = next(shopScreen, CopyOfIntOrExSuccessActivity.class);
		assertEquals("650", ((Exchanges) result.getSerializableExtra("obj")).Exchange.Idot);
		assertEquals(650, row("shops", 0).get("Idot").getAsInt());
		// The owner's own 300 coins are untouched because this exchange paid with shop coins.
		assertEquals(300, row("users", 0).get("Idot").getAsInt());

		shopScreen = open(ShopCiExDetailActivity.class, null, "650");
		// Exchanged becomes 150 + 150 = 300, and available 950 − 300 = 650.
		assertEquals("950/300/650", totals(shopScreen));
		tab(shopScreen, R.id.lin_mun, "已兑换礼品:");
		assertEquals(2, list(shopScreen).getAdapter().getCount());
		assertEquals("儿童保温水杯", text(row(shopScreen, 0), R.id.tv_title));
		Button back = (Button) shopScreen.findViewById(R.id.btn_right);
		assertEquals("我的兑换", back.getText().toString());
		back.performClick();
		next(shopScreen, CiExDetailActivity.class);
	}

	@Test
	public void exchangeableGiftsFollowTheAvailableCoins() {
		// an owner's own coins, not the shop's: 300 pays for three of the four gifts
		CiExDetailActivity mine = openMine(OWNER, "123456", 1, "300");
		assertEquals("300/0/300", totals(mine));
		tab(mine, R.id.lin_fo, "可兑换礼品(3)");
		// a price equal to the coins is exchangeable
		row("users", 0).addProperty("Idot", 100);
		tab(mine, R.id.lin_tou, "全部礼品(4)");
		tab(mine, R.id.lin_fo, "可兑换礼品(2)");
		// At 49 coins even the cheapest gift, at 50, is out of reach.
		row("users", 0).addProperty("Idot", 49);
		tab(mine, R.id.lin_tou, "全部礼品(4)");
		tab(mine, R.id.lin_fo, "可兑换礼品(0)");
	}

	@Test
	public void resultButtonsOpenMemberUpdateAndExchangeScan() {
		// The result extras are built by hand: an empty product list, IsVip set to "0", and the
		// member account that both buttons pass on.
		Integrals integrals = new Integrals();
		integrals.Integral = new Integral();
		integrals.Integral.ProList = new ArrayList<>();
		integrals.Integral.IsVip = "0";
		Intent intent = new Intent().putExtra("From", "From_VipIntegral_Success").putExtra("obj", integrals)
				.putExtra("account_bhmm", "15000000001");
		CopyOfIntOrExSuccessActivity done = Robolectric.buildActivity(CopyOfIntOrExSuccessActivity.class, intent).setup().get();
		done.findViewById(R.id.btn_updatedata).performClick();
		Intent update = next(done, VipRegActivity.class);
		assertEquals("From_VipUpdate 15000000001", update.getStringExtra("From") + " " + update.getStringExtra("account_bhmm"));
		done.findViewById(R.id.btn_exchange).performClick();
		Intent scan = next(done, CaptureActivity.class);
		assertEquals("From_VipExchange_ToScan 15000000001", scan.getStringExtra("From") + " " + scan.getStringExtra("account_bhmm"));
		// The exchange button also finishes the result screen.
		assertTrue(done.isFinishing());
	}
}
