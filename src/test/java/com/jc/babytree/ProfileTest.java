/*
 * Covers the shop data screen (ShopDataActivity) and the change screen (ShopDataChangeActivity) it
 * starts for the row tapped, with an owner session and a clerk session. openData waits until the
 * shop name view has text, which marks the arrival of its reply. back pauses and resumes the data
 * controller and waits for one view to show the expected text after the reload. submit fills the
 * old and new fields, resets toasts and waits for the given toast, so one change screen can be
 * submitted several times. Results are checked on screen and also in the Profile area's stored
 * users.
 */
package com.jc.babytree;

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
import android.widget.TextView;

import com.jc.babytree.bean.UserInfo;
import com.jc.babytree.ui.LoginActivity;
import com.jc.babytree.ui.Main;
import com.jc.babytree.ui.ShopDataActivity;
import com.jc.babytree.ui.ShopDataChangeActivity;
import com.jc.babytree.utils.SharedPrefUtil;
import com.jc.karihome.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopservice.Profile;

public class ProfileTest extends AppTestBase {

	/** Opens the data screen and waits for its UserLogin reply. */
	private static ActivityController<ShopDataActivity> openData() {
		ActivityController<ShopDataActivity> data = Robolectric.buildActivity(ShopDataActivity.class).setup();
		// Any non-empty shop name counts, so this works for both the owner and the clerk.
		waitFor(() -> text(data.get(), R.id.tv_shop).length() > 0);
		return data;
	}

	/** Comes back to the data screen and waits for the reload showing text in view id. */
	private static void back(ActivityController<ShopDataActivity> data, int id, String text) {
		data.pause().resume();
		waitFor(() -> text.equals(text(data.get(), id)));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps row id of the data screen and opens the change screen it starts. */
	private static ShopDataChangeActivity openChange(ShopDataActivity data, int id) {
		data.findViewById(id).performClick();
		Intent next = shadowOf(data).getNextStartedActivity();
		return Robolectric.buildActivity(ShopDataChangeActivity.class, next).setup().get();
	}

	private static void submit(ShopDataChangeActivity change, String old, String typed, String toast) {
		((EditText) change.findViewById(R.id.et_old)).setText(old);
		((EditText) change.findViewById(R.id.et_new)).setText(typed);
		// Without the reset, a toast left over from an earlier submit could satisfy the wait.
		ShadowToast.reset();
		change.findViewById(R.id.btn_ok).performClick();
		waitForToast(toast);
	}

	@Test
	public void dataScreenFromMainShowsOwnerData() {
		signIn("13800000001", "123456", 1);
		Main main = Robolectric.buildActivity(Main.class, new Intent().putExtra("obj", new UserInfo())).setup().get();
		main.findViewById(R.id.rl_exchange).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		ShopDataActivity data = Robolectric.buildActivity(ShopDataActivity.class, next).setup().get();
		waitFor(() -> text(data, R.id.tv_shop).equals("阳光母婴店"));
		// Joins five fields with spaces so one assert checks them all.
		assertEquals("王店长 13800000001 北京市通州区新华大街1号 北京市通州区新华大街1号仓库 3",
				text(data, R.id.tv_name) + " " + text(data, R.id.tv_accout) + " " + text(data, R.id.tv_address)
						+ " " + text(data, R.id.tv_addressz) + " " + text(data, R.id.tv_member));
		assertEquals("6222000000000001", text(data, R.id.tv_backcode));
		assertEquals("中国工商银行 ( 北京 通州区 )", text(data, R.id.tv_bankname));
		// For the owner, tv_ba is gone and the address edit label is visible; the clerk test
		// expects the opposite.
		assertEquals(View.GONE, data.findViewById(R.id.tv_ba).getVisibility());
		assertEquals(View.VISIBLE, data.findViewById(R.id.tv_modify_address).getVisibility());
	}

	@Test
	public void clerkGetsNoShopAddressEdit() {
		signIn("13800000002", "222222", 0);
		ShopDataActivity data = openData().get();
		assertEquals("李店员", text(data, R.id.tv_name));
		assertEquals(View.VISIBLE, data.findViewById(R.id.tv_ba).getVisibility());
		assertEquals(View.GONE, data.findViewById(R.id.tv_modify_address).getVisibility());
		data.findViewById(R.id.rl_address).performClick();
		// For the clerk, tapping the address row starts nothing.
		assertNull(shadowOf(data).getNextStartedActivity());
		// Opening the change screen directly, with the type extra 0, checks that the screen itself
		// refuses the clerk's change even when reached without the row.
		ShopDataChangeActivity change = Robolectric.buildActivity(ShopDataChangeActivity.class,
				new Intent().putExtra("type", 0)).setup().get();
		((EditText) change.findViewById(R.id.et_old)).setText("别处");
		change.findViewById(R.id.btn_ok).performClick();
		assertEquals("无修改权限", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ownerChangesShopAddress() {
		signIn("13800000001", "123456", 1);
		ActivityController<ShopDataActivity> data = openData();
		ShopDataChangeActivity change = openChange(data.get(), R.id.rl_address);
		change.findViewById(R.id.btn_ok).performClick();
		// An empty address is refused with a field error before any request is sent.
		assertEquals("请输入门店地址", ((EditText) change.findViewById(R.id.et_old)).getError().toString());
		submit(change, "北京市通州区运河大街9号", "", "修改成功");
		back(data, R.id.tv_address, "北京市通州区运河大街9号");
	}

	@Test
	public void passwordChangeChecksOldAndKeepsNew() {
		signIn("13800000001", "123456", 1);
		ActivityController<ShopDataActivity> data = openData();
		ShopDataChangeActivity change = openChange(data.get(), R.id.rl_modifypwd);
		// The three submits check in order that an identical old and new password is refused, a
		// wrong old password is refused, and the change is then accepted.
		submit(change, "123456", "123456", "密码相同");
		submit(change, "000000", "abcdef", "旧密码错误");
		submit(change, "123456", "abcdef", "修改成功");
		// The new password is also stored locally under psw_bhmm.
		assertEquals("abcdef", SharedPrefUtil.getString("psw_bhmm"));
		((TextView) data.get().findViewById(R.id.tv_name)).setText("");
		back(data, R.id.tv_name, "王店长");
		// Index 0 of users is the signed-in owner's stored record.
		assertEquals("abcdef", shop.area(Profile.class).state().getAsJsonArray("users").get(0)
				.getAsJsonObject().get("UserPwd").getAsString());
	}

	@Test
	public void nameAndDeliveryAddressEachKeepTheOther() {
		signIn("13800000001", "123456", 1);
		ActivityController<ShopDataActivity> data = openData();
		ShopDataChangeActivity name = openChange(data.get(), R.id.rl_name);
		// The change screen opens with the current value already in et_old.
		assertEquals("王店长", ((EditText) name.findViewById(R.id.et_old)).getText().toString());
		submit(name, "王小明", "", "修改成功");
		back(data, R.id.tv_name, "王小明");
		ShopDataChangeActivity address = openChange(data.get(), R.id.rl_addre);
		assertEquals("北京市通州区新华大街1号仓库", ((EditText) address.findViewById(R.id.et_old)).getText().toString());
		submit(address, "北京市通州区梨园镇8号", "", "修改成功");
		back(data, R.id.tv_addressz, "北京市通州区梨园镇8号");
		// The delivery address change left the earlier name change in place.
		assertEquals("王小明", text(data.get(), R.id.tv_name));
	}

	@Test
	public void logoutReturnsToLoginAndFinishesOthers() {
		signIn("13800000001", "123456", 1);
		// Turns on isAutoLogin so the test can show that logout clears it: the login screen's
		// auto-login box is unchecked.
		RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putBoolean("isAutoLogin", true).commit();
		Main main = Robolectric.buildActivity(Main.class, new Intent().putExtra("obj", new UserInfo())).setup().get();
		ShopDataActivity data = openData().get();
		data.findViewById(R.id.btn_exit).performClick();
		Intent next = shadowOf(data).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// Both the Main screen built earlier and the data screen finish on logout.
		assertTrue(main.isFinishing() && data.isFinishing());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertEquals("", ((EditText) login.findViewById(R.id.et_account)).getText().toString());
		assertFalse(((CheckBox) login.findViewById(R.id.aLogin)).isChecked());
	}
}
