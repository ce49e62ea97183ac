/*
 * Turns the exit dialog's two buttons into SDK results. Confirming reports success with an empty
 * Bundle, and cancelling reports a cancel that carries the message given at construction, passed
 * through unchanged.
 */
package com.solravio.sdk.core;

import android.os.Bundle;

import com.solravio.sdk.framework.interfaces.SdkResultCallback;
import com.solravio.sdk.s.app.exit.ExitDialog;

class ExitConfirmCallback
	implements ExitDialog.ExitListener
{
	final ExitRunnable exitRunnable;
	private final SdkResultCallback callback;
	private final String message;

	ExitConfirmCallback(ExitRunnable exitRunnable, SdkResultCallback callback, String message)
	{
		this.exitRunnable = exitRunnable;
		this.callback = callback;
		this.message = message;
	}

	public void onConfirm()
	{
		callback.onSuccess(new Bundle());
	}

	public void onCancel()
	{
		callback.onCancel(message);
	}
}
