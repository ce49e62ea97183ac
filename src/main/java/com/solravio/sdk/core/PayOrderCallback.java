/*
 * Handles the first step of a payment, after SdkManager.userPay creates an order. A failed request
 * goes straight to the caller's callback. A reply goes to the network service's checkResponse,
 * with a PayVerifyCallback that carries the same context, callback and pay info on.
 */
package com.solravio.sdk.core;

import android.content.Context;

import com.solravio.sdk.framework.http.HttpCallBack;
import com.solravio.sdk.framework.interfaces.SdkResultCallback;
import com.solravio.sdk.framework.pay.PayInfo;

class PayOrderCallback
	implements HttpCallBack
{
	final SdkManager manager;
	private final SdkResultCallback callback;
	private final Context context;
	private final PayInfo payInfo;

	PayOrderCallback(SdkManager manager, SdkResultCallback callback, Context context, PayInfo payInfo)
	{
		this.manager = manager;
		this.callback = callback;
		this.context = context;
		this.payInfo = payInfo;
	}

	public void onFail(int code, String msg)
	{

		callback.onFail(msg);
	}

	public void onSuccess(String response)
	{
		manager.networkService.checkResponse(response, new PayVerifyCallback(this, context, callback, payInfo));
	}
}
