/*
 * Three-way outcome of an SDK action: success with a Bundle, failure, or cancel, each with a
 * message.
 */
package com.solravio.sdk.framework.interfaces;

import android.os.Bundle;

public interface SdkResultCallback
{
	void onSuccess(Bundle bundle);

	void onFail(String msg);

	void onCancel(String msg);
}
