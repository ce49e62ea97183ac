/*
 * Passes the failure or success of a login attempt to the caller's callback unchanged. A cancel
 * never reaches the caller.
 */
package com.solravio.sdk.core;

import android.os.Bundle;

import com.solravio.sdk.framework.interfaces.SdkResultCallback;

class ForwardingResultCallback
	implements SdkResultCallback
{
	private final SdkResultCallback callback;

	ForwardingResultCallback(AutoLoginCallback autoLoginCallback, SdkResultCallback callback)
	{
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
		callback.onSuccess(bundle);
	}

}
