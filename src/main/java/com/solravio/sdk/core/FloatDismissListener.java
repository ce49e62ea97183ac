/*
 * Shows the float window again when its dialog closes. SdkManager attaches it to the loading
 * dialog, and showFloat still shows nothing unless the user is logged in.
 */
package com.solravio.sdk.core;

import android.content.Context;
import android.content.DialogInterface;

class FloatDismissListener
	implements DialogInterface.OnDismissListener
{
	final SdkManager manager;
	private final Context context;

	FloatDismissListener(SdkManager manager, Context context)
	{
		this.manager = manager;
		this.context = context;
	}

	public void onDismiss(DialogInterface dialog)
	{
		manager.showFloat(context);
	}
}
