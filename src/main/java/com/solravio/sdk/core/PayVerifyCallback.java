/*
 * Handles the second step of the payment chain. On success it has the network service parse the
 * reply into a Bundle for PayResultCallback. On failure it passes the message to the caller's
 * callback.
 */
package com.solravio.sdk.core;

import android.content.Context;

import com.solravio.sdk.framework.http.HttpCallBack;
import com.solravio.sdk.framework.interfaces.SdkResultCallback;
import com.solravio.sdk.framework.pay.PayInfo;
import com.solravio.sdk.framework.utils.ToastUtil;

class PayVerifyCallback
	implements HttpCallBack
{
	final PayOrderCallback orderCallback;
	private final SdkResultCallback callback;
	private final Context context;
	private final PayInfo payInfo;

	PayVerifyCallback(PayOrderCallback orderCallback, Context context, SdkResultCallback callback, PayInfo payInfo)
	{
		this.orderCallback = orderCallback;
		this.callback = callback;
		this.context = context;
		this.payInfo = payInfo;
	}

	public void onFail(int code, String msg)
	{
		// error code 5014 is also shown to the user
		if (code == 5014)
		{
			ToastUtil.showToast(context, msg);
			callback.onFail(msg);
		} else
		{
			callback.onFail(msg);
		}
	}

	public void onSuccess(String response)
	{
		// The manager is reached through orderCallback, since this class keeps no reference of its
		// own.
		orderCallback.manager.networkService.parseData(response, new PayResultCallback(this, payInfo, context, callback));
	}
}
