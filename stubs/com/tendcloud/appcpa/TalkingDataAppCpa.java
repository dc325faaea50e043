// Stand-in for TalkingData's ad tracking, an analytics service: each call logs its event under
// tag "TalkingData".
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

/**
 * Only logs; the real SDK sends these events to TalkingData's servers.
 */
public class TalkingDataAppCpa {
	public static void init(Context context, String appId, String channel) {
		Log.i("TalkingData", "CPA init appId=" + appId + " channel=" + channel);
	}

	public static void onLogin(String accountId) {
		Log.i("TalkingData", "CPA login " + accountId);
	}

	public static void onCreateRole(String name) {
		Log.i("TalkingData", "CPA create role " + name);
	}

	public static void onPlaceOrder(String accountId, Order order) {
		Log.i("TalkingData", "CPA place order " + order + " account=" + accountId);
	}

	public static void onOrderPaySucc(String accountId, String orderId, int amount, String currency, String payType) {
		Log.i("TalkingData", "CPA pay success " + orderId + " amount=" + amount + " " + currency + " payType=" + payType + " account=" + accountId);
	}
}
