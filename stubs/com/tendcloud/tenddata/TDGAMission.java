// Stand-in for TalkingData's game analytics: missions, logged under tag "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Only logs; the real SDK sends these events.
 */
public class TDGAMission {
	public static void onBegin(String mission) {
		Log.i("TalkingData", "mission begin " + mission);
	}

	public static void onCompleted(String mission) {
		Log.i("TalkingData", "mission completed " + mission);
	}

	public static void onFailed(String mission, String cause) {
		Log.i("TalkingData", "mission failed " + mission + " cause=" + cause);
	}
}
