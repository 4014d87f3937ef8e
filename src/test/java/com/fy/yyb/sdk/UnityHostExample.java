/*
 * Runs one whole session in the order the game would call it: start, guest login, user info,
 * payment, logout and shutdown, with no assertions.
 */
package com.fy.yyb.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The start: plays Unity's part against MainActivity and prints every message that Unity receives. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.startGame();
		activity.login();
		// login posts the chooser to the main thread, so the looper is idled before the guest
		// button, which needs no installed app, is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		activity.queryUserInfo();
		activity.pay("1", "60", "order-1");
		activity.logout();
		activity.destoryGame();
	}
}
