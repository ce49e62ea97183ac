/*
 * Lets the back key close a dialog and bring back the manager's float button in the stored
 * context.
 */
package com.solravio.sdk.core;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

class VisitorTipsKeyListener
	implements DialogInterface.OnKeyListener
{
	final SdkManager manager;
	private final Context context;

	VisitorTipsKeyListener(SdkManager manager, Context context)
	{
		this.manager = manager;
		this.context = context;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// Other keys return false, so the dialog handles them as usual.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return false;
		// Both the press and the release of back are consumed, but the work happens only on
		// release, so one tap acts once.
		if (event.getAction() == KeyEvent.ACTION_UP)
		{
			dialog.dismiss();
			manager.showFloat(context);
		}
		return true;
	}
}
