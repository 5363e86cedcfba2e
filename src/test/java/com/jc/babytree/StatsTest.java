/*
 * Walks the coin statistics screens: the owner's MyIntegralNewActivity with its shop total, staff
 * ranking and new-members tab; the clerk's MyIntegralNewDataActivity; and the customer record
 * screen IntegralComDetailActivity. Each screen is built from the Intent the previous one
 * recorded. open builds any of them from the Intent's component name and waits until the latest
 * dialog, taken as the loading dialog, has closed. pick changes a date through the real date
 * dialog and waits the same way, so the assertions after it see the reply to the query that date
 * sent. Fixed dates are used so totals depend only on the stored records in that range.
 */
package com.jc.babytree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jc.babytree.bean.UserInfo;
import com.jc.babytree.ui.IntegralComDetailActivity;
import com.jc.babytree.ui.Main;
import com.jc.babytree.ui.MyIntegralNewActivity;
import com.jc.babytree.ui.MyIntegralNewDataActivity;
import com.jc.babytree.widget.AnimatedExpandableListView;
import com.jc.karihome.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/** Coin statistics: the owner's shop ranking and new members, the clerk's coins and customers, a customer's coin records. */
public class StatsTest extends AppTestBase {

	/** Logs in, taps the coins tile on Main and starts the screen it opens. */
	private Activity fromMain(String phone, String pwd, int type) {
		signIn(phone, pwd, type);
		Main main = Robolectric.buildActivity(Main.class, new Intent().putExtra("obj", new UserInfo())).setup().get();
		// Main's login info dialog comes up first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		ShadowDialog.getLatestDialog().dismiss();
		main.findViewById(R.id.rl_integral).performClick();
		return open(shadowOf(main).getNextStartedActivity());
	}

	private static Activity open(Intent intent) {
		try {
			// asSubclass throws ClassCastException at once if the component is not an Activity.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			waitForReplies();
			return activity;
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into a test failure, so callers need no throws clause.
			throw new AssertionError(e);
		}
	}

	/** Waits until the loading dialog (the latest dialog) is closed. */
	private static void waitForReplies() {
		// A null latest dialog also counts as done, for screens that show none.
		waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Taps a date field, picks the day (month 1-12) in the date dialog and waits for the query it sends. */
	private static void pick(Activity activity, int field, int year, int month, int day) {
		activity.findViewById(field).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		DatePicker picker = (DatePicker) find(dialog.getWindow().getDecorView(), v -> v instanceof DatePicker);
		// DatePicker months are zero-based, so the helper's month 11 is passed as 10.
		picker.updateDate(year, month - 1, day);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForReplies();
	}

	/** Row i of the list, as its adapter draws it. */
	private static View row(Activity activity, int list, int i) {
		ListView view = activity.findViewById(list);
		// A new view from the adapter, so position i can be checked without layout.
		return view.getAdapter().getView(i, null, view);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static int rows(Activity activity, int list) {
		// Counts adapter entries, including rows that aren't drawn.
		return ((ListView) activity.findViewById(list)).getAdapter().getCount();
	}

	@Test
	public void ownerSeesShopCoinsAndClerkRankingAndOpensAClerk() {
		Activity owner = fromMain("13800000001", "123456", 1);
		assertTrue(owner instanceof MyIntegralNewActivity);
		Calendar today = Calendar.getInstance();
		// The default range runs from the first of the current month to today, with no zero
		// padding. For example, on 5 March 2026 it is "2026-3-1" to "2026-3-5".
		String month = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-";
		assertEquals(month + "1", text(owner.getWindow().getDecorView(), R.id.ed_start_time));
		assertEquals(month + today.get(Calendar.DATE), text(owner.getWindow().getDecorView(), R.id.ed_endtime));
		assertEquals("阳光母婴店", text(owner.getWindow().getDecorView(), R.id.tv_name));

		// The end is set first so that the start picked next is never after it; a start later than
		// the end is refused.
		pick(owner, R.id.tv_endtime, 2026, 11, 30);
		pick(owner, R.id.btn_date, 2026, 11, 1);
		// The total of 11 is the sum of the two rows below, 6 + 5.
		assertEquals("卡币总数: 11 卡币", text(owner.getWindow().getDecorView(), R.id.tv_integral));
		assertEquals(2, rows(owner, R.id.lv_integralcom));
		assertEquals("李店员", text(row(owner, R.id.lv_integralcom, 0), R.id.tv_name));
		assertEquals("获得卡币: 6 卡币", text(row(owner, R.id.lv_integralcom, 0), R.id.tv_integral));
		// The row with 6 coins ranks first, and the owner's row carries a suffix after the name.
		assertEquals("王店长(店长)", text(row(owner, R.id.lv_integralcom, 1), R.id.tv_name));
		assertEquals("获得卡币: 5 卡币", text(row(owner, R.id.lv_integralcom, 1), R.id.tv_integral));

		row(owner, R.id.lv_integralcom, 0).findViewById(R.id.rl_group).performClick();
		Intent next = shadowOf(owner).getNextStartedActivity();
		// The ranking row passes the clerk's phone in the "type" extra.
		assertEquals("13800000002", next.getStringExtra("type"));
		Activity clerk = open(next);
		assertTrue(clerk instanceof MyIntegralNewDataActivity);
		// ll_sign_you is hidden when the owner opens a clerk, but visible on the clerk's own
		// screen.
		assertEquals(View.GONE, clerk.findViewById(R.id.ll_sign_you).getVisibility());
		assertEquals("李店员", text(clerk.getWindow().getDecorView(), R.id.tv_name));
		assertEquals("卡币总数: 6 卡币", text(clerk.getWindow().getDecorView(), R.id.tv_integral));
		assertEquals(1, rows(clerk, R.id.lv_integralcom));
		assertEquals("15000000002", text(row(clerk, R.id.lv_integralcom, 0), R.id.tv_name));
	}

	@Test
	public void ownerNewMembersTabExpandsRankedClerksAndFollowsTheRange() {
		signIn("13800000001", "123456", 1);
		MyIntegralNewActivity owner = Robolectric.buildActivity(MyIntegralNewActivity.class).setup().get();
		waitForReplies();
		owner.findViewById(R.id.btn_news).performClick();
		waitForReplies();
		AnimatedExpandableListView vips = owner.findViewById(R.id.lv_integralvip);
		assertEquals(View.VISIBLE, vips.getVisibility());
		ExpandableListAdapter adapter = vips.getExpandableListAdapter();
		// Passing a null convertView gives a new group view that can be read and clicked.
		View group = adapter.getGroupView(0, false, null, vips);
		assertEquals("全品项新客总数: 3 人", text(group, R.id.tv_count));

		// Each click on rl_group toggles the group. After the second click, the 300 ms idle lets
		// the collapse finish before isGroupExpanded is read.
		group.findViewById(R.id.rl_group).performClick();
		assertTrue(vips.isGroupExpanded(0));
		assertEquals(2, adapter.getChildrenCount(0));
		View first = adapter.getChildView(0, 0, false, null, vips);
		assertEquals("李店员", text(first, R.id.tv_name));
		assertEquals("数量:x 2", text(first, R.id.tv_count));
		assertEquals("王店长(店长)", text(adapter.getChildView(0, 1, true, null, vips), R.id.tv_name));
		group.findViewById(R.id.rl_group).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(vips.isGroupExpanded(0));

		pick(owner, R.id.tv_endtime, 2026, 11, 30);
		pick(owner, R.id.tv_start_time, 2026, 11, 1);
		// The adapter fetched before the picks now holds the new data, so it is updated in place.
		// The November range cuts the total from 3 to 1.
		assertEquals("全品项新客总数: 1 人", text(adapter.getGroupView(0, false, null, vips), R.id.tv_count));
		assertEquals("王店长(店长)", text(adapter.getChildView(0, 0, false, null, vips), R.id.tv_name));
	}

	@Test
	public void clerkSeesOwnCoinsAndCustomersAndOpensACustomer() {
		Activity clerk = fromMain("13800000002", "222222", 0);
		assertTrue(clerk instanceof MyIntegralNewDataActivity);
		assertEquals("李店员", text(clerk.getWindow().getDecorView(), R.id.tv_name));
		assertEquals(View.VISIBLE, clerk.findViewById(R.id.ll_sign_you).getVisibility());

		// The end is moved first for the same reason as in the owner test.
		pick(clerk, R.id.tv_endtime, 2026, 12, 31);
		pick(clerk, R.id.tv_start_time, 2026, 9, 1);
		// 13 is the sum of the two customer rows, 7 + 6.
		assertEquals("卡币总数: 13 卡币", text(clerk.getWindow().getDecorView(), R.id.tv_integral));
		assertEquals(2, rows(clerk, R.id.lv_integralcom));
		assertEquals("15000000001", text(row(clerk, R.id.lv_integralcom, 0), R.id.tv_name));
		assertEquals("获得卡币: 7 卡币", text(row(clerk, R.id.lv_integralcom, 0), R.id.tv_integral));
		assertEquals("获得卡币: 6 卡币", text(row(clerk, R.id.lv_integralcom, 1), R.id.tv_integral));

		row(clerk, R.id.lv_integralcom, 0).findViewById(R.id.rl_group).performClick();
		Intent next = shadowOf(clerk).getNextStartedActivity();
		assertEquals(IntegralComDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("15000000001", next.getStringExtra("type"));
		// The detail Intent carries the range as picked, in the screen's unpadded form.
		assertEquals("2026-9-1", next.getStringExtra("start_time"));
		assertEquals("2026-12-31", next.getStringExtra("end_time"));
	}

	@Test
	public void customerDetailListsRecordsOfTheRangeAndRequeriesOnDateChange() {
		signIn("13800000002", "222222", 0);
		// Built directly with the extras the clerk screen sets.
		Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), IntegralComDetailActivity.class)
				.putExtra("type", "15000000001").putExtra("start_time", "2026-9-1").putExtra("end_time", "2026-12-31"));
		assertEquals(2, rows(detail, R.id.lv_content));
		View newest = row(detail, R.id.lv_content, 0);
		assertEquals("幼儿配方奶粉1段 800g", text(newest, R.id.tv_proname));
		// The newest record comes first.
		assertEquals("2026-12-02 10:05:00", text(newest, R.id.meis));
		assertEquals("5", text(newest, R.id.tv_count));

		// Ending the range on 6 October leaves a single record.
		pick(detail, R.id.tv_endtime, 2026, 10, 6);
		assertEquals(1, rows(detail, R.id.lv_content));
		assertEquals("儿童成长奶粉 400g", text(row(detail, R.id.lv_content, 0), R.id.tv_proname));

		pick(detail, R.id.tv_start_time, 2026, 10, 7);
		// A start of 7 October after the 6 October end is refused with a toast.
		assertEquals("时间选择错误", ShadowToast.getTextOfLatestToast());
		pick(detail, R.id.tv_endtime, 2026, 11, 30);
		// With the end moved to 30 November, the query finds no records for this customer, and the
		// list is cleared to zero rows.
		assertEquals("该账号没有积分记录", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(detail, R.id.lv_content));
	}

	@Test
	public void rankingFollowsTheRangeAndListsOnlyEnabledStaffOfTheShop() {
		signIn("13800000001", "123456", 1);
		MyIntegralNewActivity owner = Robolectric.buildActivity(MyIntegralNewActivity.class).setup().get();
		waitForReplies();
		pick(owner, R.id.tv_endtime, 2026, 11, 20);
		// A one-day range, with start equal to end, is accepted.
		pick(owner, R.id.tv_start_time, 2026, 11, 20);
		assertEquals("卡币总数: 5 卡币", text(owner.getWindow().getDecorView(), R.id.tv_integral));
		assertEquals(2, rows(owner, R.id.lv_integralcom));
		assertEquals("王店长(店长)", text(row(owner, R.id.lv_integralcom, 0), R.id.tv_name));
		// The clerk is still listed, with 0 coins, even though no coins fall in the range.
		assertEquals("获得卡币: 0 卡币", text(row(owner, R.id.lv_integralcom, 1), R.id.tv_integral));

		pick(owner, R.id.tv_start_time, 2026, 11, 21);
		assertEquals("时间选择错误", ShadowToast.getTextOfLatestToast());
		// The refused start keeps the earlier total and leaves no loading dialog showing.
		assertEquals("卡币总数: 5 卡币", text(owner.getWindow().getDecorView(), R.id.tv_integral));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void recycledRankingRowsShowTheirRankAndNoEarlierName() {
		signIn("13800000001", "123456", 1);
		MyIntegralNewActivity owner = Robolectric.buildActivity(MyIntegralNewActivity.class).setup().get();
		waitForReplies();
		pick(owner, R.id.tv_endtime, 2026, 11, 30);
		pick(owner, R.id.tv_start_time, 2026, 11, 1);
		ListView list = owner.findViewById(R.id.lv_integralcom);
		// getChildAt reads the laid-out row views, which the adapter reuses on the next load.
		assertEquals("王店长(店长)", text(list.getChildAt(1), R.id.tv_name));
		assertEquals("2", text(list.getChildAt(1), R.id.btn_num));

		// The clerk's entry comes back without a phone, ranked last, in the row view that showed the owner.
		shop.area(shopservice.Stats.class).state().getAsJsonArray("users").get(1).getAsJsonObject().addProperty("UserPhone", "");
		pick(owner, R.id.tv_start_time, 2026, 11, 2);
		// Idling runs the pending work so the reused child views show the new binding.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("王店长(店长)", text(list.getChildAt(0), R.id.tv_name));
		// The reused view shows an empty name instead of the owner's earlier one, and its rank
		// text is still 2.
		assertEquals("", text(list.getChildAt(1), R.id.tv_name));
		assertEquals("2", text(list.getChildAt(1), R.id.btn_num));
	}
}
