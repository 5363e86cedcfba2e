/*
 * Drives the stock ordering, order history and barcode warehousing screens under Robolectric. It
 * checks both what the screens show and what lands in the JSON state that shop keeps for the Stock
 * area. The view helpers read texts and adapter rows. fromMain signs in and follows a Main entry
 * into the target activity, pick then selects products in the popup, and confirmOrder presses
 * btn_ex and confirms the summary popup. Every test signs in before building its first activity.
 * Checks on state("orders") and state("stockcodes") use fixed indexes, so they depend on what that
 * state holds before each test.
 */
package com.jc.babytree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jc.babytree.bean.UserInfo;
import com.jc.babytree.ui.CaptureActivity;
import com.jc.babytree.ui.Main;
import com.jc.babytree.ui.MyStockActivity;
import com.jc.babytree.ui.MyStockDataActivityData;
import com.jc.babytree.ui.MyStockDataActivityDataList;
import com.jc.babytree.ui.ShopAssidardActivity;
import com.jc.karihome.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import shopservice.Stock;

public class StockTest extends AppTestBase {

	/**
	 * Casts to TextView, so it also reads tv_count, which the tests cast to EditText (a TextView
	 * subclass); any other view type throws ClassCastException.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a fresh, detached view from the adapter with no convertView, so it reflects the
	 * adapter's current data but is not the view on screen; edits made to it are not what the list
	 * shows, which is why stockRow exists.
	 */
	private static View row(View root, int listId, int position) {
		ListView list = (ListView) root.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Counts adapter items, not laid-out children, so rows off screen or not yet laid out are
	 * included.
	 */
	private static int count(View root, int listId) {
		return ((ListView) root.findViewById(listId)).getAdapter().getCount();
	}

	private static PopupWindow popup() {
		// Only the most recent popup is returned, so after a second popup opens (as in
		// confirmOrder) the first can no longer be reached here.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private JsonArray state(String key) {
		// Arrays in shop's recorded Stock state, such as "orders" and "stockcodes"; reading them
		// shows what the screens actually submitted.
		return shop.area(Stock.class).state().getAsJsonArray(key);
	}

	/** Signs the owner in and opens Main's entry with this id. */
	private static <T extends Activity> T fromMain(int entry, Class<T> type) {
		// The account must be signed in before Main is built; the third argument is passed as
		// given.
		signIn("13800000001", "123456", 1);
		// Main gets an empty UserInfo under "obj".
		Main main = Robolectric.buildActivity(Main.class, new Intent().putExtra("obj", new UserInfo())).setup().get();
		main.findViewById(entry).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// Fails fast if the click started any other screen; the started intent is then reused so
		// its extras reach the new activity.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Opens the stock screen and picks the products at these positions in the popup. */
	private MyStockActivity pick(int... positions) {
		MyStockActivity stock = fromMain(R.id.rl_orders, MyStockActivity.class);
		View title = stock.findViewById(R.id.btn_right);
		// btn_right gets its listener only after the screen has loaded, so clicking earlier would
		// do nothing.
		waitFor(title::hasOnClickListeners);
		title.performClick();
		View pop = popup().getContentView();
		// The popup offers three products, so valid positions are 0 to 2.
		assertEquals(3, count(pop, R.id.list));
		for (int position : positions) {
			row(pop, R.id.list, position).findViewById(R.id.cb_sel).performClick();
		}
		pop.findViewById(R.id.btn_pick_ph).performClick();
		// The list lays out its rows; binding a row gives it quantity 1.
		ListView list = (ListView) stock.findViewById(R.id.lv_content);
		// getChildAt in stockRow only works once the picked rows are laid out, so this waits for
		// exactly that many children.
		waitFor(() -> list.getChildCount() == positions.length);
		return stock;
	}

	/** A row the stock list shows. */
	private static View stockRow(Activity stock, int position) {
		// getChildAt counts from the first visible row; with the few rows used here that matches
		// the adapter position.
		return ((ListView) stock.findViewById(R.id.lv_content)).getChildAt(position);
	}

	/** btn_ex, then the summary popup's text and confirm. */
	private static String confirmOrder(Activity stock) {
		stock.findViewById(R.id.btn_ex).performClick();
		View pop = popup().getContentView();
		// The summary is read before confirming, because confirming dismisses the popup; each line
		// is name*quantity罐, joined by newlines.
		String summary = text(pop, R.id.tb);
		pop.findViewById(R.id.btn_pick_ph).performClick();
		return summary;
	}

	@Test
	public void pickedProductsAreOrderedAndListCleared() {
		// Positions 0 and 2 are the 1段 and 3段 products (P001 and P003 in the order lines), each
		// starting at quantity 1.
		MyStockActivity stock = pick(0, 2);
		assertEquals(2, count(stock.getWindow().getDecorView(), R.id.lv_content));
		View first = stockRow(stock, 0);
		assertEquals("幼儿配方奶粉1段", text(first, R.id.tv_proname));
		assertEquals("1", text(first, R.id.tv_count));
		// btn_no raises the first row from 1 to 2, which gives the "*2罐" in the summary.
		first.findViewById(R.id.btn_no).performClick();

		assertEquals("幼儿配方奶粉1段*2罐\n幼儿配方奶粉3段*1罐", confirmOrder(stock));
		waitForToast("提交订单成功");
		// A successful order empties the picked list.
		assertEquals(0, count(stock.getWindow().getDecorView(), R.id.lv_content));
		// Index 1, because "orders" already holds one entry (the refused-order test sees its size
		// stay at 1).
		JsonObject order = state("orders").get(1).getAsJsonObject();
		assertEquals("S001", order.get("ShopID").getAsString());
		// Lines keep the pick order, with the quantities from the rows.
		assertEquals("[{\"ProID\":\"P001\",\"ProCount\":2},{\"ProID\":\"P003\",\"ProCount\":1}]",
				order.get("Lines").toString());

		stock.findViewById(R.id.btn_ex).performClick();
		// With nothing picked, btn_ex only shows a toast and opens no popup.
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quantitiesStayAtOrAboveZeroAndAllZeroFails() {
		// Position 1 is the 2段 product, P002.
		MyStockActivity stock = pick(1);
		View row = stockRow(stock, 0);
		// btn_ko lowers 1 to 0; the next press is refused with a toast and the count stays at 0.
		row.findViewById(R.id.btn_ko).performClick();
		assertEquals("0", text(row, R.id.tv_count));
		row.findViewById(R.id.btn_ko).performClick();
		assertEquals("数量不能小于0！", ShadowToast.getTextOfLatestToast());
		assertEquals("0", text(row, R.id.tv_count));

		// An order of nothing is refused and the picks stay for another try.
		assertEquals("幼儿配方奶粉2段*0罐", confirmOrder(stock));
		waitForToast("提交订单失败");
		// The size stays at 1, so nothing was recorded for the refused order.
		assertEquals(1, state("orders").size());
		assertEquals(1, count(stock.getWindow().getDecorView(), R.id.lv_content));

		// A cleared field counts as 0 for minus and plus.
		((EditText) stockRow(stock, 0).findViewById(R.id.tv_count)).setText("");
		stockRow(stock, 0).findViewById(R.id.btn_ko).performClick();
		stockRow(stock, 0).findViewById(R.id.btn_no).performClick();
		// The empty field is read as 0: minus would make it -1 and is refused, then plus makes it
		// 0 + 1 = 1.
		assertEquals("1", text(stockRow(stock, 0), R.id.tv_count));

		// A typed quantity is what is ordered.
		((EditText) stockRow(stock, 0).findViewById(R.id.tv_count)).setText("12");
		assertEquals("幼儿配方奶粉2段*12罐", confirmOrder(stock));
		waitForToast("提交订单成功");
		assertEquals("[{\"ProID\":\"P002\",\"ProCount\":12}]",
				state("orders").get(1).getAsJsonObject().get("Lines").toString());
	}

	@Test
	public void historyListsOrdersAndRowShowsItsLines() {
		// This is a different account from the owner used by fromMain, and its history holds one
		// order.
		signIn("13800000002", "222222", 0);
		MyStockDataActivityData history = Robolectric.buildActivity(MyStockDataActivityData.class).setup().get();
		View root = history.getWindow().getDecorView();
		waitFor(() -> count(root, R.id.lv_content) == 1);
		View row = row(root, R.id.lv_content, 0);
		// Each history row shows the order's time and a count.
		assertEquals("2026-11-20 10:15:00", text(row, R.id.meis));
		assertEquals("10", text(row, R.id.tv_count));

		// The lie view in the row opens the order's lines as a new activity, which is then built
		// from that intent.
		row.findViewById(R.id.lie).performClick();
		Intent next = shadowOf(history).getNextStartedActivity();
		assertEquals(MyStockDataActivityDataList.class.getName(), next.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(MyStockDataActivityDataList.class, next).setup().get();
		View lines = detail.getWindow().getDecorView();
		waitFor(() -> count(lines, R.id.lv_content) == 2);
		View line = row(lines, R.id.lv_content, 1);
		// The second line is the 3段 product, with its spec and a count of 4.
		assertEquals("幼儿配方奶粉3段 400g 4",
				text(line, R.id.tv_proname) + " " + text(line, R.id.meis) + " " + text(line, R.id.tv_count));

		// The date fields pick a date (today by default).
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH is 0-based, hence the +1; month and day are not zero-padded, so month
		// index 2 is written as 3.
		String date = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DATE);
		history.findViewById(R.id.tv_start_time).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The start date appears in ed_start_time, but the end date replaces the text of
		// tv_endtime, the same view that was clicked.
		waitFor(() -> date.equals(text(history, R.id.ed_start_time)));
		history.findViewById(R.id.tv_endtime).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> date.equals(text(history, R.id.tv_endtime)));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void add(Activity scan, String code) {
		((EditText) scan.findViewById(R.id.et_code)).setText(code);
		// btn_getcode adds the typed code to the list; this works on both the scan screen and
		// CaptureActivity.
		scan.findViewById(R.id.btn_getcode).performClick();
	}

	private static String codes(Activity scan) {
		View root = scan.getWindow().getDecorView();
		StringBuilder shown = new StringBuilder();
		// Each lv_pro row's tv_integ is followed by ';', so an empty list gives "".
		for (int i = 0; i < count(root, R.id.lv_pro); i++) {
			shown.append(text(row(root, R.id.lv_pro, i), R.id.tv_integ)).append(';');
		}
		return shown.toString();
	}

	/** Clicks the delete button of the row's swipe menu (the row's second child). */
	private static void swipeDelete(Activity scan, int position) {
		ViewGroup row = (ViewGroup) row(scan.getWindow().getDecorView(), R.id.lv_pro, position);
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
	}

	/** The shown warehousing result dialog (shop_fo_dialog), or null. */
	private static Dialog resultDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a showing dialog that contains tv_hh counts; any other dialog, or none, gives null.
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_hh) != null ? dialog : null;
	}

	@Test
	public void typedCodesAreStoredAndResultDialogListsThem() {
		ShopAssidardActivity scan = fromMain(R.id.rl_sao, ShopAssidardActivity.class);
		scan.findViewById(R.id.btn_submit).performClick();
		// Submitting an empty list only shows a toast.
		assertEquals("请手动添加/扫码", ShadowToast.getTextOfLatestToast());
		add(scan, "880100000001");
		add(scan, "880100000001");
		// The duplicate is refused, so the list still holds only one entry for it.
		assertEquals("产品码重复,请确认后重新输入!", ShadowToast.getTextOfLatestToast());
		add(scan, "880100000002");
		assertEquals("条形码:880100000001;条形码:880100000002;", codes(scan));

		scan.findViewById(R.id.btn_submit).performClick();
		// The result dialog shows only when every code was stored; on a partial failure a toast
		// appears instead (see resultDialog being null below).
		waitFor(() -> resultDialog() != null);
		Dialog dialog = resultDialog();
		assertEquals("成功数量:2", ((TextView) dialog.findViewById(R.id.tv_hh)).getText().toString());
		assertEquals("失败数量:0", ((TextView) dialog.findViewById(R.id.tv_fi)).getText().toString());
		View stored = row(dialog.getWindow().getDecorView(), R.id.list1, 1);
		assertEquals("幼儿配方奶粉2段 880100000002", text(stored, R.id.tv_name) + " " + text(stored, R.id.tv_data));
		// Index 1 is the second stored code; its entry carries the signed-in shop, S001.
		assertEquals("S001", state("stockcodes").get(1).getAsJsonObject().get("ShopID").getAsString());
	}

	@Test
	public void scannedListReplacesCurrentAndSwipeDeletes() {
		signIn("13800000001", "123456", 1);
		ShopAssidardActivity scan = Robolectric.buildActivity(ShopAssidardActivity.class).setup().get();
		add(scan, "880100000001");
		scan.findViewById(R.id.btn_code).performClick();
		Intent start = shadowOf(scan).getNextStartedActivity();
		// btn_code opens the capture screen, marked by its "From" extra.
		assertEquals("From_VipIntegral_for", start.getStringExtra("From"));
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, start).setup().get();
		add(capture, "880100000002");
		add(capture, "999");
		capture.findViewById(R.id.btn_submit).performClick();
		// Robolectric does not deliver the capture screen's result back by itself, so it is handed
		// to scan here.
		shadowOf(scan).receiveResult(start, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		// The earlier typed code is followed by the two codes from the capture screen, in the
		// order they were added.
		assertEquals("条形码:880100000001;条形码:880100000002;条形码:999;", codes(scan));

		// Swipe menu's delete on the middle row; only the codes left are submitted.
		swipeDelete(scan, 1);
		assertEquals("条形码:880100000001;条形码:999;", codes(scan));
		scan.findViewById(R.id.btn_submit).performClick();
		waitForToast("成功入库1条，入库失败1条。入库失败的条码及原因保留在列表中。");
		assertEquals("", state("stockcodes").get(1).getAsJsonObject().get("ShopID").getAsString());
	}

	@Test
	public void partialFailureKeepsFailedCodesWithReasons() {
		signIn("13800000001", "123456", 1);
		ShopAssidardActivity scan = Robolectric.buildActivity(ShopAssidardActivity.class).setup().get();
		add(scan, "880100000001");
		add(scan, "880100000003");
		add(scan, "999");
		scan.findViewById(R.id.btn_submit).performClick();
		waitForToast("成功入库1条，入库失败2条。入库失败的条码及原因保留在列表中。");
		// Stored codes leave the list; failed ones stay with their reason in parentheses.
		assertEquals("条形码:880100000003(该条码已入库);条形码:999(条码不存在);", codes(scan));
		assertEquals("S001", state("stockcodes").get(0).getAsJsonObject().get("ShopID").getAsString());
		// On partial failure the toast replaces the result dialog.
		assertNull(resultDialog());

		// A stored code can't be stored twice.
		add(scan, "880100000001");
		scan.findViewById(R.id.btn_submit).performClick();
		waitForToast("成功入库0条，入库失败1条。入库失败的条码及原因保留在列表中。");
		// The already-stored code fails with the 已入库 reason.
		assertEquals("条形码:880100000001(该条码已入库);", codes(scan));
		// The failed codes are not resubmitted; a swipe clears them.
		scan.findViewById(R.id.btn_submit).performClick();
		// Rows left from a failed submit are not pending, so submitting again reports an empty
		// list.
		assertEquals("请手动添加/扫码", ShadowToast.getTextOfLatestToast());
		swipeDelete(scan, 0);
		assertEquals("", codes(scan));
	}
}
