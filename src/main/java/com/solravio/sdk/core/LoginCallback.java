/*
 * Handles a login answer in two stages: the raw HTTP answer goes through the network service's
 * check, then its data is parsed back into this object as a Bundle. A parsed Bundle saves the
 * account name and token, shows the float button and is then handed to the caller. A failure
 * reported at any stage reaches the caller's onFail with only its message.
 */
package com.solravio.sdk.core;

import android.content.Context;
import android.os.Bundle;

import com.solravio.sdk.framework.http.HttpCallBack;
import com.solravio.sdk.framework.interfaces.SdkResultCallback;
import com.solravio.sdk.framework.model.user.UserDataStore;
import com.solravio.sdk.s.core.config.SdkStateUtil;

/** Checks, parses and stores the login answer; the password only when the player remembers it. */
class LoginCallback
	implements HttpCallBack, SdkResultCallback
{
	final SdkManager manager;
	private final SdkResultCallback callback;
	private final String password;
	private final boolean autoRemember;

	/**
	 * autoRemember must not be null, since it is unboxed into the boolean field.
	 */
	LoginCallback(SdkManager manager, SdkResultCallback callback, String password, Boolean autoRemember)
	{
		this.manager = manager;
		this.callback = callback;
		this.password = password;
		this.autoRemember = autoRemember;
	}

	public void onSuccess(String response)
	{
		manager.networkService.checkResponse(response, new HttpCallBack() {
			public void onSuccess(String data)
			{
				manager.networkService.parseData(data, LoginCallback.this);
			}

			public void onFail(int code, String msg)
			{
				callback.onFail(msg);
			}
		});
	}

	public void onFail(int code, String msg)
	{
		callback.onFail(msg);
	}

	public void onSuccess(Bundle bundle)
	{
		Context context = SdkManager.appContext;
		UserDataStore.setUserVname(context, bundle.getString("username"));
		UserDataStore.setUserToken(context, bundle.getString("token"));
		// When the player does not ask to be remembered, the stored password is overwritten with
		// an empty string, so an earlier one is not kept.
		UserDataStore.setUserPassword(context, autoRemember ? password : "");
		SdkStateUtil.setAutoLogin(context, autoRemember);
		manager.showFloat(context);
		callback.onSuccess(bundle);
	}

	public void onFail(String msg)
	{
		callback.onFail(msg);
	}

	public void onCancel(String msg)
	{
	}
}
