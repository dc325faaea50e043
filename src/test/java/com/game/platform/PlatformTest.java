/*
 * Drives Platform under Robolectric the way the game's Activity and Lua code would, and checks
 * what happened only through the text the stubs log, read back per tag (UCGameSDK, TalkingData,
 * Lua, JNI_GameSdk). Each test gets a fresh Activity that start() hands to initPlatform before
 * clearing the log, so init lines appear only where a test calls initPlatform again. The UC stub
 * is one static object, so each test sets the answer code it relies on before calling Platform.
 * Assertions compare whole log strings, so changing the order or wording of any logged call inside
 * Platform or a stub breaks them.
 */
package com.game.platform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Calls Platform as the game does and reads what the stand-ins logged. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
	/**
	 * defaultSDK() always returns the one static instance, so answer codes set here reach every
	 * caller of defaultSDK.
	 */
	private final UCGameSDK sdk = UCGameSDK.defaultSDK();
	private Activity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Platform.initPlatform(activity);
		// Drops the init lines so each test sees only what its own calls log.
		ShadowLog.clear();
	}

	/**
	 * Joins every message under the tag, each followed by a newline, in logged order; messages "a"
	 * and "b" give "a\nb\n", and no messages give an empty string.
	 */
	private static String log(String tag) {
		StringBuilder b = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) b.append(item.msg).append('\n');
		return b.toString();
	}

	@Test
	public void startsTheSdks() {
		// Set before a second initPlatform; the expected initSDK line carries cpId=1 gameId=2
		// serverId=3.
		PlatformConfig.cpId = 1;
		PlatformConfig.myGameId = 2;
		PlatformConfig.serverId = 3;
		Platform.initPlatform(activity);
		assertEquals("GA init appId=YOUR_TALKINGDATA_GAME_APP_ID channel=uc\nCPA init appId=YOUR_TALKINGDATA_AD_TRACKING_ID channel=uc\n", log("TalkingData"));
		assertEquals("setOrientation PORTRAIT\nsetLoginUISwitch USE_WIDGET\n"
				+ "initSDK cpId=1 gameId=2 serverId=3 featureSwitch=true,false logLevel=DEBUG debug=false\n", log("UCGameSDK"));
		// Only built, never set up, since it is just stored and read back.
		Activity other = Robolectric.buildActivity(Activity.class).get();
		Platform.setCurrentActivity(other);
		assertSame(other, Platform.getGameActivity());
	}

	@Test
	public void login() {
		// Code 0 must give Lua "success|<sid>|2", where sid is the UUID the stub made, and create
		// and show the float button.
		sdk.answerLogin(0);
		Platform.login(7);
		assertEquals("login answers 0\ncreateFloatButton\nshowFloatButton x=100.0 y=50.0 visible=true\n", log("UCGameSDK"));
		assertEquals("function 7 gets success|" + sdk.getSid() + "|2\nfunction 7 released\n", log("Lua"));
		ShadowLog.clear();
		sdk.answerLogin(-10);
		Platform.login(8);
		assertEquals("function 8 gets fail\nfunction 8 released\n", log("Lua"));
		ShadowLog.clear();
		// -600 leaves Lua unanswered: function 9 is neither called nor released.
		sdk.answerLogin(-600);
		Platform.login(9);
		assertEquals("login answers -600\n", log("UCGameSDK"));
		assertEquals("", log("Lua"));
	}

	@Test
	public void logoutAndItsNotices() {
		// The stub's logout sends notice 0 itself, so that line comes before destoryFloatButton
		// and the Lua reply to function 5.
		Platform.logout(5);
		assertEquals("logout\nlogout notice 0\ndestoryFloatButton\n", log("UCGameSDK"));
		assertEquals("function 5 gets success\nfunction 5 released\n", log("Lua"));
		ShadowLog.clear();
		// A notice of -2 from the SDK runs the same logout path, and the reply goes to Lua
		// function 0.
		sdk.sendLogoutNotice(-2);
		assertEquals("logout notice -2\nlogout\nlogout notice 0\ndestoryFloatButton\n", log("UCGameSDK"));
		assertEquals("function 0 gets success\nfunction 0 released\n", log("Lua"));
		ShadowLog.clear();
		// -10 must make Platform call initSDK again; only that line's presence is checked.
		sdk.sendLogoutNotice(-10);
		assertTrue(log("UCGameSDK").contains("initSDK"));
	}

	@Test
	public void switchAccount() {
		Platform.changeAccountTip();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Not cancelable, so the back key cannot dismiss it.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		Platform.switchAccount(6);
		// The log must show the global Lua switchAccount call with an empty string first, then
		// function 6 answered with "c" and released.
		Platform.recallLua("c");
		assertEquals("global switchAccount gets \"\"\nfunction 6 gets c\nfunction 6 released\n", log("Lua"));
	}

	@Test
	public void pay() {
		// Supplies account id r1, which the TalkingData pay events carry.
		Platform.gameLogin("r1", "hero", 1, "S1");
		ShadowLog.clear();
		sdk.answerPay(0);
		Platform.pay(3, "o1", 6, "r1", "hero", "1", "url");
		String uc = log("UCGameSDK");
		assertTrue(uc.startsWith("pay customInfo=o1 amount=6.0"));
		// The order id is a fresh UUID, so it is cut from the pay log between "orderId=" (8
		// characters) and " orderAmount=".
		String orderId = uc.substring(uc.indexOf("orderId=") + 8, uc.indexOf(" orderAmount="));
		assertEquals("function 3 gets success|" + orderId + "\nfunction 3 released\n", log("Lua"));
		// The stub answers inside pay, so the success lines come before the request lines; CPA
		// gets cents (6 becomes 600), and pay without a virtual amount logs 100.0.
		assertEquals("charge success o1\nCPA pay success o1 amount=600 CNY payType=AliPay account=r1\n"
				+ "charge request o1 iapId=productName amount=6.0 RMB virtualAmount=100.0 paymentType=AliPay\n"
				+ "CPA place order o1 total=600 CNY item=productName category=productName price=600 count=1 account=r1\n", log("TalkingData"));
		ShadowLog.clear();
		// -500 logs the request but leaves Lua unanswered; tdPay's 2 and 30 become amount 2.0,
		// virtualAmount 30.0 and 200 cents, with gem as item id.
		sdk.answerPay(-500);
		Platform.tdPay(4, "o2", 2, 30, "gem", "r1", "hero", "1", "url");
		assertEquals("", log("Lua"));
		assertEquals("charge request o2 iapId=gem amount=2.0 RMB virtualAmount=30.0 paymentType=AliPay\n"
				+ "CPA place order o2 total=200 CNY item=gem category=gem price=200 count=1 account=r1\n", log("TalkingData"));
		ShadowLog.clear();
		sdk.answerPay(-10);
		Platform.pay(5, "o3", 1, "r1", "hero", "1", "url");
		assertTrue(log("UCGameSDK").contains("initSDK"));
	}

	@Test
	public void exit() {
		SecurityManager old = System.getSecurityManager();
		// System.exit now throws a SecurityException naming the status instead of ending the test
		// JVM; the empty checkPermission lets finally put the old manager back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			Platform.setLuaFunc(2);
			// -703 keeps the game running: no Lua reply and the activity is not finishing.
			sdk.answerExit(-703);
			Platform.exitGame(9);
			assertEquals("exitSDK answers -703\n", log("UCGameSDK"));
			assertFalse(activity.isFinishing());
			// -702 destroys the float button, answers and releases Lua function 9, finishes the
			// activity and logs exit 0 under JNI_GameSdk.
			sdk.answerExit(-702);
			Platform.exitGame(9);
			assertTrue(log("UCGameSDK").endsWith("exitSDK answers -702\ndestoryFloatButton\n"));
			assertEquals("function 9 gets success\nfunction 9 released\n", log("Lua"));
			assertTrue(activity.isFinishing());
			assertTrue(log("JNI_GameSdk").endsWith("exit 0\n"));
			Activity other = Robolectric.buildActivity(Activity.class).setup().get();
			Platform.setCurrentActivity(other);
			// destroyGame finishes the current activity, then System.exit(0) turns into the
			// SecurityException "exit 0".
			assertEquals("exit 0", assertThrows(SecurityException.class, Platform::destroyGame).getMessage());
			assertTrue(other.isFinishing());
		} finally {
			System.setSecurityManager(old);
		}
	}

	@Test
	public void roleCreationTime() throws Exception {
		// Times are whole seconds since the epoch, so the result must fall between the seconds
		// read before and after the call.
		long before = System.currentTimeMillis() / 1000;
		int time = Platform.getUserCTime(1, 2);
		assertTrue(time >= before && time <= System.currentTimeMillis() / 1000);
		// A second call must return the saved value, not a new time.
		assertEquals(time, Platform.getUserCTime(1, 2));
		File dir = activity.getFilesDir();
		// Saved as plain decimal text in filesDir; arguments 1 and 2 give uc_ctime_1_2.txt.
		assertEquals("" + time, Files.readString(new File(dir, "uc_ctime_1_2.txt").toPath()));
		Files.writeString(new File(dir, "uc_ctime_2_1.txt").toPath(), "123");
		// An existing file wins: its "123" comes back as 123, and an empty file gives 0.
		assertEquals(123, Platform.getUserCTime(2, 1));
		Files.writeString(new File(dir, "uc_ctime_2_2.txt").toPath(), "");
		assertEquals(0, Platform.getUserCTime(2, 2));
	}

	@Test
	public void roleInfo() {
		// Ids, level and time must stay JSON numbers and names strings, and key order is part of
		// the comparison.
		Platform.submitUserLoginInfo(7, "hero", 3, 2, "S2", 100);
		assertEquals("submitExtendData loginGameRole {\"roleId\":7,\"roleName\":\"hero\",\"roleLevel\":3,\"zoneId\":2,\"zoneName\":\"S2\",\"roleCTime\":100}\n",
				log("UCGameSDK"));
	}

	@Test
	public void analytics() {
		Platform.gameLogin("r9", "hero", 4, "S9");
		Platform.userUpLv("5");
		// Types 0, 1 and 2 log begin, completed and failed; type 3 logs nothing.
		for (int type = 0; type < 4; type++) Platform.guanKaTongJi("m", type);
		// A positive amount logs a reward; a negative one logs a purchase of its absolute value,
		// so -5 gives price=5.0.
		Platform.jinBiTongJi("a", 10);
		Platform.jinBiTongJi("b", -5);
		Platform.createRole("c");
		Platform.onResume();
		Platform.onPause();
		assertEquals("account r9\naccount r9 accountType=REGISTERED\naccount r9 accountName=hero\naccount r9 level=4\n"
				+ "account r9 gender=UNKNOW\naccount r9 age=20\naccount r9 gameServer=S9\nCPA login r9\naccount r9 level=5\n"
				+ "mission begin m\nmission completed m\nmission failed m cause=fail\n"
				+ "currency reward 10.0 reason=a\nitem purchase b number=1 price=5.0\n"
				+ "CPA create role c\nGA onResume\nGA onPause\n", log("TalkingData"));
	}
}
