/*
 * Result of one HTTP call: the body on success, or a code and a message.
 */
package com.solravio.sdk.framework.http;

public interface HttpCallBack
{
	void onSuccess(String response);

	void onFail(int code, String msg);
}
