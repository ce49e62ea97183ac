/*
 * Clears the shared pay-dialog flag on dismiss, so onResume may show the float window again.
 */
package com.solravio.sdk.core;

import android.content.DialogInterface;

class PayDialogDismissListener
	implements DialogInterface.OnDismissListener
{
	PayDialogDismissListener(SdkManager manager)
	{
	}

	public void onDismiss(DialogInterface dialog)
	{
		SdkManager.payDialogShowing = false;
	}
}
