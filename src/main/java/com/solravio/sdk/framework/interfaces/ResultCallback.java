/*
 * Outcome of an action that returns no data: either success or a failure message.
 */
package com.solravio.sdk.framework.interfaces;

public interface ResultCallback
{
	void onSuccess();

	void onFail(String msg);
}
