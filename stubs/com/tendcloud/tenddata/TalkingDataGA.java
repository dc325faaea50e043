// Stand-in for TalkingData's game analytics, an analytics service: each call logs its event
// under tag "TalkingData".
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Only logs; the real SDK sends events to TalkingData.
 */
public class TalkingDataGA {
	public static void init(Context context, String appId, String channel) {
		Log.i("TalkingData", "GA init appId=" + appId + " channel=" + channel);
	}

	public static void onResume(Activity activity) {
		Log.i("TalkingData", "GA onResume");
	}

	public static void onPause(Activity activity) {
		Log.i("TalkingData", "GA onPause");
	}
}
