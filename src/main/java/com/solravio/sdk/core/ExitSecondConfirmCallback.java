/*
 * Adds nothing to ExitConfirmCallback: it hands its three arguments straight to that constructor
 * and inherits both button results.
 */
package com.solravio.sdk.core;

import com.solravio.sdk.framework.interfaces.SdkResultCallback;

class ExitSecondConfirmCallback
	extends ExitConfirmCallback
{
	ExitSecondConfirmCallback(ExitRunnable exitRunnable, SdkResultCallback callback, String message)
	{
		super(exitRunnable, callback, message);
	}
}
