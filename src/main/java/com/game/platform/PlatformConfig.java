/*
 * Public static ids and flags that Platform reads when it starts UC and TalkingData, and for each
 * payment's server id.
 */
package com.game.platform;

public class PlatformConfig {
	public static int cpId=0;
	public static int myGameId=0;		
	public static int serverId=0;
	public static boolean debugMode = false;
	
	
	public static String gameId="YOUR_TALKINGDATA_GAME_APP_ID";
	public static String adId="YOUR_TALKINGDATA_AD_TRACKING_ID";
	
	public static String channelId="uc";
	
}
