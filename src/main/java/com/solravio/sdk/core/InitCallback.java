/*
 * Takes the init answer as a Bundle and copies its server, pay, service and exit entries into the
 * shared SdkConstants fields. It also saves the exit data and the quick-switch flag, and only then
 * tells the caller that init succeeded. A failure message goes straight through to the caller.
 */
package com.solravio.sdk.core;

import android.content.Context;
import android.os.Bundle;

import com.solravio.sdk.framework.interfaces.ResultCallback;
import com.solravio.sdk.framework.interfaces.SdkResultCallback;
import com.solravio.sdk.s.core.config.SdkStateUtil;
import com.solravio.sdk.s.core.service.SdkConstants;

class InitCallback
	implements SdkResultCallback
{
	final SdkManager manager;
	private final ResultCallback callback;

	InitCallback(SdkManager manager, ResultCallback callback)
	{
		this.manager = manager;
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
		Context context = SdkManager.appContext;
		SdkConstants.serverUrl = bundle.getString("server");
		SdkConstants.payUrl = bundle.getString("pay_url");
		SdkConstants.serviceUrl = bundle.getString("service_url");
		SdkConstants.exitInfo = bundle.getString("exit_info");
		SdkStateUtil.setExitData(context, bundle.getString("exit_data"));
		// Only the exact string "1" turns quick switch on; null, "0" or any other value turns it
		// off.
		SdkStateUtil.setQuickSwitch(context, "1".equals(bundle.getString("quick_switch")));
		// Called last, so the URLs above are already set when the caller reacts.
		callback.onSuccess();
	}
}
