/*
 * Drives GameAct under Robolectric in the engine's role: it registers an IF_OnLogin receiver,
 * calls named methods through KUtil, runs the main looper and checks the answers. SDK calls are
 * read back from the lines UCGameSDK logs under its tag, each a method name followed by its
 * argument list. That SDK object is one shared instance, so start resets its login code before
 * every test.
 */
package cn.galtatro.cos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import cn.galtatro.tgf.uc.R;
import cn.galtatro.util.ByteArray;
import cn.uc.gamesdk.UCGameSDK;

@RunWith(RobolectricTestRunner.class)
public class GameActTest {

	ActivityController<GameAct> controller;
	GameAct act;
	/**
	 * Holds each IF_OnLogin argument buffer in the order it arrives.
	 */
	List<ByteArray> logins = new ArrayList<ByteArray>();

	@Before
	public void start() {
		// Needed because failedLoginAnswersFalse sets -10 on the shared SDK object.
		UCGameSDK.defaultSDK().setLoginCode(0);
		// A new put replaces the previous test's callback, so only this instance's list grows.
		KUtil.RegisterMethod("IF_OnLogin", new KUtil.IMethodCallback() {
			public ByteArray DoMethod(ByteArray dat) {
				logins.add(dat);
				return new ByteArray();
			}
		});
	}

	void launch() {
		controller = Robolectric.buildActivity(GameAct.class).setup();
		act = controller.get();
	}

	/**
	 * Integers go in as four bytes and anything else is cast to String, so args("order-7",
	 * "iap.gem", "Gems", 6) gives three length-prefixed strings and then an int; any other type
	 * throws ClassCastException.
	 */
	static ByteArray args(Object... vals) {
		ByteArray dat = new ByteArray();
		for (Object v : vals) {
			if (v instanceof Integer)
				dat.writeInt((Integer) v);
			else
				dat.writeUTF((String) v);
		}
		return dat;
	}

	static List<String> sdkCalls() {
		List<String> calls = new ArrayList<String>();
		// For example, initSDK logs "initSDK[DEBUG, false, cpId=33017, gameId=536045,
		// serverId=2725]".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSDK"))
			calls.add(item.msg);
		return calls;
	}

	static void idle() {
		// Runs the pending main-looper messages, which is where the activity's handler does its
		// work.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void assertLogin(boolean result, String token) {
		// Exactly one answer is expected, and it is read back as boolean, string, string in the
		// order it was written.
		assertEquals(1, logins.size());
		ByteArray dat = logins.get(0);
		assertEquals(result, dat.readBoolean());
		assertEquals("", dat.readUTF());
		assertEquals(token, dat.readUTF());
	}

	@Test
	public void startInitializesTheSdkAndRegistersTheMethods() {
		launch();
		assertTrue(sdkCalls().contains("initSDK[DEBUG, false, cpId=33017, gameId=536045, serverId=2725]"));
		// After startup a dialog exists but none may be left showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(KUtil.DoMethod("IF_AccountOpen", new ByteArray()));
	}

	@Test
	public void noNetworkAsksForTheSettingsAndInitializesOnReturn() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// A null active network makes the network check fail; the old value is kept so it can be
		// restored.
		shadowOf(cm).setActiveNetworkInfo(null);
		launch();
		android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络未连接,请设置网络", shadowOf(alert).getMessage().toString());
		alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		android.content.Intent settings = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals("android.settings.SETTINGS", settings.getAction());
		// Until the settings screen returns, the SDK must not have been touched.
		assertTrue(sdkCalls().isEmpty());
		shadowOf(cm).setActiveNetworkInfo(network);
		// The result comes back with the request code the settings screen was started with, and
		// that is what triggers the second Init.
		shadowOf(act).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
		assertTrue(sdkCalls().contains("initSDK[DEBUG, false, cpId=33017, gameId=536045, serverId=2725]"));
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog.isShowing());
	}

	@Test
	public void loginFromTheEngineAnswersWithTheSessionAndShowsTheFloatButton() {
		launch();
		KUtil.DoMethod("IF_AccountLogin", new ByteArray());
		// The login answer is not synchronous; it appears only after the looper runs.
		assertTrue(logins.isEmpty());
		idle();
		// The token is "sid=" followed by the session id that the latest login created.
		assertLogin(true, "sid=" + UCGameSDK.defaultSDK().getSid());
		assertTrue(sdkCalls().contains("showFloatButton[100.0, 50.0, true]"));
	}

	@Test
	public void failedLoginAnswersFalse() {
		UCGameSDK.defaultSDK().setLoginCode(-10);
		launch();
		KUtil.DoMethod("IF_AccountLogin", new ByteArray());
		idle();
		assertLogin(false, "");
		// A failed login must not create the float button.
		assertFalse(sdkCalls().contains("createFloatButton[]"));
	}

	@Test
	public void logoutNoticeLogsInAgain() {
		launch();
		// Calls the logout listener that was set during startup; another login is expected to
		// follow.
		UCGameSDK.defaultSDK().logout();
		idle();
		assertLogin(true, "sid=" + UCGameSDK.defaultSDK().getSid());
	}

	@Test
	public void rechargePaysWithTheOrderAndTheRole() {
		launch();
		KUtil.DoMethod("IF_SetExtInfo", args("PlayerID", "p42"));
		KUtil.DoMethod("IF_SetExtInfo", args("NickName", "Lin"));
		// The integer 6 becomes the payment amount and shows as 6.0; the role id and name come
		// from the PlayerID and NickName set above.
		KUtil.DoMethod("IF_AccountRecharge", args("order-7", "iap.gem", "Gems", 6));
		assertTrue(sdkCalls().contains("pay[customInfo=order-7, serverId=2725, roleId=p42, roleName=Lin, amount=6.0]"));
	}

	@Test
	public void accountOpenEntersTheUserCenter() {
		launch();
		KUtil.DoMethod("IF_AccountOpen", new ByteArray());
		assertTrue(sdkCalls().contains("enterUserCenter[]"));
	}

	@Test
	public void pagesAreAcceptedWithAnEmptyResult() {
		launch();
		for (String name : new String[] { "IF_AccountOpenBBS", "IF_AccountGMPage", "IF_AccountPausePage" }) {
			final ByteArray ret = KUtil.DoMethod(name, new ByteArray());
			// An empty buffer is returned, so the first read throws because its position is
			// already at its length.
			assertThrows(IndexOutOfBoundsException.class, () -> ret.readBoolean());
		}
	}

	@Test
	public void openWebViewShowsThePageInAPopup() {
		launch();
		act.accountMgr.OnOpenWebView("http://localhost/notice.html");
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// setContentView puts the WebView as the first child of the content frame.
		WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://localhost/notice.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void initCallbackLogsIn() {
		launch();
		act.accountMgr.OnInitCB();
		idle();
		assertLogin(true, "sid=" + UCGameSDK.defaultSDK().getSid());
	}

	@Test
	public void backAsksBeforeExiting() {
		launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Cancel and close must each dismiss the dialog without finishing; only ok, tried after
		// them, finishes the activity and reaches exitSDK.
		for (int button : new int[] { R.id.cancel, R.id.close }) {
			assertTrue(act.onKeyDown(KeyEvent.KEYCODE_BACK, back));
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("确定退出游戏吗？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
			dialog.findViewById(button).performClick();
			assertFalse(dialog.isShowing());
			assertFalse(act.isFinishing());
		}
		act.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(act.isFinishing());
		assertTrue(sdkCalls().contains("exitSDK[]"));
	}

	@Test
	public void destroyRemovesTheFloatButton() {
		launch();
		controller.pause().stop().destroy();
		// The destroy path must reach the SDK's destoryFloatButton, spelled as the SDK spells it.
		assertTrue(sdkCalls().contains("destoryFloatButton[]"));
	}
}
