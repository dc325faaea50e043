// Stand-in for TalkingData's game analytics: item purchases, logged under tag "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Only logs; nothing is reported.
 */
public class TDGAItem {
	public static void onPurchase(String item, int number, double price) {
		Log.i("TalkingData", "item purchase " + item + " number=" + number + " price=" + price);
	}
}
