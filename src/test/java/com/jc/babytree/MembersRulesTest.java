/*
 * Exercises the rules behind member registration, points entry and exchange, reusing MembersTest's
 * static helpers to type, click and wait. points builds VipIntegralActivity the way
 * CaptureActivity hands it over: a ScanResults of the given codes under "objs" and a "From" tag
 * that picks entry or exchange mode. Tests cover the order of registration field errors, the code
 * list refusing used, unknown and duplicate codes, the reply branches of points entry and
 * exchange, the phone history kept between visits, the stored tips-banner choice, and the
 * JTimeService countdown that drives the code button.
 */
package com.jc.babytree;

import static com.jc.babytree.MembersTest.assertNext;
import static com.jc.babytree.MembersTest.click;
import static com.jc.babytree.MembersTest.clickDialog;
import static com.jc.babytree.MembersTest.earned;
import static com.jc.babytree.MembersTest.error;
import static com.jc.babytree.MembersTest.from;
import static com.jc.babytree.MembersTest.lastSms;
import static com.jc.babytree.MembersTest.next;
import static com.jc.babytree.MembersTest.pickBirthday;
import static com.jc.babytree.MembersTest.rows;
import static com.jc.babytree.MembersTest.scan;
import static com.jc.babytree.MembersTest.start;
import static com.jc.babytree.MembersTest.text;
import static com.jc.babytree.MembersTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.jc.babytree.bean.ScanResult;
import com.jc.babytree.bean.ScanResults;
import com.jc.babytree.service.JTimeService;
import com.jc.babytree.ui.CaptureActivity;
import com.jc.babytree.ui.IntOrExSuccessActivity;
import com.jc.babytree.ui.VipIntegralActivity;
import com.jc.babytree.ui.VipRegActivity;
import com.jc.karihome.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The rules the member jobs rest on: form checks, code list building, reply branches, history phones, countdown. */
public class MembersRulesTest extends AppTestBase {

	/** The points or exchange screen as CaptureActivity opens it, with these codes collected. */
	private static VipIntegralActivity points(String from, String... codes) {
		// Each code is wrapped in a ScanResult with only its bar code set; the phone is null, so
		// no member account extra is passed.
		ScanResults results = new ScanResults();
		for (String code : codes) {
			ScanResult result = new ScanResult();
			result.setBarCode(code);
			results.addScanResult(result);
		}
		return start(VipIntegralActivity.class, from(from, null).putExtra("objs", results));
	}

	@Test
	public void registrationChecksEachFieldAndKnownPhones() {
		signIn("13800000002", "222222", 0);
		VipRegActivity reg = start(VipRegActivity.class, from("From_MainActivity", null));
		// Errors appear one at a time in field order: phone, password length, password match, then
		// birthday, and each fix moves on to the next.
		click(reg, R.id.btn_reg);
		assertEquals("请输入手机号", error(reg, R.id.et_phone));
		type(reg, R.id.et_phone, "12345678901");
		type(reg, R.id.et_pwd, "12345");
		click(reg, R.id.btn_reg);
		assertEquals("输入至少6位密码", error(reg, R.id.et_pwd));
		type(reg, R.id.et_pwd, "123456");
		type(reg, R.id.et_repwd, "123465");
		click(reg, R.id.btn_reg);
		assertEquals("密码不一致", error(reg, R.id.et_repwd));
		type(reg, R.id.et_repwd, "123456");
		click(reg, R.id.btn_reg);
		assertEquals("请选择生日", error(reg, R.id.tv_bbBirthday));
		// Month is 0-based, so this picks January.
		pickBirthday(reg, 2024, 0, 9);
		((android.widget.TextView) reg.findViewById(R.id.et_phone)).setError(null);
		// With every field valid, 12345678901 is now refused as a phone number; its earlier error
		// was cleared just above so the message read is the new one.
		click(reg, R.id.btn_reg);
		assertEquals("手机号错误", error(reg, R.id.et_phone));

		type(reg, R.id.et_phone, "15000000002");
		// Typing a known member's number triggers a lookup, and the reply raises a dialog offering
		// to go to points.
		waitFor(() -> latestDialogText().contains("该号码已经是会员,是否直接前往积分?"));
		// The dialog is kept because the toast and later dialogs replace the latest one.
		Dialog known = ShadowDialog.getLatestDialog();
		// Registering a number that is already a member gives a toast instead of registering.
		click(reg, R.id.btn_reg);
		waitForToast("该号码已注册");
		clickDialog(known, "积分");
		// Choosing the points button starts VipIntegralActivity tagged From_VipReg_ToScan with
		// that phone.
		assertNext(reg, VipIntegralActivity.class, "From_VipReg_ToScan", "15000000002");
	}

	@Test
	public void codeListTakesValidCodesOnceAndFollowsScansAndSwipes() {
		VipIntegralActivity points = points("From_VipIntegral_ToManual");
		// 690100000009 is refused as already used and 690199999999 fails verification, each on a
		// server reply.
		type(points, R.id.et_code, "690100000009");
		click(points, R.id.btn_getcode);
		waitForToast("积分码已被积分!");
		type(points, R.id.et_code, "690199999999");
		click(points, R.id.btn_getcode);
		waitForToast("积分码验证失败!");
		scan(points, "690100000001");
		type(points, R.id.et_code, "690100000001");
		click(points, R.id.btn_getcode);
		// A code already in the list is refused locally, so the toast is read at once without
		// waiting.
		assertEquals("该码已经存在", ShadowToast.getTextOfLatestToast());

		// btn_right starts the scanner tagged From_VipIntegral_ManualToScan to collect more codes.
		click(points, R.id.btn_right);
		Intent more = shadowOf(points).getNextStartedActivity();
		assertEquals("From_VipIntegral_ManualToScan", more.getStringExtra("From"));
		CaptureActivity capture = start(CaptureActivity.class, more);
		scan(capture, "690100000003");
		click(capture, R.id.btn_submit);
		// The scanner's result is handed back by hand, since separately built screens are not
		// linked; the list then holds 2 codes.
		shadowOf(points).receiveResult(more, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		assertEquals(2, rows(points));

		ListView list = points.findViewById(R.id.lv_pro);
		((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
		// Tapping the delete control of the first row removes 690100000001, leaving only
		// 690100000003.
		assertEquals(1, rows(points));
		assertEquals("690100000003", ((ScanResult) list.getAdapter().getItem(0)).BarCode);
	}

	@Test
	public void integralReportsRefusalsThenUsedAndFailedCodesAndKeepsPhoneHistory() {
		signIn("13800000002", "222222", 0);
		// One new code, one already used and two malformed ones.
		VipIntegralActivity points = points("From_VipIntegral_ToManual", "690100000001", "690100000009", "111", "222");
		type(points, R.id.et_phone, "15000000003");
		click(points, R.id.btn_submit);
		// A frozen member's refusal is shown with the server prompt prefix.
		waitForToast("服务器提示：会员积分异常已被冻结");

		type(points, R.id.et_phone, "15000000001");
		click(points, R.id.btn_submit);
		IntOrExSuccessActivity result = start(IntOrExSuccessActivity.class, next(points));
		// The total is the sum of the member's stored records, read after the reply so it includes
		// this entry.
		assertEquals("总积分：        " + earned(shop, "15000000001"), text(result, R.id.tv_total));
		assertEquals("690100000009", text(result, R.id.tv_used));
		// Failed codes are joined with newlines, one per line.
		assertEquals("111\n222", text(result, R.id.tv_fail));
		assertFalse(result.findViewById(R.id.btn_updatedata).isEnabled());

		VipIntegralActivity again = points("From_VipIntegral_ToManual", "690100000002");
		type(again, R.id.et_phone, "15000000001");
		click(again, R.id.btn_submit);
		// Waiting for the result screen ensures the second entry finished before a new screen
		// reads the phone history.
		next(again);
		AutoCompleteTextView phone = points("From_VipIntegral_ToManual").findViewById(R.id.et_phone);
		// The history holds the phone once even though it was used in two entries.
		assertEquals(1, phone.getAdapter().getCount());
		assertEquals("15000000001", phone.getAdapter().getItem(0));
	}

	@Test
	public void memberExchangeRefusesUnknownFrozenWrongCodeAndShortPoints() {
		signIn("13800000002", "222222", 0);
		VipIntegralActivity exchange = points("From_VipExchange_ToManual", "690100000002");
		type(exchange, R.id.et_phone, "15100000009");
		click(exchange, R.id.btn_getPhoneCode);
		// An unknown number and a frozen member are both refused before any code is sent.
		waitForToast("会员账号不存在");
		type(exchange, R.id.et_phone, "15000000003");
		click(exchange, R.id.btn_getPhoneCode);
		waitForToast("会员积分异常已被冻结，请咨询400客服");

		type(exchange, R.id.et_phone, "15000000002");
		click(exchange, R.id.btn_getPhoneCode);
		// The code SMS is recorded by the fixture asynchronously, so this waits for it.
		waitFor(() -> lastSms(shop).startsWith("您的兑换验证码为"));
		// A wrong 5-digit code reaches the server and is refused there, not on the form.
		type(exchange, R.id.et_phoneCode, "12345");
		click(exchange, R.id.btn_submit);
		waitForToast("服务器提示：验证码错误");
		type(exchange, R.id.et_phoneCode, lastSms(shop).replace("您的兑换验证码为", ""));
		click(exchange, R.id.btn_submit);
		// With the right code the refusal is for too few points, and the message shows the
		// available points, equal to the member's earned sum.
		waitForToast("服务器提示：会员积分不足，可用积分" + earned(shop, "15000000002"));
		// None of the refusals started a screen.
		assertNull(shadowOf(exchange).getNextStartedActivity());
	}

	@Test
	public void tipsBannerChoicePersists() {
		VipIntegralActivity first = points("From_VipIntegral_ToManual");
		assertEquals(View.VISIBLE, first.findViewById(R.id.fl_tips).getVisibility());
		click(first, R.id.fl_tips);
		waitFor(() -> latestDialogText().contains("是否不再显示引导页？"));
		clickDialog(ShadowDialog.getLatestDialog(), "不显示");
		assertEquals(View.GONE, first.findViewById(R.id.fl_tips).getVisibility());
		// The choice is stored, so a new screen instance also hides the banner.
		assertEquals(View.GONE, points("From_VipIntegral_ToManual").findViewById(R.id.fl_tips).getVisibility());
	}

	@Test
	public void countdownTicksEachSecondReenablesAtZeroAndStops() {
		VipIntegralActivity exchange = points("From_VipExchange_ToManual");
		View button = exchange.findViewById(R.id.btn_getPhoneCode);
		Intent timer = new Intent(exchange, JTimeService.class).putExtra("NewTime", 3);
		// start enables the countdown before the service runs; the same call at the end undoes the
		// Stop so later tests are not affected.
		JTimeService.start();
		Robolectric.buildService(JTimeService.class, timer).create().startCommand(0, 1);
		// idle runs the first tick, which sets the label to 3 seconds and makes the button
		// unclickable.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3秒", text(exchange, R.id.btn_getPhoneCode));
		assertFalse(button.isClickable());
		// Each second of looper time lowers the label by one; at zero the final label is shown and
		// the button is clickable again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("2秒", text(exchange, R.id.btn_getPhoneCode));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("重新发送", text(exchange, R.id.btn_getPhoneCode));
		assertTrue(button.isClickable());

		// A second start command, with start id 2, begins a new 3-second countdown.
		Robolectric.buildService(JTimeService.class, timer).create().startCommand(0, 2);
		shadowOf(Looper.getMainLooper()).idle();
		JTimeService.Stop();
		// After Stop, four seconds pass with the label still at 3 seconds, so the ticks have
		// halted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("3秒", text(exchange, R.id.btn_getPhoneCode));
		JTimeService.start();
	}
}
