/*
 * Closes the given alert dialog when its button is tapped, then asks the manager to show the float
 * button again in the stored context.
 */
package com.solravio.sdk.core;

import android.content.Context;

import com.solravio.sdk.framework.view.common.AlertDialogBuilder;
import com.solravio.sdk.framework.view.common.BaseAlertDialog;

class VisitorCancelClickListener
	implements BaseAlertDialog.ButtonClickListener
{
	final SdkManager manager;
	private final Context context;
	private final AlertDialogBuilder dialog;

	VisitorCancelClickListener(SdkManager manager, Context context, AlertDialogBuilder dialog)
	{
		this.manager = manager;
		this.context = context;
		this.dialog = dialog;
	}

	public void onClick()
	{
		dialog.dismiss();
		manager.showFloat(context);
	}
}
