/*
 * Robolectric tests of the clerk list and clerk edit screens against the shop service: an owner
 * (user type 1) lists enabled and disabled clerks on two tabs, adds clerks and toggles their
 * enabled switch, while a clerk (type 0) is refused by the server. Each test stores a session,
 * opens the list and waits for its first load, then drives the add or edit screen started from it.
 * It checks the result through the reloaded list, the Clerks area's user count or a fresh log-in.
 * Started intents are taken off the queue in order, so each tap's intent is consumed before the
 * next tap.
 */
package com.jc.babytree;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jc.babytree.ui.ClerkdataActivity;
import com.jc.babytree.ui.LoginActivity;
import com.jc.babytree.ui.MyClerkActivity;
import com.jc.karihome.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopservice.Clerks;

public class ClerksTest extends AppTestBase {

	private static final String OWNER = "13800000001";

	/** Opens the clerk list and waits for getClerk. */
	private static ActivityController<MyClerkActivity> openList() {
		ActivityController<MyClerkActivity> list = Robolectric.buildActivity(MyClerkActivity.class).setup();
		// Waits for a non-empty tab, so this suits only data whose enabled tab has rows once
		// loaded.
		waitFor(() -> !rows(list.get()).isEmpty());
		return list;
	}

	/** The rows of the shown tab as "name phone". */
	private static List<String> rows(Activity activity) {
		ListView list = activity.findViewById(R.id.lv_content);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter instead of being read from the ListView's
			// children, so rows outside the visible area count too.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_phone)).getText());
		}
		return rows;
	}

	/** Taps row i of the shown tab and opens the edit screen it starts. */
	private static ClerkdataActivity openRow(MyClerkActivity activity, int i) {
		ListView list = activity.findViewById(R.id.lv_content);
		// The click goes to the row view itself, so this relies on the adapter's row carrying its
		// own click listener rather than the ListView's item click.
		list.getAdapter().getView(i, null, list).performClick();
		return next(activity);
	}

	/** Taps the title bar's add button and opens the screen it starts. */
	private static ClerkdataActivity openAdd(MyClerkActivity activity) {
		activity.getTitleBar().getRightBtn().performClick();
		return next(activity);
	}

	private static ClerkdataActivity next(Activity activity) {
		// Takes the intent off the queue and starts the edit screen with it, so the extras set by
		// the tapped row reach ClerkdataActivity.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ClerkdataActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ClerkdataActivity.class, intent).setup().get();
	}

	private static void type(Activity activity, String phone, String pwd, String name) {
		((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
		((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
		((EditText) activity.findViewById(R.id.et_name)).setText(name);
	}

	private static void submit(Activity activity, String toast) {
		// Clearing toasts first keeps an earlier toast with the same text from satisfying the
		// wait.
		ShadowToast.reset();
		activity.findViewById(R.id.btn_reg).performClick();
		waitForToast(toast);
	}

	/**
	 * Unlike typeAndLogin, this waits for the toast that follows the server reply, showing whether
	 * those credentials are accepted.
	 */
	private static void logIn(String phone, String pwd, String toast) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_account)).setText(phone);
		((EditText) login.findViewById(R.id.et_psw)).setText(pwd);
		ShadowToast.reset();
		login.findViewById(R.id.btn_login).performClick();
		waitForToast(toast);
	}

	private int users() {
		// Counts the users in the Clerks area's JSON state; tests compare it before and after a
		// refused request to show nothing was added.
		return shop.area(Clerks.class).state().getAsJsonArray("users").size();
	}

	@Test
	public void listShowsActiveTabFirstThenDisabledTab() {
		signIn(OWNER, "123456", 1);
		// The enabled tab shows first; the tab taps below are checked without waiting, so both
		// tabs' rows are ready once the first load ends.
		MyClerkActivity list = openList().get();
		assertEquals(asList("王店长 13800000001", "李店员 13800000002"), rows(list));
		list.findViewById(R.id.btn_unuse).performClick();
		assertEquals(asList("张店员 13800000003"), rows(list));
		list.findViewById(R.id.btn_use).performClick();
		assertEquals(asList("王店长 13800000001", "李店员 13800000002"), rows(list));
	}

	@Test
	public void ownerAddsClerkWhoCanThenLogIn() {
		signIn(OWNER, "123456", 1);
		ActivityController<MyClerkActivity> list = openList();
		ClerkdataActivity add = openAdd(list.get());
		// A new clerk starts out enabled.
		assertTrue(((CheckBox) add.findViewById(R.id.sw_use)).isChecked());
		type(add, "13800000004", "444444", "孙店员");
		submit(add, "添加成功");
		// Pausing and resuming makes the list reload; the new clerk comes last, at index 2.
		list.pause().resume();
		waitFor(() -> rows(list.get()).size() == 3);
		assertEquals("孙店员 13800000004", rows(list.get()).get(2));
		logIn("13800000004", "444444", "登录成功");
	}

	@Test
	public void ownerDisablesClerkWhoMovesToDisabledTab() {
		signIn(OWNER, "123456", 1);
		ActivityController<MyClerkActivity> list = openList();
		ClerkdataActivity own = openRow(list.get(), 0);
		// Row 0 is the signed-in owner, whose enabled switch is hidden, so owners cannot disable
		// themselves.
		assertEquals(View.INVISIBLE, own.findViewById(R.id.ll_isuse).getVisibility());
		ClerkdataActivity edit = openRow(list.get(), 1);
		assertEquals("李店员", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
		// When editing, the phone cannot be changed and no password is asked for.
		assertFalse(edit.findViewById(R.id.et_phone).isEnabled());
		assertEquals(View.GONE, edit.findViewById(R.id.et_pwd).getVisibility());
		assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_isuse).getVisibility());
		((CheckBox) edit.findViewById(R.id.sw_use)).setChecked(false);
		submit(edit, "编辑成功");
		list.pause().resume();
		// After the reload the enabled tab has one row; the disabled tab lists the just-disabled
		// clerk before the one disabled in the seed data.
		waitFor(() -> rows(list.get()).size() == 1);
		list.get().findViewById(R.id.btn_unuse).performClick();
		assertEquals(asList("李店员 13800000002", "张店员 13800000003"), rows(list.get()));
		logIn("13800000002", "222222", "账号被停用");
	}

	/** A reload keeps the chosen tab; editing the enabled state leaves the clerk's own password. */
	@Test
	public void reloadKeepsTabAndEditKeepsClerkPassword() {
		signIn(OWNER, "123456", 1);
		ActivityController<MyClerkActivity> list = openList();
		list.get().findViewById(R.id.btn_unuse).performClick();
		ClerkdataActivity edit = openRow(list.get(), 0);
		((CheckBox) edit.findViewById(R.id.sw_use)).setChecked(true);
		submit(edit, "编辑成功");
		list.pause().resume();
		// The reload keeps the disabled tab, which is now empty because its only clerk was
		// enabled; on the enabled tab that clerk comes third.
		waitFor(() -> rows(list.get()).isEmpty());
		list.get().findViewById(R.id.btn_use).performClick();
		assertEquals("张店员 13800000003", rows(list.get()).get(2));
		// Logging in with the clerk's seed password shows that the edit left the password as it
		// was.
		logIn("13800000003", "333333", "登录成功");
	}

	@Test
	public void onlyTheShopOwnerAddsOrEdits() {
		// Type 0 marks a clerk: the screens still open, but the server refuses both the add and
		// the edit.
		signIn("13800000002", "222222", 0);
		int users = users();
		MyClerkActivity list = openList().get();
		ClerkdataActivity add = openAdd(list);
		type(add, "13800000005", "555555", "钱店员");
		submit(add, "无店长权限");
		list.findViewById(R.id.btn_unuse).performClick();
		ClerkdataActivity edit = openRow(list, 0);
		((CheckBox) edit.findViewById(R.id.sw_use)).setChecked(true);
		submit(edit, "编辑失败");
		// Together with the still-refused log-in below, the unchanged count shows that neither
		// request changed anything.
		assertEquals(users, users());
		logIn("13800000003", "333333", "账号被停用");
	}

	@Test
	public void phoneWithAnAccountInAnyShopIsRefused() {
		signIn(OWNER, "123456", 1);
		int users = users();
		ClerkdataActivity add = openAdd(openList().get());
		type(add, "13900000001", "777777", "赵店员");
		// This phone already has an account, so the add is refused and that account's own password
		// still works.
		submit(add, "该店员已添加过");
		assertEquals(users, users());
		logIn("13900000001", "654321", "登录成功");
	}

	@Test
	public void addFieldErrorsSendNothing() {
		signIn(OWNER, "123456", 1);
		ClerkdataActivity add = openAdd(openList().get());
		EditText phone = add.findViewById(R.id.et_phone);
		EditText pwd = add.findViewById(R.id.et_pwd);
		// Every case sets its error on the phone field: an empty phone, ten digits, and eleven
		// digits not starting with 1.
		String[][] cases = { { "", "444444", "请输入手机号" }, { "1380000000", "444444", "手机号码不正确" },
				{ "23800000000", "444444", "手机号码不正确" } };
		for (String[] c : cases) {
			type(add, c[0], c[1], "");
			add.findViewById(R.id.btn_reg).performClick();
			assertEquals(c[2], String.valueOf(phone.getError()));
		}
		// Clearing the error first lets the null check below prove that the valid phone set none.
		phone.setError(null);
		type(add, "13800000004", "", "");
		add.findViewById(R.id.btn_reg).performClick();
		assertNull(phone.getError());
		assertEquals("请输入密码", String.valueOf(pwd.getError()));
		// No request was started for any invalid input.
		assertFalse(add.isLoading());
	}
}
