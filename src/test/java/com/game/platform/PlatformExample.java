// The start: the game's part under Robolectric, as its Activity and its Lua code would call
// Platform, with Lua handles of its own. Run with `mvn -q test -Dtest=PlatformExample`.
package com.game.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlatformExample {
	@Test
	public void run() {
		// Robolectric keeps android.util.Log output in memory by default; streaming it to stdout
		// shows each stub's log line as the calls run.
		ShadowLog.stream = System.out;
		// setup() takes the Activity through create, start and resume before Platform gets it.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Platform.initPlatform(activity);
		Platform.onResume();
		Platform.login(1);
		Platform.gameLogin("1001", "hero", 1, "S1");
		Platform.createRole("hero");
		// Java evaluates the arguments first, so getUserCTime reads, or first saves, the role's
		// creation time before the submit runs.
		Platform.submitUserLoginInfo(1001, "hero", 1, 1, "S1", Platform.getUserCTime(1, 1001));
		Platform.userUpLv("2");
		Platform.guanKaTongJi("1-1", 0);
		Platform.guanKaTongJi("1-1", 1);
		Platform.jinBiTongJi("mission", 100);
		Platform.jinBiTongJi("shop", -50);
		Platform.pay(2, "order-1", 6, "1001", "hero", "2", "http://localhost/pay");
		Platform.changeAccountTip();
		// Presses the positive button of the alert that changeAccountTip left open, and idles the
		// main looper so the click's posted work finishes before switchAccount.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Platform.switchAccount(3);
		Platform.logout(4);
		Platform.onPause();
		Platform.exitGame(5);
	}
}
