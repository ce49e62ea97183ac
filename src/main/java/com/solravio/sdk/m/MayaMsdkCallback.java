/*
 * Methods a game implements to receive init, login, switch, pay, exit and logout results; the
 * login, switch and pay successes get the SDK's Bundle.
 */
package com.solravio.sdk.m;

import android.os.Bundle;

public interface MayaMsdkCallback
{
	void onInitSuccess();

	void onInitFail(String errmsg);

	void onLoginSuccess(Bundle customCfg);

	void onLoginFail(String errmsg);

	void onUserSwitchSuccess(Bundle customCfg);

	void onUserSwitchFail(String errmsg);

	void onPaySuccess(Bundle customCfg);

	void onPayFail(String errmsg);

	void onExitGameSuccess();

	void onExitGameFail();

	void onLogoutSuccess();

	void onLogoutFail(String errmsg);
}
