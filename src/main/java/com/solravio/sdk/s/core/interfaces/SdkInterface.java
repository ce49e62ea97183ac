/*
 * Declares what a game calls into the SDK for. It can initialise with a game key, log in, switch
 * accounts, pay with a PayInfo and exit, each with a result callback. It can also register logout
 * and switch callbacks, report role data, and forward the activity's pause, resume and stop.
 */
package com.solravio.sdk.s.core.interfaces;

import android.content.Context;

import com.solravio.sdk.framework.interfaces.ResultCallback;
import com.solravio.sdk.framework.interfaces.SdkResultCallback;
import com.solravio.sdk.framework.pay.PayInfo;

import java.util.HashMap;

public interface SdkInterface
{
	void init(Context context, String gameKey, ResultCallback callback);

	void setUserLogoutCallback(SdkResultCallback callback);

	void setUserSwitchCallback(SdkResultCallback callback);

	void userLogin(Context context, SdkResultCallback callback);

	void userSwitch(Context context, SdkResultCallback callback);

	void userPay(Context context, PayInfo payInfo, SdkResultCallback callback);

	void userExit(Context context, SdkResultCallback callback);

	void submitRoleInfo(HashMap<String, String> roleInfo);

	void onPause();

	void onResume();

	void onStop();
}
