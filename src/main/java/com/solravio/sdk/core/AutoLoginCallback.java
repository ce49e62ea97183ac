/*
 * Connects the auto-login dialog to SdkManager. When the dialog ends on its own, the stored
 * account is logged in through loginAccount, and the result goes on to the caller's callback.
 * Choosing to switch opens the full login dialog with that same callback instead.
 */
package com.solravio.sdk.core;

import com.solravio.sdk.framework.interfaces.SdkResultCallback;
import com.solravio.sdk.s.app.login.AutoLoginDialog;

class AutoLoginCallback
	implements AutoLoginDialog.AutoLoginListener
{
	final SdkManager manager;
	private final SdkResultCallback callback;
	private final String password;
	private final String username;
	private final boolean autoRemember;

	AutoLoginCallback(SdkManager manager, SdkResultCallback resultCallback, String userName, String password, boolean autoRemember)
	{
		this.manager = manager;
		callback = resultCallback;
		username = userName;
		this.password = password;
		this.autoRemember = autoRemember;
	}

	public void autoEnd()
	{
		manager.loginAccount(username, password, autoRemember, new ForwardingResultCallback(this, callback));
	}

	public void clickSwitch()
	{
		manager.showLoginDialog(SdkManager.appContext, callback);
	}
}
