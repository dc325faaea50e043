// Stand-in for the UC game SDK, a sign-in and billing service that is not rebuilt here: it logs
// each call under tag "UCGameSDK" and answers at once. By default login succeeds with a new session
// id, pay answers unpaid and the exit dialog answers -703 (the player stays); only a test's own
// call to answerLogin, answerPay, answerExit or sendLogoutNotice changes that.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	private static final UCGameSDK SDK = new UCGameSDK();

	private int loginCode = 0, payCode = -500, exitCode = -703;
	private String sid;
	private UCCallbackListener<String> logoutListener;

	public static UCGameSDK defaultSDK() {
		return SDK;
	}

	public void answerLogin(int code) { loginCode = code; }
	public void answerPay(int code) { payCode = code; }
	public void answerExit(int code) { exitCode = code; }

	public void sendLogoutNotice(int code) {
		Log.i(TAG, "logout notice " + code);
		logoutListener.callback(code, "");
	}

	private static <T> UCCallbackListener<T> given(UCCallbackListener<T> listener) throws UCCallbackListenerNullException {
		if (listener == null) throw new UCCallbackListenerNullException();
		return listener;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		logoutListener = given(listener);
	}

	public void setOrientation(UCOrientation orientation) {
		Log.i(TAG, "setOrientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
		Log.i(TAG, "setLoginUISwitch " + type);
	}

	/**
	 * Ignores the context and always calls back with 0; the real SDK can report a failed
	 * initialization.
	 */
	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		Log.i(TAG, "initSDK " + info + " logLevel=" + level + " debug=" + debug);
		given(listener).callback(0, "init");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		given(listener);
		sid = loginCode == 0 ? UUID.randomUUID().toString() : null;
		Log.i(TAG, "login answers " + loginCode);
		listener.callback(loginCode, "login");
	}

	public String getSid() {
		return sid;
	}

	public void logout() {
		Log.i(TAG, "logout");
		sid = null;
		sendLogoutNotice(0);
	}

	/**
	 * Checks only the listener and never throws UCFloatButtonCreateException; the real SDK builds
	 * its floating button on the activity.
	 */
	public void createFloatButton(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		given(listener);
		Log.i(TAG, "createFloatButton");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException {
		Log.i(TAG, "showFloatButton x=" + x + " y=" + y + " visible=" + visible);
	}

	public void destoryFloatButton(Activity activity) {
		Log.i(TAG, "destoryFloatButton");
	}

	/**
	 * Ignores the context and shows no payment screen, unlike the real SDK.
	 */
	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		given(listener);
		OrderInfo order = payCode == 0 ? new OrderInfo(info) : null;
		Log.i(TAG, "pay " + info + " answers " + payCode + (order == null ? " unpaid" : " " + order));
		listener.callback(payCode, order);
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		Log.i(TAG, "exitSDK answers " + exitCode);
		given(listener).callback(exitCode, "exit");
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i(TAG, "submitExtendData " + type + " " + data);
	}
}
