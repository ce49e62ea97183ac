/*
 * An alert dialog whose text is SdkConstants.exitInfo, read at construction. Confirm dismisses it
 * and calls onConfirm. Cancel and back both cancel it, so the cancel listener calls onCancel.
 */
package com.solravio.sdk.s.app.exit;

import android.content.Context;

import com.solravio.sdk.framework.view.common.BaseAlertDialog;
import com.solravio.sdk.s.core.service.SdkConstants;

public class ExitDialog extends BaseAlertDialog
{
	public interface ExitListener
	{
		void onConfirm();

		void onCancel();
	}

	public ExitDialog(Context context, final ExitListener listener) {
		super(context);
		content = SdkConstants.exitInfo;
		setButtonClickListeners(() -> {
			dismiss();
			listener.onConfirm();
		}, () -> cancel());
		setOnCancelListener(dialog -> listener.onCancel());
	}
}
