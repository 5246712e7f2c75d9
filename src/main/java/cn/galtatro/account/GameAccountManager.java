/*
 * Bridges the game's KUtil method registry to GameAccount. Init starts the account wrapper and
 * registers handlers by name; each decodes its ByteArray argument, updates GameAccount's info map
 * or calls one of its actions, and returns an empty ByteArray. As GameAccount's IAccountCallback,
 * this class encodes login results into a ByteArray for IF_OnLogin and turns other events into
 * messages on GameAct's handler. Lifecycle calls pass straight through to GameAccount.
 */
package cn.galtatro.account;

import android.app.Activity;
import android.app.ActivityManager;
import android.util.Log;

import cn.galtatro.cos.GameAct;
import cn.galtatro.cos.KUtil;
import cn.galtatro.tgf.uc.R;
import cn.galtatro.util.ByteArray;
import cn.galtatro.util.Utils;

public class GameAccountManager implements GameAccount.IAccountCallback{
	Activity context=null;
	GameAccount gameAcc=new GameAccount(); 

	public void Init(Activity act)
	{
		context=act;	
		gameAcc.Init(context,this);
		KUtil.RegisterMethod("IF_SetExtInfo", new KUtil.IMethodCallback() {
			public ByteArray DoMethod(ByteArray dat) {
				ByteArray ret = new ByteArray();
				// The caller must write the key and then the value as two UTF strings, in that
				// order.
				String key=dat.readUTF();
				String val=dat.readUTF();
				gameAcc.SetExtInfo(key, val);
				return ret;
			}
		});

		KUtil.RegisterMethod("IF_AccountLogin", new KUtil.IMethodCallback() {
			public ByteArray DoMethod(ByteArray dat) {
				ByteArray ret = new ByteArray();
				gameAcc.SetExtInfo("AppName", context.getString(R.string.app_name));
				// Calls GameAccount.Login directly without setting Thread, so it passes Login's
				// check only if Thread currently holds the literal "Main", which this class sets
				// only inside its own Login.
				gameAcc.Login();
				return ret;
			}
		});

		KUtil.RegisterMethod("IF_AccountOpen", new KUtil.IMethodCallback() {
			public ByteArray DoMethod(ByteArray dat) {
				ByteArray ret = new ByteArray();
				gameAcc.OpenCenter();
				return ret;
			}
		});

		KUtil.RegisterMethod("IF_AccountRecharge", new KUtil.IMethodCallback() {
			public ByteArray DoMethod(ByteArray dat) {
				ByteArray ret = new ByteArray();
				// Read in writer order: three UTF strings, then an int price, which is stored as
				// its decimal string for Pay to parse.
				String orderID=dat.readUTF();//自己app内部的订单ID
				String iapID=dat.readUTF();
				String proName=dat.readUTF();
				int price=dat.readInt();
				gameAcc.SetExtInfo("orderID", orderID);
				gameAcc.SetExtInfo("iapID", iapID);
				gameAcc.SetExtInfo("proName", proName);
				gameAcc.SetExtInfo("price", String.valueOf(price));
				gameAcc.Pay();
				return ret;
			}
		});

		// This name and the next two are registered with handlers that only return an empty
		// result.
		KUtil.RegisterMethod("IF_AccountOpenBBS", new KUtil.IMethodCallback() {
			public ByteArray DoMethod(ByteArray dat) {
				ByteArray ret = new ByteArray();
				return ret;
			}
		});
		
		KUtil.RegisterMethod("IF_AccountGMPage", new KUtil.IMethodCallback() {
			public ByteArray DoMethod(ByteArray dat) {
				ByteArray ret = new ByteArray();
				return ret;
			}
		});
		
		KUtil.RegisterMethod("IF_AccountPausePage", new KUtil.IMethodCallback() {
			public ByteArray DoMethod(ByteArray dat) {
				ByteArray ret = new ByteArray();
				return ret;
			}
		});
	}
	public void Release()
	{
		gameAcc.Release();
	}

	public void Login()
	{
		// Thread is "Main" only for the length of this call; resetting it to "Touch" afterwards
		// makes later direct GameAccount.Login calls fail the check.
		gameAcc.SetExtInfo("Thread", "Main");
		gameAcc.Login();
		gameAcc.SetExtInfo("Thread", "Touch");
	}

	@Override
    public void OnAccoutLogin(boolean result,String msg,String token)
    {
		// Written as boolean, msg, token, so the IF_OnLogin reader must read them in that order.
		ByteArray ar = new ByteArray();
		ar.writeBoolean(result);
		ar.writeUTF(msg);
		ar.writeUTF(token);
		KUtil.DoMethod("IF_OnLogin",ar);
    }

	@Override
    public void OnTouchLoginErr()
    {
        // A delay of 0 queues message 13 on GameAct's handler to run on that handler's thread.
        GameAct.instance.mHandler.sendEmptyMessageDelayed(13, 0);
    }

    
    public void OnInitCB(){
    	 Log.d("--------", "Nd channel has initialized"); 
    	 GameAct.instance.mHandler.sendEmptyMessageDelayed(11, 0);
    }
    
    /*
     * 显示弹窗browser的网页
     */
    public void OnOpenWebView(final String url){
    	// The URL goes into the static field before message 9 is queued, so the handler can read
    	// it when it runs.
    	GameAct.webviewUrl = url;
    	GameAct.instance.mHandler.sendEmptyMessageDelayed(9, 0);
    }
    
	public boolean DoExit()
	{
		return gameAcc.DoExit();
	}

	public void OnExit()
	{
		gameAcc.OnExit();
	}
	public void onResume()
	{
		gameAcc.onResume();
	}

	public void onPause()
	{
		gameAcc.onPause();
	}

	public void onStop() {
		Utils.isAppOnForeground((ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE),
				context.getPackageName());
	}
}
