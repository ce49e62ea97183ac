/*
 * Builds and shows the exit dialog; SdkManager.userExit posts it to the main looper. It reads the
 * stored exit data and has the manager's network service turn it into a game list. It then shows
 * either the plain dialog or the one that lists games. Both can be closed with back or an outside
 * touch, and each gets a callback built from the caller's callback and message.
 */
package com.solravio.sdk.core;

import android.content.Context;

import com.solravio.sdk.framework.interfaces.SdkResultCallback;
import com.solravio.sdk.s.app.exit.ExitDialog;
import com.solravio.sdk.s.app.exit.ExitDialogForSecond;
import com.solravio.sdk.s.core.config.SdkStateUtil;
import com.solravio.sdk.s.core.model.GameBean;

import java.util.List;

class ExitRunnable
	implements Runnable
{
	final SdkManager manager;
	private final Context context;
	private final SdkResultCallback callback;
	private final String message;

	ExitRunnable(SdkManager manager, Context context, SdkResultCallback callback, String message)  {
		this.manager = manager;
		this.context = context;
		this.callback = callback;
		this.message = message;
	}

	public void run()
	{
		String exitData = SdkStateUtil.getExitData(context);
		// parseGameList gives null for no stored exit data as well.
		List<GameBean> list = manager.networkService.parseGameList(exitData);
		// without a game list the plain exit dialog is shown
		if (list == null)
		{
			ExitDialog exitDialog = new ExitDialog(context, new ExitConfirmCallback(this, callback, message));
			exitDialog.setCancelable(true);
			exitDialog.setCanceledOnTouchOutside(true);
			exitDialog.show();
		} else {
			ExitDialogForSecond exitDialogForSecond = new ExitDialogForSecond(context, list, new ExitSecondConfirmCallback(this, callback, message));
			exitDialogForSecond.setCancelable(true);
			exitDialogForSecond.setCanceledOnTouchOutside(true);
			exitDialogForSecond.show();
		}
	}
}
