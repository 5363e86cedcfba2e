/*
 * Exercises the payment account list (SelPayCodeActivity) and the add/edit screen
 * (AddPayCodeActivity) against the Profile area of the shop service; tests reorder or shrink its
 * "paycodes" array directly. openList signs in as the owner and waits for the two seeded rows.
 * rows flattens the visible ListView children into one string, so most checks are a single string
 * comparison. Screens the list starts are built from the Intent it recorded, through next.
 * pickArea drives the city picker dialog, and error reads the error text a field got on a refused
 * submit. After an add or edit, tests pause and resume the list controller so it reloads from the
 * service.
 */
package com.jc.babytree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jc.babytree.ui.AddPayCodeActivity;
import com.jc.babytree.ui.SelPayCodeActivity;
import com.jc.karihome.ui.R;
import com.rentenor.view.citypicker.CityPickerDialog;
import com.rentenor.view.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopservice.Profile;

public class PayCodeTest extends AppTestBase {

	/** Opens the owner's account list and waits for its rows. */
	private static ActivityController<SelPayCodeActivity> openList() {
		signIn("13800000001", "123456", 1);
		ActivityController<SelPayCodeActivity> list = Robolectric.buildActivity(SelPayCodeActivity.class).setup();
		// The expected string holds both seeded accounts: a bank card that is chosen and an Alipay
		// account that is not.
		waitFor(() -> rows(list.get()).equals("王店长 6222000000000001 on|王店长 支付宝：wang@alipay.example off|"));
		return list;
	}

	/** The shown rows as "name account on|off|". */
	private static String rows(SelPayCodeActivity activity) {
		ListView list = activity.findViewById(R.id.lv_paycode);
		StringBuilder rows = new StringBuilder();
		// Reads getChildCount, the row views that were laid out, not the adapter count, so a row
		// that isn't drawn is left out of the string.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Each row adds "name account on|" or "name account off|". Two rows give "A 1 on|B 2
			// off|", and an empty list gives "".
			rows.append(text(row, R.id.tv_name)).append(' ').append(text(row, R.id.tv_paycode))
					.append(((CheckBox) row.findViewById(R.id.cb_sel)).isChecked() ? " on|" : " off|");
		}
		return rows.toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps the swipe menu's delete button of row i. */
	private static void delete(SelPayCodeActivity activity, int i) {
		// The swipe row's second child holds the menu, and that menu's first child is the delete
		// button.
		ViewGroup row = (ViewGroup) ((ListView) activity.findViewById(R.id.lv_paycode)).getChildAt(i);
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
	}

	private static AddPayCodeActivity next(SelPayCodeActivity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return Robolectric.buildActivity(AddPayCodeActivity.class, next).setup().get();
	}

	private static void type(AddPayCodeActivity add, int id, String text) {
		((EditText) add.findViewById(id)).setText(text);
	}

	/** Taps the bank area, moves the province wheel to item province and confirms. */
	private static void pickArea(AddPayCodeActivity add, int province) {
		add.findViewById(R.id.tv_bankarea).performClick();
		// The picker is taken as the latest dialog, so this must run right after the tap that
		// opens it.
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.view_select_province)).setCurrentItem(province);
		picker.findViewById(R.id.btn_sure).performClick();
	}

	private static String error(AddPayCodeActivity add, int id) {
		CharSequence error = ((TextView) add.findViewById(id)).getError();
		// Returns null instead of failing when the field has no error set.
		return error == null ? null : error.toString();
	}

	@Test
	public void checkingAnotherAccountChoosesIt() {
		SelPayCodeActivity list = openList().get();
		((ListView) list.findViewById(R.id.lv_paycode)).getChildAt(1).findViewById(R.id.cb_sel).performClick();
		// The wait checks the toast first and then that the tick moved from row 0 to row 1.
		waitForToast("修改成功");
		waitFor(() -> rows(list).equals("王店长 6222000000000001 off|王店长 支付宝：wang@alipay.example on|"));
	}

	@Test
	public void reorderedAccountsShowTheirOwnDetailsAndChooseNothing() {
		ActivityController<SelPayCodeActivity> list = openList();
		com.google.gson.JsonArray paycodes = shop.area(Profile.class).state().getAsJsonArray("paycodes");
		// Blanking the second account's UserName checks that a rebound row shows an empty name and
		// not the name its view held before.
		paycodes.get(1).getAsJsonObject().addProperty("UserName", "");
		// The chosen bank account now comes last, so each row view is rebound to the other account.
		paycodes.add(paycodes.remove(0));
		// Pausing and then resuming makes the screen reload from the service.
		list.pause().resume();
		waitFor(() -> rows(list.get()).equals(" 支付宝：wang@alipay.example off|王店长 6222000000000001 on|"));
		// Row 0 now shows the Alipay account, so its bank text must be empty and not the bank
		// label the view showed before.
		assertEquals("", text(((ListView) list.get().findViewById(R.id.lv_paycode)).getChildAt(0), R.id.tv_bank));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// After the loading dialog closes, the bank account, now at index 1, still has IsChoose 1:
		// rebinding the checkboxes changed no choice.
		assertEquals(1, paycodes.get(1).getAsJsonObject().get("IsChoose").getAsInt());
	}

	@Test
	public void swipeDeletesOnlyAnAccountNotChosen() {
		SelPayCodeActivity list = openList().get();
		delete(list, 0);
		// The chosen account is refused at once with a toast, without waiting for a reply.
		assertEquals("已选帐号不能删除", ShadowToast.getTextOfLatestToast());
		delete(list, 1);
		waitForToast("删除成功");
		waitFor(() -> rows(list).equals("王店长 6222000000000001 on|"));
	}

	@Test
	public void deletingTheLastAccountEmptiesTheList() {
		// Removing index 0 leaves only the unchosen account, so deleting the last row is allowed.
		shop.area(Profile.class).state().getAsJsonArray("paycodes").remove(0);
		signIn("13800000001", "123456", 1);
		SelPayCodeActivity list = Robolectric.buildActivity(SelPayCodeActivity.class).setup().get();
		waitFor(() -> rows(list).equals("王店长 支付宝：wang@alipay.example off|"));
		delete(list, 0);
		waitForToast("删除成功");
		waitFor(() -> rows(list).isEmpty());
	}

	@Test
	public void rowTapEditsTheAccount() {
		ActivityController<SelPayCodeActivity> list = openList();
		ListView rows = list.get().findViewById(R.id.lv_paycode);
		// performItemClick takes the list's item-click path, which opens the edit screen.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		AddPayCodeActivity edit = next(list.get());
		assertEquals("6222000000000001", ((EditText) edit.findViewById(R.id.et_paycodebank)).getText().toString());
		// In edit mode the account number is shown but can't be edited.
		assertFalse(edit.findViewById(R.id.et_paycodebank).isEnabled());
		assertEquals("中国工商银行", ((Spinner) edit.findViewById(R.id.sp_bank)).getSelectedItem());
		type(edit, R.id.et_name, "王大明");
		edit.findViewById(R.id.btn_ok).performClick();
		waitForToast("编辑成功");
		assertTrue(edit.isFinishing());
		list.pause().resume();
		waitFor(() -> rows(list.get()).startsWith("王大明 6222000000000001 on|"));

		// An Alipay account opens in Alipay mode and stays an Alipay account.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		AddPayCodeActivity ali = next(list.get());
		assertEquals("wang@alipay.example", ((EditText) ali.findViewById(R.id.et_paycodeali)).getText().toString());
		assertFalse(ali.findViewById(R.id.et_paycodeali).isEnabled());
		assertEquals(View.GONE, ali.findViewById(R.id.sp_bank).getVisibility());
		// Province index 0 gives the area shown in brackets in the bank label checked below.
		pickArea(ali, 0);
		// Clears the earlier success toast so that the wait sees the new one.
		ShadowToast.reset();
		ali.findViewById(R.id.btn_ok).performClick();
		waitForToast("编辑成功");
		list.pause().resume();
		waitFor(() -> rows.getChildCount() == 2 && text(rows.getChildAt(1), R.id.tv_bank).equals("支付宝 ( 北京 通州区 )"));

		// A bank account switched to Alipay is saved with the chosen type.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		AddPayCodeActivity switched = next(list.get());
		switched.findViewById(R.id.btn_alipay).performClick();
		// The value goes into the Alipay field; the check below is that the saved type follows the
		// chosen button.
		type(switched, R.id.et_paycodeali, "6222000000000001");
		ShadowToast.reset();
		switched.findViewById(R.id.btn_ok).performClick();
		waitForToast("编辑成功");
		list.pause().resume();
		waitFor(() -> rows.getChildCount() == 2 && text(rows.getChildAt(0), R.id.tv_bank).startsWith("支付宝"));
	}

	@Test
	public void addsBankAccountWithPickedArea() {
		ActivityController<SelPayCodeActivity> list = openList();
		list.get().findViewById(R.id.rl_addpaycode).performClick();
		AddPayCodeActivity add = next(list.get());
		type(add, R.id.et_name, "王店长");
		((Spinner) add.findViewById(R.id.sp_bank)).setSelection(2);
		pickArea(add, 1);
		assertEquals("上海 黄浦区", ((TextView) add.findViewById(R.id.tv_bankarea)).getText().toString());
		type(add, R.id.et_usercard, "110101198001010011");
		type(add, R.id.et_paycodebank, "6217000000000009");
		add.findViewById(R.id.btn_ok).performClick();
		waitForToast("添加成功");
		assertTrue(add.isFinishing());
		list.pause().resume();
		ListView rows = list.get().findViewById(R.id.lv_paycode);
		waitFor(() -> rows.getChildCount() == 3);
		assertEquals("中国银行 ( 上海 黄浦区 )", text(rows.getChildAt(2), R.id.tv_bank));
		// An added account is not chosen.
		assertFalse(((CheckBox) rows.getChildAt(2).findViewById(R.id.cb_sel)).isChecked());
	}

	@Test
	public void okSubmitsAgainAfterRefusedAdd() {
		ActivityController<SelPayCodeActivity> list = openList();
		list.get().findViewById(R.id.rl_addpaycode).performClick();
		AddPayCodeActivity add = next(list.get());
		type(add, R.id.et_name, "王店长");
		pickArea(add, 0);
		type(add, R.id.et_usercard, "110101198001010011");
		type(add, R.id.et_paycodebank, "6217000000000009");
		// A session whose account the service no longer knows: the add is refused.
		signIn("13800000009", "123456", 1);
		add.findViewById(R.id.btn_ok).performClick();
		waitForToast("添加失败,帐号不存在");
		signIn("13800000001", "123456", 1);
		add.findViewById(R.id.btn_ok).performClick();
		waitForToast("添加成功");
	}

	@Test
	public void addChecksFieldsAndRefusesKnownAccounts() {
		ActivityController<SelPayCodeActivity> list = openList();
		list.get().findViewById(R.id.rl_addpaycode).performClick();
		AddPayCodeActivity add = next(list.get());
		// Each OK stops at the first failing field, so the fields are filled one at a time in the
		// order the checks run: name, area, ID card, card number.
		add.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入姓名", error(add, R.id.et_name));
		type(add, R.id.et_name, "王店长");
		add.findViewById(R.id.btn_ok).performClick();
		assertEquals("请选择开户银行所在地址", error(add, R.id.tv_bankarea));
		pickArea(add, 0);
		assertEquals("北京 通州区", ((TextView) add.findViewById(R.id.tv_bankarea)).getText().toString());
		add.findViewById(R.id.btn_ok).performClick();
		assertEquals("身份证必须填写", error(add, R.id.et_usercard));
		type(add, R.id.et_usercard, "110101198001010011");
		add.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入卡号", error(add, R.id.et_paycodebank));
		type(add, R.id.et_paycodebank, "6222000000000001");
		add.findViewById(R.id.btn_ok).performClick();
		// A card number already in the list is refused on the same field.
		assertEquals("已有该卡号", error(add, R.id.et_paycodebank));
		add.findViewById(R.id.btn_alipay).performClick();
		assertEquals(View.GONE, add.findViewById(R.id.sp_bank).getVisibility());
		type(add, R.id.et_paycodeali, "wang@alipay.example");
		add.findViewById(R.id.btn_ok).performClick();
		assertEquals("已有该帐号", error(add, R.id.et_paycodeali));
		// None of the refused submits closes the screen.
		assertFalse(add.isFinishing());
	}

	@Test
	public void cityPickerReadsCityListAndReportsOnConfirm() {
		SelPayCodeActivity activity = openList().get();
		String[] chosen = new String[1];
		// Built directly, outside the add screen, to test the dialog's own wheel reading and
		// callback.
		CityPickerDialog picker = new CityPickerDialog(activity);
		picker.setAddressClickListener((province, city) -> chosen[0] = province + " " + city);
		// setAddress preselects the province and city wheel items before the dialog is shown.
		picker.setAddress("广东", "深圳");
		picker.show();
		picker.findViewById(R.id.btn_sure).performClick();
		assertEquals("广东 深圳", chosen[0]);
		picker = new CityPickerDialog(activity);
		picker.setAddressClickListener((province, city) -> chosen[0] = province + " " + city);
		picker.setAddress("西藏", "拉萨");
		picker.show();
		((WheelView) picker.findViewById(R.id.view_select_city)).setCurrentItem(2);
		// Cancel doesn't call the listener, so chosen keeps the first pick.
		picker.findViewById(R.id.btn_cancel).performClick();
		assertEquals("广东 深圳", chosen[0]);
		picker.show();
		picker.findViewById(R.id.btn_sure).performClick();
		assertEquals("北京 朝阳区", chosen[0]);
		picker.show();
		((WheelView) picker.findViewById(R.id.view_select_province)).setCurrentItem(3);
		picker.findViewById(R.id.btn_sure).performClick();
		// Only the province wheel moved, yet a city is reported, so the city wheel follows the
		// province choice.
		assertEquals("湖南 长沙", chosen[0]);
	}
}
