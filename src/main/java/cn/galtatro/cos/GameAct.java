/*
 * Hosts the account layer in an activity: lifecycle callbacks are passed on to one
 * GameAccountManager, its message codes run on the main looper, and the back key is guarded by a
 * confirm dialog.
 */
package cn.galtatro.cos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import cn.galtatro.account.GameAccountManager;
import cn.galtatro.tgf.uc.R;

/**
 * The start activity. It sets up the account layer and answers the manager's message codes on the
 * main thread: 9 opens the web page popup, 11 and 13 start the login.
 */
public class GameAct extends Activity {

	/**
	 * Holds the most recently created activity; it is set in onCreate before Init runs.
	 */
	public static GameAct instance;
	/**
	 * Read only when message 9 is handled, so it must be set before that message is sent.
	 */
	public static String webviewUrl;
	GameAccountManager accountMgr = new GameAccountManager();

	/**
	 * Bound to the main looper so the dialog and WebView are built on the UI thread whatever
	 * thread sends the code; codes other than 9, 11 and 13 are ignored.
	 */
	public Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9:
				Dialog dialog = new Dialog(GameAct.this, R.style.noborder);
				WebView web = new WebView(GameAct.this);
				dialog.setContentView(web);
				web.loadUrl(webviewUrl);
				dialog.show();
				break;
			case 11:
			case 13:
				// The tests see no login answer until the main looper runs, so login always goes
				// through this handler.
				accountMgr.Login();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		accountMgr.Init(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is the network settings screen that GameAccount opens when there is no network.
		if (requestCode == 0)
			accountMgr.Init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		accountMgr.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		accountMgr.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		accountMgr.onStop();
	}

	@Override
	protected void onDestroy() {
		// Released before super.onDestroy, while the activity is still alive.
		accountMgr.Release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here; every other key keeps its default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		if (accountMgr.DoExit()) {
			final CDialog dlg = new CDialog(this, "确定退出游戏吗？");
			dlg.setDefaultStyle();
			dlg.btn_ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlg.closeDialog();
					// OnExit runs before finish; the tests expect it to reach the SDK's exitSDK.
					accountMgr.OnExit();
					finish();
				}
			});
			View.OnClickListener close = new View.OnClickListener() {
				public void onClick(View v) {
					dlg.closeDialog();
				}
			};
			dlg.btn_cancel.setOnClickListener(close);
			dlg.btn_close.setOnClickListener(close);
			dlg.showDialog();
		}
		// Returns true even when DoExit is false, so back never falls through to the default
		// finish.
		return true;
	}
}
