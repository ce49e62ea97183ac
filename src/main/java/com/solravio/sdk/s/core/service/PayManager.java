/*
 * Sends login, order and role requests through HttpRequest.post to SdkConstants.serverUrl followed
 * by a path. Every request goes through post, which adds the stored game key and, if asked, the
 * user token. post can also show a LoadingDialog with a message, and it closes that dialog before
 * passing the server's answer or failure unchanged to the caller's callback. serverUrl must hold
 * the base address before the first request.
 */
package com.solravio.sdk.s.core.service;

import android.content.Context;
import android.text.TextUtils;

import com.solravio.sdk.framework.http.HttpCallBack;
import com.solravio.sdk.framework.http.HttpRequest;
import com.solravio.sdk.framework.model.user.UserDataStore;
import com.solravio.sdk.framework.pay.PayInfo;
import com.solravio.sdk.s.app.login.LoadingDialog;
import com.solravio.sdk.s.core.util.SdkLog;

import java.util.HashMap;

/** Sends the SDK's requests to the server; each callback gets the raw answer. */
public class PayManager
{
	private final Context context;

	public PayManager(Context context) {
		this.context = context;
	}

	public void login(String userName, String password, HttpCallBack callBack, boolean withToken, String loadingMsg) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", userName);
		params.put("password", password);
		post("/login", params, callBack, withToken, loadingMsg);
	}

	public void createOrder(PayInfo payInfo, HttpCallBack callBack, boolean withToken) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The amount goes to the server under "money", and the game's own order number under
		// "order_no".
		params.put("money", payInfo.getAmount());
		params.put("order_no", payInfo.getOrderNo());
		params.put("order_name", payInfo.getName());
		params.put("order_ext", payInfo.getExt());
		params.put("role_id", payInfo.getRoleId());
		params.put("role_name", payInfo.getRoleName());
		params.put("role_level", payInfo.getRoleLevel());
		params.put("server_id", payInfo.getServerId());
		params.put("server_name", payInfo.getServerName());
		// Orders pass no loading message, so no dialog is shown while one is created.
		post("/order", params, callBack, withToken, null);
	}

	public void submitRoleInfo(HashMap<String, String> roleInfo) {
		// Role reports always carry the token and show no dialog; the result only goes to the SDK
		// log, so the game never learns whether a report failed.
		post("/role", roleInfo, new HttpCallBack() {
			public void onSuccess(String response) {
				SdkLog.log("PayManager", "role reported");
			}

			public void onFail(int code, String msg) {
				SdkLog.log("PayManager", "role report failed: " + msg);
			}
		}, true, null);
	}

	private void post(String path, HashMap<String, String> params, final HttpCallBack callBack, boolean withToken, String loadingMsg) {
		// The keys are added to the caller's own map, so a map passed to submitRoleInfo afterwards
		// also holds game_key and token.
		params.put("game_key", UserDataStore.getGameKey(context));
		if (withToken)
			params.put("token", UserDataStore.getUserToken(context));
		// A null or empty message means no dialog at all; a shown dialog needs a context that can
		// host windows, such as an activity.
		final LoadingDialog loadingDialog = TextUtils.isEmpty(loadingMsg) ? null : new LoadingDialog(context);
		if (loadingDialog != null) {
			loadingDialog.setMessage(loadingMsg);
			loadingDialog.show();
		}
		HttpRequest.post(SdkConstants.serverUrl + path, params, new HttpCallBack() {
			public void onSuccess(String response) {
				// The dialog is dismissed on both paths before the callback runs, so it never
				// outlives the request, whatever the outcome.
				if (loadingDialog != null)
					loadingDialog.dismiss();
				callBack.onSuccess(response);
			}

			public void onFail(int code, String msg) {
				if (loadingDialog != null)
					loadingDialog.dismiss();
				callBack.onFail(code, msg);
			}
		});
	}
}
