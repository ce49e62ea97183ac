/*
 * Clears SdkManager's shared login-dialog flag on dismiss, so onResume may show the float window
 * again.
 */
package com.solravio.sdk.core;

import android.content.DialogInterface;

class LoginDialogDismissListener
	implements DialogInterface.OnDismissListener
{
	LoginDialogDismissListener(SdkManager manager)
	{
	}

	public void onDismiss(DialogInterface dialog)
	{
		SdkManager.loginDialogShowing = false;
	}
}
