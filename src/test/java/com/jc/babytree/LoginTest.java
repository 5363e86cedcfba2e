/*
 * Checks the login flow against the Accounts area of the shop service fixture: an owner login
 * carrying its UserInfo into Main, the update prompt shown only for a higher version, the
 * remembered account with auto-login, form errors, refused logins, both SMS password reset routes,
 * and the JSON parser that fills beans from replies. lastSms reads the newest message the fixture
 * recorded, so a test can type back a code or password that was sent.
 */
package com.jc.babytree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.jc.babytree.bean.ChartListdata;
import com.jc.babytree.bean.UserInfo;
import com.jc.babytree.http.parse.CommonParserForJson;
import com.jc.babytree.ui.ForgetPwdActivity;
import com.jc.babytree.ui.LoginActivity;
import com.jc.babytree.ui.Main;
import com.jc.karihome.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import shopservice.Accounts;

public class LoginTest extends AppTestBase {

	private String lastSms() {
		JsonObject state = shop.area(Accounts.class).state();
		// Returns "" when no message was sent yet, otherwise the "text" of the last entry, read
		// from the live state at call time.
		int count = state.getAsJsonArray("sms").size();
		return count == 0 ? "" : state.getAsJsonArray("sms").get(count - 1).getAsJsonObject().get("text").getAsString();
	}

	@Test
	public void ownerLogsInAndMainShowsAdvertsWithoutUpdate() {
		Intent next = waitForNext(typeAndLogin("13800000001", "123456"));
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		// The started intent carries the signed-in UserInfo under "obj", here with its shop name.
		assertEquals("阳光母婴店", ((UserInfo) next.getSerializableExtra("obj")).ShopName);

		Main main = Robolectric.buildActivity(Main.class, next).setup().get();
		LinearLayout board = main.findViewById(R.id.ll_board_viewpager);
		waitFor(() -> board.getChildCount() == 1);
		// An empty dialog text means no update prompt for the fixture's own version.
		assertEquals("", latestDialogText());
	}

	@Test
	public void mainOffersUpdateOnlyForHigherVersion() {
		// Version 2 is set in the Accounts area before Main starts, so its check finds a higher
		// version and prompts.
		shop.area(Accounts.class).state().getAsJsonObject("version").addProperty("Version", 2);
		signIn("13800000002", "222222", 0);
		// Main is given a blank UserInfo under "obj"; the prompt does not depend on its fields.
		Intent intent = new Intent().putExtra("obj", new UserInfo());
		Robolectric.buildActivity(Main.class, intent).setup();
		waitFor(() -> latestDialogText().contains("新版本"));
	}

	@Test
	public void autoLoginKeepsAccountForNextStart() {
		LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) first.findViewById(R.id.et_account)).setText("13800000002");
		((EditText) first.findViewById(R.id.et_psw)).setText("222222");
		((CheckBox) first.findViewById(R.id.aLogin)).setChecked(true);
		first.findViewById(R.id.btn_login).performClick();
		// Waiting for the started screen ensures the login finished and its choices were stored
		// before a second login screen reads them.
		waitForNext(first);

		// A new login screen pre-fills the account, ticks rPwd and then moves to Main without any
		// click.
		LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000002", ((EditText) second.findViewById(R.id.et_account)).getText().toString());
		assertTrue(((CheckBox) second.findViewById(R.id.rPwd)).isChecked());
		assertEquals(Main.class.getName(), waitForNext(second).getComponent().getClassName());
	}

	@Test
	public void emptyFieldsAreMarked() {
		// With both fields empty only the account error is set; the checks stop at the first empty
		// field.
		LoginActivity login = typeAndLogin("", "");
		assertEquals("帐号不能为空", ((EditText) login.findViewById(R.id.et_account)).getError().toString());
		((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
		login.findViewById(R.id.btn_login).performClick();
		// Once the account is filled the same click reports the password instead.
		assertEquals("请输入密码", ((EditText) login.findViewById(R.id.et_psw)).getError().toString());
	}

	@Test
	public void refusedLoginsShowTheirToasts() {
		// Three refused logins, each with its own toast: unknown account, wrong password and a
		// disabled account.
		typeAndLogin("13700000000", "123456");
		waitForToast("帐号不存在");
		typeAndLogin("13800000001", "000000");
		waitForToast("密码错误");
		typeAndLogin("13800000003", "333333");
		waitForToast("账号被停用");
	}

	@Test
	public void forgotPasswordLinkResetsItBySms() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_account)).setText("13800000002");
		// The reset link uses the account already typed into the login form.
		login.findViewById(R.id.tv_forget).performClick();
		waitFor(() -> latestDialogText().contains("您的登录密码已重置并以短信的方式发送至您的手机13800000002"));
		// The new password is the SMS text with its fixed prefix removed, and it is used to log in
		// right away.
		String password = lastSms().replace("您的新密码为", "");
		assertEquals(Main.class.getName(), waitForNext(typeAndLogin("13800000002", password)).getComponent().getClassName());
	}

	@Test
	public void forgetPwdScreenSendsCodeAndResets() {
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		((EditText) forget.findViewById(R.id.et_account)).setText("13800000001");
		forget.findViewById(R.id.btn_click).performClick();
		waitFor(() -> lastSms().startsWith("您的验证码为"));
		String code = lastSms().replace("您的验证码为", "");
		((EditText) forget.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
		((EditText) forget.findViewById(R.id.et_pwd)).setText("778899");
		// The code typed above is chosen to differ from the sent one (111111 if 000000 was sent,
		// otherwise 000000), so the wrong-code reply is exercised first.
		forget.findViewById(R.id.btn).performClick();
		waitForToast("验证码错误");
		((EditText) forget.findViewById(R.id.et_code)).setText(code);
		forget.findViewById(R.id.btn).performClick();
		waitForToast("密码修改成功");
		// A successful reset finishes the screen, and the new password 778899 then logs in.
		assertTrue(forget.isFinishing());
		assertEquals(Main.class.getName(), waitForNext(typeAndLogin("13800000001", "778899")).getComponent().getClassName());
	}

	@Test
	public void parserMapsJsonOntoBeans() throws Exception {
		// "Msg" stays the string "1", "UserType" becomes the int 1, the string "null" becomes a
		// null field and the unknown "Extra" key is ignored.
		UserInfo user = (UserInfo) new CommonParserForJson(UserInfo.class)
				.parse("{\"Msg\":\"1\",\"UserType\":1,\"PayCode\":\"null\",\"Extra\":2}".getBytes());
		assertEquals("1", user.Msg);
		assertEquals(1, user.UserType);
		assertEquals(null, user.PayCode);
		// The "RESULTS" wrapper object is unwrapped, so ChartList is read from inside it.
		ChartListdata adverts = (ChartListdata) new CommonParserForJson(ChartListdata.class)
				.parse("{\"RESULTS\":{\"ChartList\":[{\"Picture\":\"p\",\"Url\":\"u\"}]}}".getBytes());
		assertEquals("u", adverts.ChartList.get(0).Url);
	}
}
