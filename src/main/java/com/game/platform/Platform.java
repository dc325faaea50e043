/*
 * Connects a Cocos2d-x Lua game to the UC game SDK for init, login, logout, payment and exit, and
 * to TalkingData for analytics. Lua passes a Lua function handle into the SDK-facing methods. On
 * the UI thread each of them stores that handle in _luaFunc and then calls the SDK. The SDK
 * callback later hands a result string to recallLua, which runs that handle on the GL thread and
 * releases it. initPlatform has to run first, because most methods use _gameActivity with no null
 * check. Payment analytics read _orderId, _money and _roleId, which payFunc and gameLogin set.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.tendcloud.appcpa.Order;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class Platform {
	private static final String TAG="JNI_GameSdk";
	
	private static Activity _gameActivity=null;
	/**
	 * Handle of the Lua function that the next recallLua calls. Each new login, logout, exitGame,
	 * switchAccount or pay overwrites it, and logout(0) sets it to 0.
	 */
	private static int _luaFunc=0;
	
	/**
	 * Written by payFunc before its UI-thread work is posted, and read back by payResultListener
	 * on success. A second payment started before the first result arrives overwrites _orderId and
	 * _money.
	 */
	private static String _orderId;
	/**
	 * Set only by gameLogin and used as the account id in TalkingData order events. It stays null
	 * until gameLogin runs.
	 */
	private static String _roleId;
	private static int _money;
	
	/**
	 * Account from gameLogin. userUpLv skips its update while this is null.
	 */
	private static TDGAAccount _mAccount;
	
	/**
	 * Only stores the handle. login, logout, switchAccount, payFunc and exitGame call it on the UI
	 * thread, so the next recallLua uses the handle from the latest of these calls.
	 */
	public static void setLuaFunc(int luaFunc)
	{
		Log.e(TAG, "setLuaFunc calling...luaFunc="+luaFunc);
		_luaFunc=luaFunc;
	};
	/**
	 * Reads _luaFunc when recallLua is called, not when the runnable runs. It then queues the Lua
	 * call onto the Cocos2d-x GL thread. The handle is released after one call, so Lua must pass a
	 * fresh handle for each request.
	 */
	public static void recallLua(final String data)
	{
		// Keeps the handle and data in fields, so their values are fixed at the moment the event
		// is queued.
		class LuaRunnable implements Runnable
		{
			public int luaFunc;
			public String data;
			
			public LuaRunnable(int luaFunc,String data)
			{
				this.luaFunc=luaFunc;
				this.data=data;
			}
			
			public void run()
			{
				try{

					// data may carry the login session token, so it is not logged
					Log.e(TAG,"recallLua calling...luaFunc="+luaFunc);
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc,this.data);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
					
				}catch(Exception e){
					e.printStackTrace();
					Log.e(TAG, e.getMessage(),e);
				}
			}
		}
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new LuaRunnable(_luaFunc, data));
	}
	/**
	 * Calls a Lua global function by name instead of by handle, so there is nothing to release.
	 * Like recallLua, it runs on the GL thread and only logs failures.
	 */
	public static void javaCallLuaFunc(final String luaFunctionName,final String value)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG,	"javaCallLuaFunc calling...;luaFunctionName=" + luaFunctionName + ";value=" + value);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(),e);
				}
			}
		});
	};
	
	
	/**
	 * Builds a dialog that back presses cannot dismiss. Its only button calls the Lua global
	 * switchAccount with an empty string. It builds the dialog directly, so it has to be called on
	 * the UI thread.
	 */
	public static void changeAccountTip()
	{
		AlertDialog.Builder ab =new AlertDialog.Builder(_gameActivity);
		ab.setMessage("请重新登录游戏！");
		ab.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,int which)
			{
				javaCallLuaFunc("switchAccount","");
			};
			
		});	
		ab.setCancelable(false);
		ab.show();
	};
	
	/**
	 * Finishes the activity and then ends the process, so no code after System.exit runs.
	 */
	public static void destroyGame()
	{
		_gameActivity.finish();
		System.exit(0);
	};
	public static Activity getGameActivity()
	{
		return _gameActivity;
	};
	
	/**
	 * Posted to the UI thread. A creation exception is printed and then swallowed, and the SDK
	 * callback only logs its status.
	 */
	public static void ucSdkCreateFloatButton(){
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(_gameActivity, new UCCallbackListener<String>() {
								@Override
								public void callback(int statuscode, String data) {
									Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statuscode + "  data == " + data);
								}
					});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
	};
	
	/**
	 * The login callback calls this right after create. Both go through runOnUiThread in call
	 * order, so creation runs before show.
	 */
	public static void ucSdkShowFloatButton()
	{
		_gameActivity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				try
				{
					UCGameSDK.defaultSDK().showFloatButton(_gameActivity, 100.0, 50.0, true);
				} catch (UCCallbackListenerNullException e)
				{
					e.printStackTrace();
				}
			}
		});
	};
	
	/**
	 * Used by the logout notice (code 0) and by exitGame (code -702) before they answer Lua.
	 */
	public static void ucSdkDestoryFloatButton()
	{
		_gameActivity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				UCGameSDK.defaultSDK().destoryFloatButton(_gameActivity);
			}
		});
	}
	
	/**
	 * Stores the activity and starts both TalkingData trackers with the ids from PlatformConfig,
	 * then initialises UC. An exception from ucSdkInit is logged and not rethrown, so initPlatform
	 * still returns normally.
	 */
	public static void initPlatform(Activity gameActivity)
	{
		_gameActivity=gameActivity;
		
		TalkingDataGA.init(_gameActivity,PlatformConfig.gameId,PlatformConfig.channelId);
		TalkingDataAppCpa.init(_gameActivity,PlatformConfig.adId,PlatformConfig.channelId);
	
        try {
        	ucSdkInit();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(),e);
		}
			
	}
	
	/**
	 * Registers the logout listener, then sets portrait orientation, widget-style login and the
	 * game parameters, and calls initSDK. The logout listener and payResultListener call it again
	 * on code -10, which repeats every step, including the listener registration. The init result
	 * is only logged and is not sent to Lua.
	 */
	public static void ucSdkInit()
	{	
		try{
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String msg)
				{
					Log.e(TAG, "游戏接收到用户退出通知。" + msg + statuscode);
			
					// -10 re-runs the whole init, 0 removes the float button and sends "success"
					// to the Lua handle that logout set, -2 logs out with handle 0. Other codes
					// are only logged.
					if(statuscode==-10){
						ucSdkInit();
					}
					if (statuscode==0){
						ucSdkDestoryFloatButton();
						recallLua("success");
					}
					
					if(statuscode==-2){
						logout(0);
					}
					
				}
			});
		}catch(UCCallbackListenerNullException e){
		}
		
	try {
	        // cpId, myGameId and serverId come from PlatformConfig, and each defaults to 0.
	        GameParamInfo gpi=new GameParamInfo();
	        gpi.setCpId(PlatformConfig.cpId);
	        gpi.setGameId(PlatformConfig.myGameId);
            gpi.setServerId(PlatformConfig.serverId);
            gpi.setFeatureSwitch(new FeatureSwitch(true,false));
            UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);// 设置游戏竖屏
        	UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET); // 登录界面样式,USE_WIDGET:窗口式
            UCGameSDK.defaultSDK().initSDK(_gameActivity,UCLogLevel.DEBUG,PlatformConfig.debugMode, gpi, new UCCallbackListener<String>() {
                @Override
                public void callback(int code, String msg) {
                	Log.e(TAG, "UCGameSDK初始化接口返回数据 msg:"+msg+",code:"+code+",debug:"+PlatformConfig.debugMode+"\n");
                }
            });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	/**
	 * Replaces the activity used by every later SDK, dialog and TalkingData call, without running
	 * init again.
	 */
	public static void setCurrentActivity(Activity gameActivity)
	{
		Log.e(TAG, "setCurrentActivity calling...");
		_gameActivity=gameActivity;
		
	}
	/**
	 * Stores luaFunc, then opens the UC login UI. On code 0 it creates and shows the float button
	 * and answers Lua with success|<sid>|2. On -10 it answers fail. -600 and other codes are only
	 * logged, so Lua gets no answer and the handle stays stored.
	 */
	public static void login(final int luaFunc)
	{
		Log.e(TAG, "login calling...");
		
		_gameActivity.runOnUiThread(new Runnable() 
		{
			
			@Override
			public void run() 
			{	
				try{
					Log.e(TAG, "login run calling...");
					
					setLuaFunc(luaFunc);	
					
						UCCallbackListener<String> uclogin = new UCCallbackListener<String>() {
	    
							@Override
	    	            	public void callback(int code, String msg) {
								Log.e(TAG, "UCGameSdk登录接口返回数据:code="+code+",msg="+msg);
								if (code==0){	
							//登录成功
			    	            	UCGameSDK.defaultSDK().getSid();
		    	            		ucSdkCreateFloatButton();
		    	            		ucSdkShowFloatButton();
			    	            	String LOGIN_Token=UCGameSDK.defaultSDK().getSid();
			    	            	recallLua("success|"+LOGIN_Token+"|2");
								}
								
								if (code==-10){
									recallLua("fail");
								}
								
								if (code==-600){	
									Log.e(TAG, "here");
								}
								
							}
						};

						UCGameSDK.defaultSDK().login(_gameActivity, uclogin);
					
				}catch(Exception e){
					e.printStackTrace();
					Log.e(TAG, e.getMessage(),e);
				}
			
			}
		});
	}
	
	/**
	 * Only stores the handle and makes no SDK call, so Lua hears back only when a later callback
	 * calls recallLua.
	 */
	public static	void	switchAccount(final int luaFunc)
	{
		Log.e(TAG, "switchAccount calling...");
		_gameActivity.runOnUiThread(new Runnable() 
		{	
			@Override
			public void run() 
			{	
				try{
					Log.e(TAG, "switchAccount run calling...");
					setLuaFunc(luaFunc);
				}catch(Exception e){
					e.printStackTrace();
					Log.e(TAG, e.getMessage(),e);
				}
			
			}
		});
	}
	
	/**
	 * The reply comes from the logout listener set in ucSdkInit, where code 0 sends success to
	 * this handle. That listener also calls logout(0) on code -2, which stores 0 as the handle and
	 * asks the SDK to log out again.
	 */
	public static	void	logout(final int luaFunc)
	{
		Log.e(TAG, "logout calling...luaFunc="+luaFunc);

		_gameActivity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{		
				try{
					Log.e(TAG, "logout run calling...");
					setLuaFunc(luaFunc);
					UCGameSDK.defaultSDK().logout();
					
				}catch(Exception e){
					e.printStackTrace();
					Log.e(TAG, e.getMessage(),e);
				}
			}
		});
	}
	
	/**
	 * Passes every argument straight to payFunc.
	 */
	public static	void	tdPay(final int luaFunc,final String orderId,final int money,final int gameMoney,final String productName,final String uid,final String uname,final String ulv,final String payurl)
	{
		payFunc(luaFunc,orderId,money,gameMoney,productName,uid,uname,ulv,payurl);
	}
	
	/**
	 * Fills gameMoney with 100 and productName with the literal "productName", so TalkingData
	 * records those two values for every order made through pay.
	 */
	public static	void	pay(final int luaFunc,final String orderId,final int money,final String uid,final String uname,final String ulv,final String payurl)
	{
		payFunc(luaFunc,orderId,money,100,"productName",uid,uname,ulv,payurl);
	}
	/**
	 * Saves orderId and money on the calling thread. On the UI thread it then stores the handle,
	 * builds the UC payment with the game's order id as custom info and money as the amount,
	 * starts payment, and reports the charge request and the order to TalkingData. These analytics
	 * are sent as soon as payment starts, before any result. The result arrives in
	 * payResultListener.
	 */
	public static	void	payFunc(final int luaFunc,final String orderId,final int money,final int gameMoney,final String productName,final String uid,final String uname,final String ulv,final String payurl)
	{	
		
		Log.e(TAG, "pay calling...");
		Log.e(TAG, "payurl="+payurl);
		
		_orderId=orderId;
		_money=money;
		
		_gameActivity.runOnUiThread(new Runnable() 
		{	
			@Override
			public void run() 
			{	
				try{
					Log.e(TAG, "pay run calling...");
					setLuaFunc(luaFunc);
					if (true)
					{	
						PaymentInfo pInfo = new PaymentInfo();
						pInfo.setAllowContinuousPay(false);
						pInfo.setCustomInfo(orderId);
						pInfo.setServerId(PlatformConfig.serverId);
						pInfo.setRoleId(uid);
						pInfo.setRoleName(uname);
						pInfo.setGrade(ulv);				
						pInfo.setNotifyUrl(payurl);
						pInfo.setAmount(money);
							
						//启动SDK的支付接口  
						//参数：Context对象，PaymentInfo对象，监听回调对象	 	
						try
						{							
							UCGameSDK.defaultSDK().pay(_gameActivity.getApplicationContext(), pInfo, payResultListener);
							
							// gameMoney is the virtual currency amount logged with the charge
							// request. The currency and payment type strings are fixed.
							TDGAVirtualCurrency.onChargeRequest(orderId, productName, money, "RMB", gameMoney, "AliPay");
							// The order total and item price are money*100, e.g. money 6 gives 600.
							Order order = Order.createOrder(orderId, money*100, "CNY").addItem(productName, productName, money*100, 1);
							TalkingDataAppCpa.onPlaceOrder(_roleId, order);
						//---------支付接口提交结束----------------			
						}catch(UCCallbackListenerNullException e){
					
						}
					  	
					}
				}catch(Exception e){
					e.printStackTrace();
					Log.e(TAG, e.getMessage(),e);
				}
			
			}
		});
	
		
	}

	/**
	 * One listener shared by every payment. On -10 it runs ucSdkInit again. On 0 with a non-null
	 * order, it answers the stored Lua handle with success|<SDK order id>. It then reports success
	 * using the order id and amount saved by payFunc, not the values in orderInfo. Other codes
	 * send nothing to Lua.
	 */
	static private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() 
	{
		@Override
		public void callback(int statuscode, OrderInfo orderInfo)
		{		
			if(statuscode==-10){
				ucSdkInit();
			}
			
			if (statuscode == 0 && orderInfo != null)
			{
				String orderId = orderInfo.getOrderId();
			    float orderAmount = orderInfo.getOrderAmount();
				int payWay = orderInfo.getPayWay();
				String payWayName = orderInfo.getPayWayName();
				// Writes to standard output, not to the Android log.
				System.out.print(orderId+","+orderAmount+","+payWay+","+payWayName);
				
				recallLua("success|"+orderId);
				
				TDGAVirtualCurrency.onChargeSuccess(_orderId);
                // The amount is again money*100, matching the value sent with onPlaceOrder.
                TalkingDataAppCpa.onOrderPaySucc(_roleId, _orderId, _money*100, "CNY", "AliPay");
			}
	
		}
	};
			
	/**
	 * Opens the SDK exit flow. Code -703 does nothing, so the game keeps running. -702 removes the
	 * float button, answers Lua, then finishes the activity and ends the process.
	 */
	public static	void	exitGame(final int luaFunc)
	{
		Log.e(TAG, "c calling...");
		Log.e(TAG, "luaFunc="+luaFunc);
		_gameActivity.runOnUiThread(new Runnable() 
		{	
			@Override
			public void run() 
			{	
				try{
					Log.e(TAG, "exitGame run calling...");	
					setLuaFunc(luaFunc);
					UCGameSDK.defaultSDK().exitSDK(_gameActivity,new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							if (-703 == code) {
							} else if (-702 == code) {// 退出游戏
								// 游戏退出时销毁浮点按钮
								ucSdkDestoryFloatButton();
								// Goes to the Lua handle passed to exitGame.
								recallLua("success");
								
								_gameActivity.finish();
								System.exit(0);
							}
						}
					});
						
				}catch(Exception e){
					e.printStackTrace();
					Log.e(TAG, e.getMessage(),e);
				}
			}
		});
	}
		
	/**
	 * Returns the creation time in epoch seconds for this server and user, e.g. server 3, user
	 * 1001 uses files/uc_ctime_3_1001.txt. The first call stores the current time; later calls
	 * return the stored value. Returns 0 on IOException or when the file holds no integer.
	 */
	public static	int	getUserCTime(int serverid,int userid)
	{
		int time = 0;
        final String filepath = _gameActivity.getApplicationContext().getFilesDir().getAbsolutePath()
                + "/"
                + "uc_ctime" + "_" + serverid + "_" + userid
                + ".txt";
        final File file = new File(filepath);
        try
        {
            if (!file.exists())
            {

                file.createNewFile();
                final FileWriter fw = new FileWriter(file, false);
                // Whole seconds since the epoch, truncated to int. The same value is written to
                // the file and returned.
                time = (int) (System.currentTimeMillis() / 1000);
                fw.write("" + time);
                fw.flush();
                fw.close();
            } else
            {
                final FileReader fr = new FileReader(file);
                // The buffer is sized by the file length, so one read fills it with the stored
                // digits.
                final char[] chars = new char[(int) file.length()];
                fr.read(chars);
                final String str = new String(chars);
                fr.close();
                time = Integer.parseInt(str);
            }
        } catch (IOException | NumberFormatException e)
        {
            e.printStackTrace();
        }
        return time;		
	}
	
	//提交角色信息
	public static	void	submitUserLoginInfo(int uid,String uname,int ulv,int serverIndex,String	serverName,int time)
	{
		Log.e(TAG, "doSubmitUserInfo calling...");
		try
        {                 
            // Sends the role as loginGameRole extend data. time goes in as roleCTime, for which
            // getUserCTime supplies epoch seconds. JSON and SDK errors are only logged.
            JSONObject jsonExData = new JSONObject();
            jsonExData.put("roleId", uid);
            jsonExData.put("roleName", uname);
            jsonExData.put("roleLevel", ulv);
            jsonExData.put("zoneId", serverIndex);
            jsonExData.put("zoneName", serverName);
            jsonExData.put("roleCTime", time);
            UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);

        } catch (Exception e1)
        {
        	e1.printStackTrace();
        	Log.e(TAG, e1.getMessage(),e1);
        }
	}
	
	/**
	 * Parses roleLevel as a decimal int, so a non-numeric string throws NumberFormatException to
	 * the caller. Does nothing until gameLogin has set the account.
	 */
	public static void userUpLv(String roleLevel){
		
		if(_mAccount!=null){
			_mAccount.setLevel(Integer.parseInt(roleLevel));
		}
	}
	
	/**
	 * Both lifecycle calls pass the stored activity, so they report on whichever activity
	 * initPlatform or setCurrentActivity set last.
	 */
	public	static	void	onResume()
	{
		TalkingDataGA.onResume(_gameActivity);
	}
	public	static	void	onPause()
	{
		TalkingDataGA.onPause(_gameActivity);
	}
  
	public	static	void	onDestroy()
	{
		
	}
	/**
	 * Reports the role name, not an id, as the created role.
	 */
	public	static	void	createRole(String name){
		Log.e(TAG, "创建角色成功...");
		TalkingDataAppCpa.onCreateRole(name);
	}
	
	/**
	 * Type 0 begins, 1 completes and 2 fails the named mission, with the reason "fail". Any other
	 * type is only logged.
	 */
	public	static	void	guanKaTongJi(String name,int type){
		Log.e(TAG, "===关卡统计..."+name);
		if(type==0){
			TDGAMission.onBegin(name);
		}else if (type==1){
			TDGAMission.onCompleted(name);
		}else if(type==2){
			TDGAMission.onFailed(name, "fail");
		}
		
	}
	
	public	static	void  jinBiTongJi(String reason,int virtualCurrencyAmount){
		Log.e(TAG, "游戏币统计...");
		// Zero or negative amounts are a purchase of the amount spent, e.g. -50 logs and passes 50.
		if(virtualCurrencyAmount>0){
			TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
		}else{
			Log.e(TAG, "游戏币统计..."+(-virtualCurrencyAmount));
			TDGAItem.onPurchase(reason, 1,-virtualCurrencyAmount);
		}
	}
	
	/**
	 * Sets _roleId, which payment analytics use later, and registers the TalkingData account with
	 * the role's name, level and server. Gender and age are fixed at unknown and 20. userUpLv has
	 * no effect until this has run.
	 */
	public static void	gameLogin(String  roleId,String roleName,int roleLevel,String serviceArea){
		
		_roleId=roleId;
		_mAccount = TDGAAccount.setAccount(_roleId);
		_mAccount.setAccountType(TDGAAccount.AccountType.REGISTERED);
		_mAccount.setAccountName(roleName);
		_mAccount.setLevel(roleLevel);
		_mAccount.setGender(TDGAAccount.Gender.UNKNOW);
		_mAccount.setAge(20);
		_mAccount.setGameServer(serviceArea);
		
		TalkingDataAppCpa.onLogin(_roleId);
		
		
	}
	
	 
}
