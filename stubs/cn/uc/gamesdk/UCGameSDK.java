/*
 * Stand-in for the channel's sign-in and payment SDK (cn.uc.gamesdk), which no registry serves.
 * Only the members that the account layer calls.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

/**
 * Logs every call under the tag "UCGameSDK" and answers at once: initSDK succeeds, login gives a
 * new session id with the code set by setLoginCode (0, success, by default), and pay is never paid.
 */
public class UCGameSDK {
	private static final UCGameSDK sdk = new UCGameSDK();
	private UCCallbackListener<String> logoutListener;
	private String sid;
	private int loginCode = 0;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	private static void log(String call, Object... args) {
		Log.d("UCGameSDK", call + Arrays.toString(args));
	}

	private static void check(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
		if (listener == null)
			throw new UCCallbackListenerNullException("listener is null");
	}

	public void setLoginCode(int code) {
		loginCode = code;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		log("setLogoutNotifyListener");
		check(listener);
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
		log("setOrientation", orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
		log("setLoginUISwitch", type);
	}

	public void initSDK(Context ctx, UCLogLevel level, boolean debug, GameParamInfo gpi,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		log("initSDK", level, debug, gpi);
		check(listener);
		listener.callback(0, "init success");
	}

	public void login(Activity act, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		log("login");
		check(listener);
		sid = UUID.randomUUID().toString();
		listener.callback(loginCode, loginCode == 0 ? "login success" : "login failed");
	}

	/** The player logs out in the SDK's own screens. */
	public void logout() {
		log("logout");
		logoutListener.callback(0, "logout");
	}

	public String getSid() {
		log("getSid", sid);
		return sid;
	}

	public void enterUserCenter(Activity act, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		log("enterUserCenter");
		check(listener);
	}

	public void pay(Context ctx, PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		log("pay", info);
		check(listener);
		listener.callback(-500, null);
	}

	public void createFloatButton(Activity act, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		log("createFloatButton");
		check(listener);
	}

	public void showFloatButton(Activity act, double x, double y, boolean visible) {
		log("showFloatButton", x, y, visible);
	}

	public void destoryFloatButton(Activity act) {
		log("destoryFloatButton");
	}

	public void exitSDK() {
		log("exitSDK");
	}
}
