/*
 * Exercises MainActivity under Robolectric, reading each message sent to the game back from log
 * lines tagged "Unity". YSDKApi keeps static state across tests, so setUp clears its login record,
 * woken account and paid flag before building a fresh activity. The helpers count and parse those
 * messages and open and click the login chooser, idling the main looper so posted UI work has run
 * before checks.
 */
package com.fy.yyb.sdk;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void setUp() {
		YSDKApi.logout();
		YSDKApi.switchUser(false);
		YSDKApi.paid = false;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static int sent() {
		return ShadowLog.getLogsForTag("Unity").size();
	}

	private static JSONObject last() throws Exception {
		String msg = ShadowLog.getLogsForTag("Unity").get(sent() - 1).msg;
		assertTrue(msg.startsWith("Root.onSdkMessage "));
		// 18 is the length of the prefix asserted above: "Root" (4), "." (1), "onSdkMessage" (12)
		// and a space.
		return new JSONObject(msg.substring(18));
	}

	private AlertDialog click(AlertDialog dialog, int button) {
		// A null dialog means the chooser must be opened first; login posts that work, so the
		// looper is idled before the newest dialog is read.
		if (dialog == null) {
			activity.login();
			shadowOf(Looper.getMainLooper()).idle();
			dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		}
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	private String guestLogin() throws Exception {
		activity.startGame();
		// Guest needs no installed app, so this succeeds and the newest message carries the new
		// openid.
		click(null, BUTTON_NEGATIVE);
		return last().getString("openid");
	}

	private static Intent wakeup(String openId) {
		return new Intent().putExtra("platform", 1).putExtra("openid", openId);
	}

	@Test
	public void startHandsTheLaunchIntentToYsdk() throws Exception {
		Robolectric.buildActivity(MainActivity.class, wakeup("qq-user")).setup();
		// With no login record, the launch intent gives a wake-up with flag 3301, still expected
		// as msgtype 21.
		assertEquals(21, last().getInt("msgtype"));
	}

	@Test
	public void loginDialogStaysOpenAfterAFailureAndClosesOnSuccess() throws Exception {
		activity.startGame();
		// QQ is not installed, so this choice fails with flag 1004 and the chooser must stay open.
		AlertDialog dialog = click(null, BUTTON_POSITIVE);
		assertEquals(-1, last().getInt("result"));
		assertEquals(1004, last().getInt("flag"));
		assertTrue(dialog.isShowing());

		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(weChat);
		// With WeChat installed the same chooser succeeds on platform 2, WX, and afterwards both
		// it and the newest dialog, the waiting one, are closed.
		click(dialog, BUTTON_NEUTRAL);
		assertEquals(0, last().getInt("result"));
		assertEquals(2, last().getInt("platform"));
		assertFalse(dialog.isShowing());
		assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
		assertTrue(activity.isLogined());
	}

	@Test
	public void loginBeforeTheGameIsSentOnceByLogin() throws Exception {
		activity.startGame();
		activity.destoryGame();
		// With the game destroyed this login sends nothing; login() after the restart delivers it
		// as msgtype 3, and the failed QQ try makes the second message.
		click(null, BUTTON_NEGATIVE);
		assertEquals(0, sent());
		activity.startGame();
		activity.login();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, last().getInt("msgtype"));
		assertTrue(activity.isLogined());
		click(null, BUTTON_POSITIVE);
		assertEquals(2, sent());
		assertEquals(-1, last().getInt("result"));
	}

	@Test
	public void logoutTellsUnity() throws Exception {
		guestLogin();
		activity.logout();
		assertEquals(4, last().getInt("msgtype"));
		assertEquals(0, last().getInt("result"));
		assertFalse(activity.isLogined());
	}

	@Test
	public void wakeupByAccount() throws Exception {
		activity.onNewIntent(wakeup("qq-user"));
		assertEquals(21, last().getInt("msgtype"));
		String openId = guestLogin();
		// Once the guest is logged in, a wake-up for the same openid and one for another account
		// send nothing; the other account opens the account-choice dialog instead.
		activity.onNewIntent(wakeup(openId));
		activity.onNewIntent(wakeup("qq-user"));
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		assertEquals(2, sent());
	}

	@Test
	public void accountChoiceKeepsOrSwitches() throws Exception {
		String openId = guestLogin();
		activity.onNewIntent(wakeup("qq-user"));
		click((AlertDialog) ShadowAlertDialog.getLatestDialog(), BUTTON_POSITIVE);
		assertEquals(1, sent());
		activity.queryUserInfo();
		assertTrue(last().getString("detail").contains("open_id: " + openId));

		activity.onNewIntent(wakeup("qq-user"));
		// Choosing the woken account this time arrives as a fresh login for "qq-user".
		click((AlertDialog) ShadowAlertDialog.getLatestDialog(), BUTTON_NEGATIVE);
		assertEquals(3, last().getInt("msgtype"));
		assertEquals("qq-user", last().getString("openid"));
	}

	@Test
	public void userDetail() throws Exception {
		activity.queryUserInfo();
		assertEquals(20, last().getInt("msgtype"));
		assertTrue(last().getString("detail").endsWith("relationRet.persons is bad"));
		String openId = guestLogin();
		String nickName = last().getString("nick_name");
		activity.queryUserInfo();
		assertTrue(last().getString("detail").contains("nick_name: " + nickName + "\nopen_id: " + openId));
	}

	@Test
	public void payByState() throws Exception {
		// No record makes recharge fail (ret 1, flag 3100), expected as result -3; logged in but
		// unpaid gives 1, and paid gives 0.
		activity.pay("1", "60", "order-1");
		assertEquals(5, last().getInt("msgtype"));
		assertEquals(-3, last().getInt("result"));
		guestLogin();
		activity.pay("1", "60", "order-2");
		assertEquals(1, last().getInt("result"));
		assertEquals(60, last().getInt("realSaveNum"));
		assertEquals("order-2", last().getString("ysdkExtInfo"));
		YSDKApi.paid = true;
		activity.pay("1", "60", "order-3");
		assertEquals(0, last().getInt("result"));
	}

	@Test
	public void loginFlagsEndAsLoggedOutFailures() throws Exception {
		guestLogin();
		SdkCallBack callBack = new SdkCallBack(activity);
		for (int flag : new int[] {2000, 9999}) {
			UserLoginRet ret = new UserLoginRet();
			ret.flag = flag;
			callBack.OnLoginNotify(ret);
			assertEquals(-1, last().getInt("result"));
			assertEquals(flag, last().getInt("flag"));
		}
		assertFalse(activity.isLogined());
		// Logged out of YSDK now, so a flag of 0 finds no record and fails with 3100.
		callBack.OnLoginNotify(new UserLoginRet());
		assertEquals(3100, last().getInt("flag"));
	}

	@Test
	public void payAndWakeupNotifyBranches() throws Exception {
		SdkCallBack callBack = new SdkCallBack(activity);
		// Each row is ret, flag, payState and expected result; for example ret 0 with payState 2
		// expects -1, and ret 1 with flag 4001 expects 1.
		int[][] cases = {{0, 0, 2, -1}, {0, 0, -1, 4}, {0, 0, 3, 4}, {1, 4001, 0, 1}, {1, 9999, 0, -1}};
		for (int[] c : cases) {
			PayRet ret = new PayRet();
			ret.ret = c[0];
			ret.flag = c[1];
			ret.payState = c[2];
			callBack.OnPayNotify(ret);
			assertEquals(c[3], last().getInt("result"));
		}
		// Four messages after five notifications means one case is expected to send none, its
		// assertion then reading the previous message.
		assertEquals(4, sent());
		WakeupRet ret = new WakeupRet();
		ret.flag = 3304;
		// 3304 is not a flag YSDKApi.handleIntent produces, yet it is still expected to reach the
		// game as msgtype 21.
		callBack.OnWakeupNotify(ret);
		assertEquals(21, last().getInt("msgtype"));
	}
}
