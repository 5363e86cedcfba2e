package com.jc.babytree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.jc.babytree.ui.LoginActivity;
import com.jc.babytree.ui.Main;
import com.jc.karihome.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestBase {

	private LoginActivity typeAndLogin(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_account)).setText(account);
		((EditText) login.findViewById(R.id.et_psw)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void ownerLogsInAndMainOpens() {
		LoginActivity login = typeAndLogin("13800000001", "123456");
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		assertNotNull(next.getSerializableExtra("obj"));
	}

	@Test
	public void wrongPasswordShowsToast() {
		typeAndLogin("13800000001", "000000");
		waitForToast("密码错误");
	}
}
