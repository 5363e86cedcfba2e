/*
 * Drives the news screen (InfoActivity) through Robolectric against the `shop` service's News
 * area, checking the latest and history tabs, their caching, the empty-list toasts, the detail
 * screen and the home badge count. Each test signs in first. openNews and showNews build the
 * screen, run setup and, when a row count is given, wait until the list adapter reaches it. row
 * asks the adapter for a new view at a position instead of reading the ListView's children, so a
 * row can be checked without layout. removeActivities edits the stored "activities" array before
 * or after a screen loads, which decides what a later request returns.
 */
package com.jc.babytree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jc.babytree.bean.UserInfo;
import com.jc.babytree.ui.InfoActivity;
import com.jc.babytree.ui.InfoDetailActivity;
import com.jc.babytree.ui.Main;
import com.jc.babytree.ui.MainActivity;
import com.jc.karihome.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import shopservice.News;

public class NewsTest extends AppTestBase {

	private InfoActivity openNews(int rows) {
		return showNews(Robolectric.buildActivity(InfoActivity.class), rows);
	}

	/**
	 * Takes a controller so a test can pass one built from an Intent another screen started. A
	 * rows value of zero skips the wait; it is used when the list should stay empty and a toast is
	 * awaited instead.
	 */
	private InfoActivity showNews(ActivityController<InfoActivity> controller, int rows) {
		signIn("13800000001", "123456", 1);
		InfoActivity info = controller.setup().get();
		if (rows > 0) {
			waitFor(() -> list(info).getCount() == rows);
		}
		return info;
	}

	private static ListView list(Activity info) {
		return (ListView) info.findViewById(R.id.lv_new);
	}

	private static View row(Activity info, int position) {
		// A null convertView makes the adapter build a new row view, so each call returns a
		// separate view.
		return list(info).getAdapter().getView(position, null, list(info));
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Drops the stored activities whose Current is the given value. */
	private void removeActivities(int current) {
		JsonArray activities = shop.area(News.class).state().getAsJsonArray("activities");
		// Walks from the end so removing index i doesn't shift entries still to be checked. For
		// example, Current values [0,1,0] lose index 2 and then index 0, leaving [1].
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).getAsJsonObject().get("Current").getAsInt() == current) {
				activities.remove(i);
			}
		}
	}

	private static boolean loading() {
		// True only while the most recent dialog is showing, which the tests take as a sign that a
		// request is under way.
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
	}

	@Test
	public void latestActivitiesShowOnOpen() {
		signIn("13800000001", "123456", 1);
		Main main = Robolectric.buildActivity(Main.class, new Intent().putExtra("obj", new UserInfo())).setup().get();
		main.findViewById(R.id.rl_news).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// Building from the Intent that Main recorded checks that the tile opens this screen with
		// whatever extras Main passes.
		InfoActivity info = showNews(Robolectric.buildActivity(InfoActivity.class, next), 1);
		View row = row(info, 0);
		assertEquals("冬季会员日", text(row, R.id.tv_title));
		assertEquals("会员日专享兑换", text(row, R.id.tv_content));
		ImageView img = (ImageView) row.findViewById(R.id.img_news);
		// The picture is loaded from its URL in place of the placeholder.
		waitFor(() -> shadowOf(img.getDrawable()).getCreatedFromResId() != R.drawable.ic_launcher);
	}

	@Test
	public void historyTabLoadsOnceAndIsCached() {
		InfoActivity info = openNews(1);
		info.findViewById(R.id.btn_info).performClick();
		waitFor(() -> list(info).getCount() == 2);
		View row = row(info, 0);
		assertEquals("双十一积分翻倍", text(row, R.id.tv_title));
		assertEquals("积分翻倍", text(row, R.id.tv_content));
		ImageView img = (ImageView) row.findViewById(R.id.img_news);
		assertEquals(R.drawable.ic_launcher, shadowOf(img.getDrawable()).getCreatedFromResId());
		assertEquals("秋季新客礼", text(row(info, 1), R.id.tv_title));

		// Later changes on the service don't show: both tabs show what they loaded, asking nothing.
		removeActivities(0);
		// Once both Current values are gone, any new request would come back empty. The counts of
		// 1 and 2 below therefore show that each tab reuses its first load.
		removeActivities(1);
		info.findViewById(R.id.btn_new).performClick();
		assertFalse(loading());
		assertEquals(1, list(info).getCount());
		info.findViewById(R.id.btn_info).performClick();
		assertFalse(loading());
		assertEquals(2, list(info).getCount());
		assertEquals("双十一积分翻倍", text(row(info, 0), R.id.tv_title));
	}

	@Test
	public void emptyListsShowMessagesAndClearTheOtherTab() {
		// Removing Current 0 before opening empties only the history tab; the latest tab still
		// loads its single row. The empty history reply then clears that row, so the count is 0.
		removeActivities(0);
		InfoActivity info = openNews(1);
		info.findViewById(R.id.btn_info).performClick();
		waitForToast("暂无活动资讯");
		assertEquals(0, list(info).getCount());

		removeActivities(1);
		// A new screen with Current 1 also removed has nothing to list. Passing 0 skips the row
		// wait so the toast can be awaited.
		InfoActivity empty = openNews(0);
		waitForToast("暂无最新活动");
		assertEquals(0, list(empty).getCount());
	}

	@Test
	public void rowOpensDetail() {
		InfoActivity info = openNews(1);
		row(info, 0).findViewById(R.id.rl_item).performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(InfoDetailActivity.class.getName(), next.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(InfoDetailActivity.class, next).setup().get();
		assertEquals("冬季会员日", text(detail, R.id.tv_info_title));
		// trim drops whitespace around the contents text, so only the body is compared.
		assertEquals("每月15日会员日，卡币兑换礼品八折。", text(detail, R.id.tv_info_contents).trim());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.img_info).getVisibility());
	}

	@Test
	public void badgeCountsActivitiesNewerThanTheLastOpened() {
		signIn("13800000001", "123456", 1);
		Intent start = new Intent().putExtra("obj", new UserInfo());
		MainActivity home = Robolectric.buildActivity(MainActivity.class, start).setup().get();
		TextView badge = (TextView) home.findViewById(R.id.btn_newscount);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		// Before the news is opened, all three stored activities count toward the badge.
		assertEquals("3", badge.getText().toString());

		// Opening the news marks all three as seen; a new activity counts as one.
		home.findViewById(R.id.rl_news).performClick();
		// Copies the third stored activity and gives it a new ID, so the added entry differs only
		// by ID.
		JsonObject added = shop.area(News.class).state().getAsJsonArray("activities").get(2).getAsJsonObject().deepCopy();
		added.addProperty("ID", "4");
		shop.area(News.class).state().getAsJsonArray("activities").add(added);
		// A fresh MainActivity from the same start Intent reloads the badge. The wait is on the
		// text because the count arrives in a reply.
		MainActivity back = Robolectric.buildActivity(MainActivity.class, start).setup().get();
		TextView badge2 = (TextView) back.findViewById(R.id.btn_newscount);
		waitFor(() -> "1".equals(badge2.getText().toString()));
		assertEquals(View.VISIBLE, badge2.getVisibility());
	}
}
