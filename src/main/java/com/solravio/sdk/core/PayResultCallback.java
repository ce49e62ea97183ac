/*
 * Handles the last step of the payment chain. Given the parsed order data, it opens the pay web
 * page for the order and reports the amount to Tracker. A parse failure goes to the caller's
 * callback, and a cancel is dropped.
 */
package com.solravio.sdk.core;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.solravio.sdk.framework.interfaces.SdkResultCallback;
import com.solravio.sdk.framework.pay.PayInfo;
import com.solravio.sdk.framework.utils.ToastUtil;
import com.solravio.sdk.s.core.service.SdkConstants;
import com.solravio.sdk.s.core.util.Tracker;

class PayResultCallback
	implements SdkResultCallback
{
	final PayVerifyCallback verifyCallback;
	private final PayInfo payInfo;
	private final Context context;
	private final SdkResultCallback callback;

	PayResultCallback(PayVerifyCallback verifyCallback, PayInfo payInfo, Context context, SdkResultCallback callback)
	{
		this.verifyCallback = verifyCallback;
		this.payInfo = payInfo;
		this.context = context;
		this.callback = callback;
	}

	public void onCancel(String msg)
	{
	}

	public void onFail(String msg)
	{
		callback.onFail(msg);
	}

	public void onSuccess(Bundle bundle)
	{
		// The order number and ext are set on a new PayInfo, so the one held since userPay is not
		// changed by them.
		PayInfo orderPayInfo = new PayInfo();
		PayInfo.copy(orderPayInfo, payInfo);
		String orderNo = bundle.getString("no");
		String ext = bundle.getString("ext");
		String url = bundle.getString("url");
		// A missing or empty url falls back to SdkConstants.payUrl.
		if (TextUtils.isEmpty(url))
			url = SdkConstants.payUrl;
		else
			url = bundle.getString("url");
		orderPayInfo.setOrderNo(orderNo);
		orderPayInfo.setExt(ext);
		// The manager is reached back through the chain: this verify callback's order callback.
		verifyCallback.orderCallback.manager.showPayWebDialog(context, url, orderPayInfo, callback);
		// A non-numeric amount only skips tracking and shows a toast; the pay dialog is already
		// open by then.
		try
		{
			float amount = Float.parseFloat(payInfo.getAmount());
			Tracker.onValue(orderNo, amount);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			ToastUtil.showToast(context, "\u70ed\u4e91\u5F00\u59CB\u652F\u4ED8\u7EDF\u8BA1\u51FA\u95EE\u9898");
		}
	}
}
