/*
 * Entry point for a game: a shared instance wraps an SdkManager and turns each SDK outcome into a
 * call on the game's MayaMsdkCallback. doInit must run first, because it creates the manager,
 * stores the callback that every later result uses, and registers the logout and switch callbacks.
 * Pay and role calls copy the game's string maps into the SDK's own forms. Lifecycle calls are
 * forwarded for pause, resume and stop.
 */
package com.solravio.sdk.m;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.solravio.sdk.core.SdkManager;
import com.solravio.sdk.framework.interfaces.ResultCallback;
import com.solravio.sdk.framework.interfaces.SdkResultCallback;
import com.solravio.sdk.framework.pay.PayInfo;
import com.solravio.sdk.s.core.config.SdkStateUtil;
import com.solravio.sdk.s.core.interfaces.SdkInterface;
import com.solravio.sdk.s.core.service.SdkConstants;

import java.util.HashMap;

public class MayaMsdk
{
	/**
	 * Result kinds. LOGIN, SWITCH and PAY also index CANCELS, so they must stay 0 to 2 and below
	 * EXIT.
	 */
	private static final int LOGIN = 0;
	private static final int SWITCH = 1;
	private static final int PAY = 2;
	private static final int EXIT = 3;
	private static final int LOGOUT = 4;
	/** What a cancel of a login, switch or pay becomes. */
	private static final String[] CANCELS = { "login_cancel", "switch_cancel", "pay_cancel" };

	private static MayaMsdk instance;
	private SdkInterface sdk;
	private MayaMsdkCallback callback;

	/**
	 * Created on the first call and then kept in the static field.
	 */
	public static MayaMsdk getInstance() {
		if (instance == null)
			instance = new MayaMsdk();
		return instance;
	}

	/**
	 * Each call replaces the stored callback and creates a new SdkManager, dropping this object's
	 * earlier one.
	 */
	public void doInit(Activity activity, String appkey, MayaMsdkCallback callback) {
		this.callback = callback;
		sdk = new SdkManager(activity);
		sdk.setUserLogoutCallback(new Result(LOGOUT));
		sdk.setUserSwitchCallback(new Result(SWITCH));
		sdk.init(activity, appkey, new ResultCallback() {
			public void onSuccess() {
				// Reads the field when the result arrives, not the parameter; the two differ only
				// if doInit runs again before init finishes.
				MayaMsdk.this.callback.onInitSuccess();
			}

			public void onFail(String msg) {
				MayaMsdk.this.callback.onInitFail(msg);
			}
		});
	}

	public void userLogin(Activity activity) {
		sdk.userLogin(activity, new Result(LOGIN));
	}

	public void userSwitch(Activity activity) {
		sdk.userSwitch(activity, new Result(SWITCH));
	}

	/**
	 * Missing keys leave fields null, and values stay strings. For example,
	 * {"money":"6","order_no":"A1"} gives amount 6, order number A1 and every other field null.
	 */
	public void userPay(Activity activity, HashMap<String, String> payInfos) {
		PayInfo payInfo = new PayInfo();
		payInfo.setAmount(payInfos.get("money"));
		payInfo.setOrderNo(payInfos.get("order_no"));
		payInfo.setName(payInfos.get("order_name"));
		payInfo.setExt(payInfos.get("order_ext"));
		payInfo.setRoleId(payInfos.get("role_id"));
		payInfo.setRoleName(payInfos.get("role_name"));
		payInfo.setRoleLevel(payInfos.get("role_level"));
		payInfo.setServerId(payInfos.get("server_id"));
		payInfo.setServerName(payInfos.get("server_name"));
		sdk.userPay(activity, payInfo, new Result(PAY));
	}

	public void doExitGame(Activity activity) {
		sdk.userExit(activity, new Result(EXIT));
	}

	public void roleCreate(HashMap<String, String> infos) {
		submitRole(infos, "create");
	}

	public void roleEnterGame(HashMap<String, String> infos) {
		submitRole(infos, "enter");
	}

	public void roleLevelUp(HashMap<String, String> infos) {
		submitRole(infos, "levelup");
	}

	public void roleChangeName(HashMap<String, String> infos) {
		submitRole(infos, "rename");
	}

	private void submitRole(HashMap<String, String> infos, String type) {
		// Copied so that adding "type" leaves the game's map unchanged; any "type" key already in
		// infos is overwritten.
		HashMap<String, String> roleInfo = new HashMap<String, String>(infos);
		roleInfo.put("type", type);
		sdk.submitRoleInfo(roleInfo);
	}

	public String getMayaGid(Context context) {
		return SdkStateUtil.getConfig(context, "gid");
	}

	public String getMayaPid(Context context) {
		return SdkStateUtil.getConfig(context, "pid");
	}

	public String getMayaMid(Context context) {
		return SdkStateUtil.getConfig(context, "mid");
	}

	public String getMayaSdkVer(Context context) {
		return SdkConstants.SDK_VERSION;
	}

	public void openSdkCustomerService(Activity activity) {
		// serviceUrl is the value stored from the init answer and is opened with ACTION_VIEW as
		// given.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SdkConstants.serviceUrl)));
	}

	public void onPause() {
		sdk.onPause();
	}

	public void onResume() {
		sdk.onResume();
	}

	public void onStop() {
		sdk.onStop();
	}

	// The SDK has nothing to do for these events.
	public void onStart() {
	}

	public void onRestart() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	/** Hands one kind of SDK result to the matching MayaMsdkCallback method. */
	private class Result implements SdkResultCallback
	{
		private final int kind;

		Result(int kind) {
			this.kind = kind;
		}

		/**
		 * Any kind other than LOGIN, SWITCH, PAY or EXIT is treated as LOGOUT.
		 */
		public void onSuccess(Bundle bundle) {
			if (kind == LOGIN)
				callback.onLoginSuccess(bundle);
			else if (kind == SWITCH)
				callback.onUserSwitchSuccess(bundle);
			else if (kind == PAY)
				callback.onPaySuccess(bundle);
			else if (kind == EXIT)
				callback.onExitGameSuccess();
			else
				callback.onLogoutSuccess();
		}

		/**
		 * onExitGameFail takes no argument, so for EXIT the message is not passed on.
		 */
		public void onFail(String msg) {
			if (kind == LOGIN)
				callback.onLoginFail(msg);
			else if (kind == SWITCH)
				callback.onUserSwitchFail(msg);
			else if (kind == PAY)
				callback.onPayFail(msg);
			else if (kind == EXIT)
				callback.onExitGameFail();
			else
				callback.onLogoutFail(msg);
		}

		public void onCancel(String msg) {
			// Cancels become failures: LOGIN (0) gives "login_cancel" and PAY (2) gives
			// "pay_cancel", while EXIT and LOGOUT keep the SDK's own message.
			onFail(kind < EXIT ? CANCELS[kind] : msg);
		}
	}
}
