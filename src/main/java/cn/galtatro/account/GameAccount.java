/*
 * Wraps the UCGameSDK for one Activity. Init shows a blocking progress dialog, checks the network,
 * registers a logout listener and starts initSDK. Login, OpenCenter and Pay then forward to the
 * SDK using values stored by SetExtInfo, and results go back through the IAccountCallback supplied
 * in Init. infoList is shared state: Login reads the "Thread" key, and Pay reads orderID,
 * PlayerID, NickName and price, so those keys must be set before each call. Init must run before
 * any other method, since context and accountCB start null.
 */
package cn.galtatro.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import java.util.HashMap;

public class GameAccount{
	/**
	 * Key/value pairs set by SetExtInfo; a repeated key overwrites the old value, and an absent
	 * key reads back as null.
	 */
	private HashMap<String,String> infoList = new HashMap<String,String>();
	/**
	 * Set true on login status 0 and false on -10; status -600 leaves it unchanged.
	 */
	boolean bLogin=false;
	Activity context=null;
	IAccountCallback accountCB=null;

	public void Init(Activity act,IAccountCallback accCB)
	{
		accountCB=accCB;
		context=act;
		// The dialog is dismissed by the initSDK callback, or at once if checkNetwork fails. It
		// stays open if initSDK throws, and it cannot be cancelled.
		final ProgressDialog dialog = ProgressDialog.show(context, "", "正在初始化", true);
		dialog.setCancelable(false);
        // Without a network this returns before the logout listener and initSDK are set up. GameAct
        // runs Init again when the settings screen returns.
        if (!checkNetwork()) {
			dialog.dismiss();
			return;
        }
		try {
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
				@Override
				public void callback (int statuscode,String msg){
					String s = "游戏接收到用户退出通知。" + msg;
					Log.e("UCGameSDK", s);
					// Only status 0 acts. Login still applies its Thread check here, so unless
					// "Thread" holds the literal "Main" at that moment, this reports
					// OnTouchLoginErr instead of opening the login screen. Other codes are only
					// logged.
					switch (statuscode) {
						case 0 :
							//账号注销成功，重新登陆
							Login();
							break;
						default :

							break;
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
		}
		// The same server id, 2725, is sent again in Pay.
		GameParamInfo gpi = new GameParamInfo();
		gpi.setCpId(33017);
		gpi.setGameId(536045);
		gpi.setServerId(2725);
		gpi.setFeatureSwitch(new FeatureSwitch(true, false));

		try {
            UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
            UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			UCGameSDK.defaultSDK().initSDK(context, UCLogLevel.DEBUG,
					false,gpi, new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							dialog.dismiss();
			                System.out.println("msg:"+msg);
				            switch (code) {
							default:
								break;
							}
						}
					}
				);
		}catch(Exception e){
		}
	}

	public void Release()
	{
		UCGameSDK.defaultSDK().destoryFloatButton(context);
	}

	public void onResume()
	{

	}

	public void onPause()
	{
		
	}

	public  void SetExtInfo(String key,String val)
	{
		infoList.put(key, val);		
	}

	public  void Login()
	{
		// Compared by reference. GameAccountManager.Login stores the literal "Main" just before
		// calling here, so that path passes. With the key unset (null) or set to "Touch", the call
		// reports OnTouchLoginErr and never reaches the SDK.
		if(infoList.get("Thread")!="Main")
		{
			accountCB.OnTouchLoginErr();
			return;
		}
		UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
			// Status 0 hands the token "sid=" plus the SDK session id to the callback and shows
			// the float button. Statuses -10 and -600 report failure with empty strings, and any
			// other status produces no callback.
			public void callback(int statuscode, String data) {
				Log.e("UCGameSDK","UCGameSdk登录接口返回数据:code="+statuscode+",msg="+data);
				if(statuscode == 0)
				{
					accountCB.OnAccoutLogin(true,"","sid="+UCGameSDK.defaultSDK().getSid());
					ucSdkFloatButton();
					bLogin=true;
				}
				if (statuscode==-10) {
					accountCB.OnAccoutLogin(false,"","");
					bLogin=false;
				}
				if (statuscode==-600) {
					accountCB.OnAccoutLogin(false,"","");
				}
			}
		};
		try {
			UCGameSDK.defaultSDK().login(context,
					loginCallbackListener);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
			accountCB.OnAccoutLogin(false,"","");
		}
	}

	public  void OpenCenter()
	{
		try {
			UCGameSDK.defaultSDK().enterUserCenter(context, new UCCallbackListener<String>() {
				@Override
				public void callback(int statusCode, String data) {
				}
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	public void Pay()
	{
		try
		{
			// Every field comes from infoList. A stored price of "600" parses to 600.0, while a
			// missing price key throws; like any exception here, that ends the call with no order
			// placed and nothing reported.
			PaymentInfo pInfo = new PaymentInfo();
			pInfo.setAllowContinuousPay(true);
			pInfo.setCustomInfo(infoList.get("orderID"));
			pInfo.setServerId(2725);
			pInfo.setRoleId(infoList.get("PlayerID"));
			pInfo.setRoleName(infoList.get("NickName"));
			pInfo.setAmount(Float.parseFloat(infoList.get("price")));
			UCGameSDK.defaultSDK().pay(context, pInfo,
					new UCCallbackListener<OrderInfo>() {
						@Override
						public void callback(int statudcode, OrderInfo orderInfo) {
				
						}
					});	
		}catch(Exception e){
		}
	}

	public boolean DoExit()
	{
		return true;
	}

	public void OnExit()
	{
		UCGameSDK.defaultSDK().exitSDK();
	}

	/**
	 * Returns at once, and the alert's buttons act later: Settings opens the system settings
	 * screen with request code 0, and Exit ends the process through System.exit.
	 */
	public boolean checkNetwork() {// 确定网络链接正常
		if (!APNUtil.isNetworkAvailable(context)) {// 没有打开的可用的网络连接。
			AlertDialog.Builder ab = new AlertDialog.Builder(context);
			ab.setMessage("网络未连接,请设置网络");
			ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent("android.settings.SETTINGS");
					context.startActivityForResult(intent, 0);
				}
			});
			ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			});
			ab.show();
			return false;
		}
		return true;
	}

	private void ucSdkFloatButton(){
		// The float button is a view, so creating and showing it are posted to the Activity's UI
		// thread; failures are only printed.
		context.runOnUiThread(new Runnable()
		{
			public void run()
			{
				try {
					UCGameSDK.defaultSDK().createFloatButton(context,
							new UCCallbackListener<String>() {
								@Override
								public void callback(int statuscode, String data) {
									Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statuscode +
											"  data == " + data);
								}
							});
					UCGameSDK.defaultSDK().showFloatButton(context, 100.0, 50.0, true );
				}catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static interface IAccountCallback {
		void OnAccoutLogin(boolean result,String msg,String token);
		void OnTouchLoginErr();
	}

}
