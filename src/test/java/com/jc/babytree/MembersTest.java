/*
 * Runs member registration, detail updates, points entry and product exchange end to end through
 * the screens, and holds the static helpers MembersRulesTest imports. Screens are built from the
 * intents the previous screen started: next waits for and consumes that intent, start builds the
 * target after checking its class, and type, click and text act on views by id. stored and earned
 * read the Members area state of the shop service fixture, so expected points are computed from
 * stored records instead of being fixed numbers.
 */
package com.jc.babytree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jc.babytree.bean.UserInfo;
import com.jc.babytree.ui.CaptureActivity;
import com.jc.babytree.ui.IntOrExSuccessActivity;
import com.jc.babytree.ui.Main;
import com.jc.babytree.ui.VipIntegralActivity;
import com.jc.babytree.ui.VipRegActivity;
import com.jc.karihome.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import shopservice.Members;
import shopservice.ShopService;

/** Member registration and details, points entry and member product exchange, run as a user runs them. */
public class MembersTest extends AppTestBase {

	static Intent next(Activity activity) {
		// Peeking leaves the intent in place until it appears, then it is consumed, so each call
		// needs its own started screen.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits for the next screen and checks its class, "From" and member phone. */
	static void assertNext(Activity activity, Class<?> type, String from, String phone) {
		Intent intent = next(activity);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		assertEquals(from, intent.getStringExtra("From"));
		// The member phone travels under "account_bhmm"; null is expected when the intent has
		// none.
		assertEquals(phone, intent.getStringExtra("account_bhmm"));
	}

	static Intent from(String from, String phone) {
		Intent intent = new Intent().putExtra("From", from);
		// With a null phone the extra is left out entirely, so the screen sees it missing rather
		// than empty.
		return phone == null ? intent : intent.putExtra("account_bhmm", phone);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// Hand-built intents have no component, so the class check applies only to intents a
		// screen started.
		if (intent.getComponent() != null) {
			assertEquals(type.getName(), intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String error(Activity activity, int id) {
		// String.valueOf turns a missing error into the text "null" instead of throwing.
		return String.valueOf(((TextView) activity.findViewById(id)).getError());
	}

	static int rows(Activity activity) {
		return ((ListView) activity.findViewById(R.id.lv_pro)).getAdapter().getCount();
	}

	static String rowText(Activity activity, int row) {
		ListView list = activity.findViewById(R.id.lv_success);
		// The row is built through the adapter's getView with no reused view, so it works even
		// when the list has not laid out its rows.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_data)).getText().toString();
	}

	static void clickDialog(Dialog dialog, String label) {
		findText(dialog.getWindow().getDecorView(), label).performClick();
	}

	/** Opens the birthday picker and picks this date (month 0-based). */
	static void pickBirthday(Activity activity, int year, int month, int day) {
		// Tapping the field opens the picker dialog, taken as the latest alert dialog.
		click(activity, R.id.tv_bbBirthday);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) find(dialog.getWindow().getDecorView(), v -> v instanceof DatePicker)).updateDate(year, month, day);
		// The positive button applies the date; idling lets the posted label update finish, so
		// 2025, 2, 7 reads "2025-3-7".
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Stored rows of key whose field equals value. */
	static List<JsonObject> stored(ShopService shop, String key, String field, String value) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement row : shop.area(Members.class).state().getAsJsonArray(key)) {
			// Matches exact strings; every row must carry the field, otherwise get returns null
			// and the loop throws.
			if (row.getAsJsonObject().get(field).getAsString().equals(value)) {
				rows.add(row.getAsJsonObject());
			}
		}
		return rows;
	}

	/** The member's points from the stored records (the seed may change). */
	static int earned(ShopService shop, String phone) {
		// Sums "CusIdot" over the member's records; a member with no records gives 0.
		int sum = 0;
		for (JsonObject record : stored(shop, "records", "member", phone)) {
			sum += record.get("CusIdot").getAsInt();
		}
		return sum;
	}

	static String lastSms(ShopService shop) {
		com.google.gson.JsonArray sms = shop.area(Members.class).state().getAsJsonArray("sms");
		// Returns "" when the Members area has sent no SMS yet.
		return sms.size() == 0 ? "" : sms.get(sms.size() - 1).getAsJsonObject().get("text").getAsString();
	}

	/** Types a code into the camera stand-in (or the manual field) and waits for the list to grow. */
	static void scan(Activity activity, String code) {
		// Waits for exactly one more row, so a refused or duplicate code makes this wait time out.
		int before = rows(activity);
		type(activity, R.id.et_code, code);
		click(activity, R.id.btn_getcode);
		waitFor(() -> rows(activity) == before + 1);
	}

	@Test
	public void registersMemberAndOffersExchange() {
		signIn("13800000002", "222222", 0);
		VipRegActivity reg = start(VipRegActivity.class, from("From_MainActivity", null));
		type(reg, R.id.et_phone, "15100000001");
		type(reg, R.id.et_pwd, "123456");
		type(reg, R.id.et_repwd, "123456");
		pickBirthday(reg, 2025, 2, 7);
		assertEquals("2025-3-7", text(reg, R.id.tv_bbBirthday));
		type(reg, R.id.et_vipName, "孙妈妈");
		click(reg, R.id.btn_reg);
		waitFor(() -> reg.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
		// The stored member row keeps the picked birthday and name and carries ShopID S001.
		JsonObject member = stored(shop, "members", "phone", "15100000001").get(0);
		assertEquals("2025-3-7", member.get("birthday").getAsString());
		assertEquals("孙妈妈", member.get("name").getAsString());
		assertEquals("S001", member.get("ShopID").getAsString());

		click(reg, R.id.btn_exchange);
		// From the success panel, exchange goes to the scanner tagged From_VipExchange_ToScan with
		// the new phone.
		assertNext(reg, CaptureActivity.class, "From_VipExchange_ToScan", "15100000001");
	}

	@Test
	public void updatesMemberDetails() {
		VipRegActivity update = start(VipRegActivity.class, from("From_VipUpdate", "15000000002"));
		// In From_VipUpdate mode the phone cannot be edited and the password field is hidden.
		assertFalse(update.findViewById(R.id.et_phone).isEnabled());
		assertEquals(View.GONE, update.findViewById(R.id.et_pwd).getVisibility());
		pickBirthday(update, 2025, 5, 2);
		type(update, R.id.et_vipName, "刘女士");
		click(update, R.id.btn_reg);
		waitForToast("更新成功");
		assertTrue(update.isFinishing());
		JsonObject member = stored(shop, "members", "phone", "15000000002").get(0);
		assertEquals("2025-6-2", member.get("birthday").getAsString());
		assertEquals("刘女士", member.get("name").getAsString());
		// The password stays 111111, so updating details leaves it untouched.
		assertEquals("111111", member.get("pwd").getAsString());
	}

	@Test
	public void entersPointsFromMainScanForNewPhone() {
		signIn("13800000002", "222222", 0);
		// The clerk's coins are read first so the rise after the entry can be checked.
		int coins = stored(shop, "users", "UserPhone", "13800000002").get(0).get("Idot").getAsInt();
		Main main = Robolectric.buildActivity(Main.class, new Intent().putExtra("obj", new UserInfo())).setup().get();
		click(main, R.id.rl_vip);
		CaptureActivity capture = start(CaptureActivity.class, next(main));
		scan(capture, "690100000001");
		click(capture, R.id.btn_submit);
		// The screen opens with the one code carried over from the scanner.
		VipIntegralActivity points = start(VipIntegralActivity.class, next(capture));
		assertEquals("会员积分", text(points, R.id.tv_title));
		assertEquals(1, rows(points));
		scan(points, "690100000002");
		type(points, R.id.et_phone, "15100000002");
		waitFor(() -> latestDialogText().contains("该号码不是会员,是否继续积分或注册?"));
		// A non-member phone raises a dialog; continuing keeps points entry going without
		// registering.
		clickDialog(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "继续积分");
		click(points, R.id.btn_submit);

		IntOrExSuccessActivity result = start(IntOrExSuccessActivity.class, next(points));
		// Two codes give 40 in all, and row 1 of the success list shows +20.
		assertEquals("总积分：        40", text(result, R.id.tv_total));
		assertEquals("所获积分：    40", text(result, R.id.tv_now_get));
		assertEquals("积分:+20", rowText(result, 1));
		// The signed-in clerk's coins rise by 10 for this entry.
		assertEquals(coins + 10, stored(shop, "users", "UserPhone", "13800000002").get(0).get("Idot").getAsInt());

		click(result, R.id.btn_updatedata);
		// The result screen offers a details update and an exchange for the same new phone.
		assertNext(result, VipRegActivity.class, "From_VipUpdate", "15100000002");
		click(result, R.id.btn_exchange);
		assertNext(result, CaptureActivity.class, "From_VipExchange_ToScan", "15100000002");
	}

	@Test
	public void exchangesProductsForMemberWithSmsCode() {
		signIn("13800000002", "222222", 0);
		CaptureActivity capture = start(CaptureActivity.class, from("From_VipExchange_ToScan", null));
		scan(capture, "690100000004");
		scan(capture, "690100000003");
		click(capture, R.id.btn_submit);
		VipIntegralActivity exchange = start(VipIntegralActivity.class, next(capture));
		// In exchange mode the row for requesting a phone code is shown.
		assertEquals(View.VISIBLE, exchange.findViewById(R.id.ll_getPhoneCode).getVisibility());

		type(exchange, R.id.et_phone, "15000000001");
		click(exchange, R.id.btn_getPhoneCode);
		// Waits for the button's end-of-countdown label; the countdown service was started with
		// 120 seconds.
		waitFor(() -> "重新发送".equals(text(exchange, R.id.btn_getPhoneCode)));
		assertEquals(120, shadowOf(exchange).getNextStartedService().getIntExtra("NewTime", 0));
		type(exchange, R.id.et_phoneCode, lastSms(shop).replace("您的兑换验证码为", ""));
		click(exchange, R.id.btn_submit);

		IntOrExSuccessActivity result = start(IntOrExSuccessActivity.class, next(exchange));
		assertEquals("兑换成功", text(result, R.id.tv_title));
		// Exchange takes off 25 points, and the remaining total is expected as the earned sum
		// minus 25.
		assertEquals("剩余积分：" + (earned(shop, "15000000001") - 25), text(result, R.id.tv_total));
		assertEquals("扣除积分：25", text(result, R.id.tv_can_exchange));
		// 690100000003 is listed in tv_fail, and row 1 of the list shows -25.
		assertEquals("690100000003", text(result, R.id.tv_fail));
		assertEquals("卡币:-25", rowText(result, 1));
		// The exchange button is hidden on the exchange result.
		assertEquals(View.GONE, result.findViewById(R.id.btn_exchange).getVisibility());
	}
}
