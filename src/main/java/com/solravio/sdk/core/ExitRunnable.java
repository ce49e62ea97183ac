package com.solravio.sdk.core;

import android.content.Context;

import com.solravio.sdk.framework.interfaces.SdkResultCallback;
import com.solravio.sdk.s.app.exit.ExitDialog;
import com.solravio.sdk.s.app.exit.ExitDialogForSecond;
import com.solravio.sdk.s.core.service.SdkConstants;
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
		// Parsed before the null check, so parseGameList may receive null.
		List<GameBean> list = manager.networkService.parseGameList(exitData);
		// With no stored exit data, or with neither a game list nor exit info, no dialog appears
		// and the callback is never called.
		if ((exitData != null))
		{
			// without a game list the plain exit dialog is shown
			if ((list == null) && (SdkConstants.exitInfo != null))
			{
				ExitDialog exitDialog = new ExitDialog(context, new ExitConfirmCallback(this, callback, message));
				exitDialog.setCancelable(true);
				exitDialog.setCanceledOnTouchOutside(true);
				exitDialog.show();
			} else if (list !=null) {
				ExitDialogForSecond exitDialogForSecond = new ExitDialogForSecond(context, list, new ExitSecondConfirmCallback(this, callback, message));
				exitDialogForSecond.setCancelable(true);
				exitDialogForSecond.setCanceledOnTouchOutside(true);
				exitDialogForSecond.show();
			}
		}
	}
}
