/*
 * Serves as the entry point the game calls for init, login, switch, logout, pay, exit and
 * lifecycle events. init must run first, because it creates the PayManager and NetworkService that
 * login, role submission, pay and exit depend on, and it resets the login state. Login and pay run
 * through dialogs and chains of small callback classes that call back into this object. Static
 * flags, which the dismiss listeners also clear, record which dialogs are open. Together with the
 * stored token, those flags decide whether the float window appears.
 */
package com.solravio.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;

import com.solravio.sdk.framework.interfaces.ResultCallback;
import com.solravio.sdk.framework.interfaces.SdkResultCallback;
import com.solravio.sdk.framework.model.user.UserDataStore;
import com.solravio.sdk.framework.pay.PayInfo;
import com.solravio.sdk.framework.pay.PayWebDialog;
import com.solravio.sdk.framework.utils.CommonUtil;
import com.solravio.sdk.framework.utils.UrlResolver;
import com.solravio.sdk.framework.utils.ToastUtil;
import com.solravio.sdk.framework.utils.Utils;
import com.solravio.sdk.framework.view.common.AlertDialogBuilder;
import com.solravio.sdk.framework.view.common.BaseAlertDialog;
import com.solravio.sdk.framework.view.common.BaseAlertDialog.ButtonClickListener;
import com.solravio.sdk.s.app.floatwindow.FloatWindow;
import com.solravio.sdk.s.app.login.AutoLoginDialog;
import com.solravio.sdk.s.app.login.LoadingDialog;
import com.solravio.sdk.s.app.login.LoginDialog;
import com.solravio.sdk.s.core.service.NetworkService;
import com.solravio.sdk.s.core.service.PayManager;
import com.solravio.sdk.s.core.config.GameStartup;
import com.solravio.sdk.s.core.config.SdkStateUtil;
import com.solravio.sdk.s.core.interfaces.SdkInterface;
import com.solravio.sdk.s.core.util.SdkLog;

import java.util.HashMap;

public class SdkManager implements SdkInterface
{
	/**
	 * Set by showLoginDialog and cleared by LoginDialogDismissListener; onResume keeps the float
	 * window hidden while it is true.
	 */
	public static boolean loginDialogShowing = false;
	/**
	 * Set by showPayWebDialog and cleared by PayDialogDismissListener; onResume reads it the same
	 * way.
	 */
	public static boolean payDialogShowing = false;
	/**
	 * Applies only to the next login dialog, because showLoginDialog sets it back to true after
	 * reading it.
	 */
	public static boolean loginCancelable = true;
	/**
	 * Written by showFloat, hideFloat and the lifecycle methods.
	 */
	public static boolean floatShown = false;

	/**
	 * The logout and switch callbacks come from their setters; userLogout fires the logout one
	 * with an empty Bundle.
	 */
	public static SdkResultCallback logoutCallback;
	public static SdkResultCallback switchCallback;
	/**
	 * Replaced on each userPay call that has a callback, even one that then fails because there is
	 * no token.
	 */
	public static SdkResultCallback payCallback;
	/**
	 * Set by the constructor and again by init; onPause and onResume cast it to Activity.
	 */
	public static Context appContext;
	/** The running instance, for the dialogs and the float window that call back into it. */
	public static SdkManager instance;
	/**
	 * Kept so that the next showLoginDialog or showLoadingDialog can dismiss the previous dialog
	 * first.
	 */
	private LoginDialog loginDialog;
	private LoadingDialog loadingDialog;

	private PayManager payManager;
	/**
	 * Package-private so the pay and exit callbacks can reach it through their manager field; it
	 * stays null until init.
	 */
	NetworkService networkService;
	/**
	 * Only records the context and the instance; login, pay and exit need init first.
	 */
	public SdkManager(Context context)
	{
		appContext = context;
		instance = this;
	}

	/**
	 * Logs in through PayManager; LoginCallback gets the password and the remember flag along with
	 * the caller's callback.
	 */
	public void loginAccount(String userName, String password, Boolean autoRemember, SdkResultCallback callback)
	{
		String loggingInMsg = CommonUtil.getStringByName("solravio_login_ing", appContext);
		payManager.login(userName, password, new LoginCallback(this, callback, password, autoRemember), false, loggingInMsg);
	}

	/**
	 * account is what gets logged in and shownAccount is what the dialog displays; userLogin
	 * passes the same value for both.
	 */
	private void showAutoLoginDialog(String account, String shownAccount, String password, boolean autoRemember, SdkResultCallback callback)
	{
		AutoLoginDialog autoLoginDialog = new AutoLoginDialog(appContext);
		autoLoginDialog.setAutoLoginListener(new AutoLoginCallback(this, callback, account, password, autoRemember));
		autoLoginDialog.show();
		autoLoginDialog.setAccount(shownAccount);
	}

	/**
	 * Needs both a non-empty stored token and the login-requested flag; init clears both, and
	 * userLogin and userSwitch set the flag again.
	 */
	private boolean isLoggedIn()
	{
		return !TextUtils.isEmpty(UserDataStore.getUserToken(appContext)) && SdkStateUtil.isLoginRequested(appContext);
	}

	/**
	 * Replaces any open loading dialog. Back can close it but an outside touch cannot, and either
	 * way of closing brings the float window back.
	 */
	public void showLoadingDialog(Context context) {
		if ((loadingDialog != null) && (loadingDialog.isShowing())) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;

		loadingDialog = new LoadingDialog(context);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnDismissListener(new FloatDismissListener(this, context));
		loadingDialog.show();
	}

	/**
	 * Always builds a fresh dialog after dismissing any open one, so the given callback replaces
	 * the old dialog's callback.
	 */
	public void showLoginDialog(Context context, SdkResultCallback callback) {
		if ((loginDialog != null) && (loginDialog.isShowing())) {
			loginDialog.dismiss();
		}
		loginDialog = null;
		if (loginDialog == null)
		{
			loginDialog = new LoginDialog(context, callback);
			loginDialog.setOnDismissListener(new LoginDialogDismissListener(this));

			loginDialog.setCancelable(loginCancelable);
			loginDialog.setCanceledOnTouchOutside(loginCancelable);
			loginCancelable = true;
		}
		if ((loginDialog != null) && (!loginDialog.isShowing())) {
			loginDialog.show();
			loginDialogShowing = true;
		}
	}

	/**
	 * Hides the float window before opening the pay page; UrlResolver.buildPayUrl adds the pay
	 * info to the url, and the order number goes to the dialog.
	 */
	public void showPayWebDialog(Context context, String url, PayInfo payInfo, SdkResultCallback callback) {
		hideFloat(context);
		url = UrlResolver.buildPayUrl(context, url, payInfo, true);
		PayWebDialog webDialog = new PayWebDialog(context, url, callback, payInfo.getOrderNo());
		webDialog.show();
		payDialogShowing = true;
		webDialog.setOnDismissListener(new PayDialogDismissListener(this));
	}

	/**
	 * Sets floatShown even when the user is not logged in, in which case nothing appears; context
	 * must be an Activity for the cast.
	 */
	public void showFloat(Context context) {
		Utils.log(getClass().getName(), "showFloat");
		floatShown = true;
		if (isLoggedIn())
			FloatWindow.getInstance((Activity)context).show();
	}

	/**
	 * Unlike showFloat, this hides the window without any login check.
	 */
	public void hideFloat(Context context) {
		Utils.log(getClass().getName(), "hideFloat");
		floatShown = false;
		FloatWindow.getInstance((Activity)context).hide();
	}

	public void showVisitorTipsDialog(Context context) {
		// The width scale is 0.5 in landscape and 0.75 otherwise.
		float widthScale = 0.75F;
		if (CommonUtil.isScreenLandscape(context)) {
			widthScale = 0.5F;
		}
		AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
		alertDialog.titleVisible(false)
			.backgroundColor(Color.parseColor("#383838")).cornerRadius(5.0F)
			.content(CommonUtil.getStringByName("solravio_login_visitor_tips", context))
			.contentGravity(Gravity.CENTER)
			.contentTextColor(Color.parseColor("#ffffff"))
			.dividerColor(Color.parseColor("#222222"))
			.buttonTextSizes(new float[] { 15.5F, 15.5F })
			.buttonTextColors(new int[] { Color.parseColor("#ffffff"), Color.parseColor("#ffffff") })
			.buttonPressColor(Color.parseColor("#2B2B2B"))
			.widthScale(widthScale)
			.show();
		BaseAlertDialog.ButtonClickListener btnConfirmListener = new VisitorConfirmClickListener(this, context, alertDialog);
		BaseAlertDialog.ButtonClickListener btnCancelListener = new VisitorCancelClickListener(this, context, alertDialog);

		// One listener per button, in the same order as the two entries of the size and colour
		// arrays above.
		alertDialog.setButtonClickListeners(new ButtonClickListener[] { btnConfirmListener, btnCancelListener });

		alertDialog.setOnKeyListener(new VisitorTipsKeyListener(this, context));
	}

	public void init(Context context, String gameKey, ResultCallback callback) {
		appContext = context;

		UserDataStore.setGameKey(context, gameKey);
		GameStartup.start(context);

		// Logging is on only when the stored debug mode is exactly "1"; any other value, or null,
		// turns it off.
		if ("1".equals(SdkStateUtil.getDebugMode(context))) {
			SdkLog.setEnabled(true);
		} else {
			SdkLog.setEnabled(false);
		}

		payManager = new PayManager(context);

		networkService = new NetworkService(context);
    	// Saved init data comes first, and the bundled initdata.txt asset is the fallback.
    	String initGameDataServ = UserDataStore.getInitGameData(context);
    	if (TextUtils.isEmpty(initGameDataServ)) {
    		initGameDataServ = CommonUtil.getFromAssets(context, "initdata.txt");
    	}

		// With neither source the callback fails, and the login state below is left as it was.
		if (TextUtils.isEmpty(initGameDataServ)) {
			callback.onFail("自营SDK初始化数据为空");
		} else {
			networkService.parseData(initGameDataServ, new InitCallback(this, callback));
			// Clearing the flag and the token makes isLoggedIn false until a new login sets them
			// again.
			SdkStateUtil.setLoginRequested(appContext, false);
			UserDataStore.setUserToken(appContext, "");
		}
	}

	/**
	 * appContext must be an Activity because of the cast.
	 */
	public void onPause() {
		System.out.println("SdkManager-onPause");
		floatShown = false;
		FloatWindow.getInstance((Activity) appContext).hide();
	}

	public void onResume() {
		System.out.println("SdkManager-onResume");
		floatShown = true;
		// The window returns only when the user is logged in and neither the login nor the pay
		// dialog is open.
		if ((isLoggedIn()) && (!loginDialogShowing) && (!payDialogShowing))
			FloatWindow.getInstance((Activity) appContext).show();
	}

	public void onStop()
	{
		floatShown = false;
	}

	public void setUserLogoutCallback(SdkResultCallback callback) {
		logoutCallback = callback;
	}

	public void setUserSwitchCallback(SdkResultCallback callback) {
		switchCallback = callback;
	}

	public void submitRoleInfo(HashMap<String, String> roleInfo) {
		payManager.submitRoleInfo(roleInfo);
	}

	public void userExit(Context context, SdkResultCallback callback) {
		String cancel = CommonUtil.getStringByName("solravio_exit_tips_cancel", appContext);
		// Posting to the main looper lets callers use any thread; the string looked up by name is
		// passed as the message.
		new Handler(Looper.getMainLooper()).post(new ExitRunnable(this, context, callback, cancel));
	}

	public void userLogin(Context context, SdkResultCallback callback) {
		// The login request is marked before the null check, so it is set even when the callback
		// is missing.
		SdkStateUtil.setLoginRequested(appContext, true);
		if (callback == null) {
			ToastUtil.showToast(context, CommonUtil.getStringByName("solravio_tips_login_no_callback", context));
		} else {
			String account = UserDataStore.getUserVname(context);
			String password = UserDataStore.getUserPassword(context);
			boolean autoLogin = SdkStateUtil.isAutoLogin(context);
			// With both an account and a password stored, the auto-login dialog opens and receives
			// the flag; if either is empty, the full login dialog opens.
			if ((!TextUtils.isEmpty(account)) && (!TextUtils.isEmpty(password)) && (!autoLogin))
				showAutoLoginDialog(account, account, password, autoLogin, callback);
			else if ((!TextUtils.isEmpty(account)) && (!TextUtils.isEmpty(password)) && (autoLogin))
				showAutoLoginDialog(account, account, password, autoLogin, callback);
			else
				showLoginDialog(context, callback);
		}
	}

	public void userLogout() {
		// Does nothing unless setUserLogoutCallback supplied a callback.
		if (logoutCallback != null)
			logoutCallback.onSuccess(new Bundle());
	}

	public void userPay(Context context, PayInfo payInfo, SdkResultCallback callback) {
		// Checks run in order: a null callback only gets a toast, and an empty token fails before
		// any request is made. Otherwise the order goes through PayOrderCallback,
		// PayVerifyCallback and PayResultCallback, which opens the pay page.
		if (callback == null) {
			ToastUtil.showToast(context, CommonUtil.getStringByName("solravio_tips_pay_no_callback", context));
		} else {
			payCallback = callback;
			if (TextUtils.isEmpty(UserDataStore.getUserToken(context))) {
				callback.onFail(CommonUtil.getStringByName("solravio_tips_not_logined", context));
				return;
			}
			payManager.createOrder(payInfo, new PayOrderCallback(this, callback, context, payInfo), true);
		}
	}

	public void userSwitch(Context context, SdkResultCallback callback) {
		SdkStateUtil.setLoginRequested(appContext, true);
		// With quick switch on, success is reported at once with an empty Bundle, so the callback
		// must be non-null; otherwise the login dialog handles the switch.
		if (SdkStateUtil.isQuickSwitch(context))
			callback.onSuccess(new Bundle());
		else
			showLoginDialog(context, callback);
	}
}
