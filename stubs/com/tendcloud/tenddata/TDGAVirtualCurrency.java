// Stand-in for TalkingData's game analytics: charges and virtual currency, logged under tag
// "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Only logs; the real SDK sends these to TalkingData.
 */
public class TDGAVirtualCurrency {
	public static void onChargeRequest(String orderId, String iapId, double amount, String currency, double virtualAmount, String paymentType) {
		Log.i("TalkingData", "charge request " + orderId + " iapId=" + iapId + " amount=" + amount + " " + currency
				+ " virtualAmount=" + virtualAmount + " paymentType=" + paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		Log.i("TalkingData", "charge success " + orderId);
	}

	public static void onReward(double amount, String reason) {
		Log.i("TalkingData", "currency reward " + amount + " reason=" + reason);
	}
}
