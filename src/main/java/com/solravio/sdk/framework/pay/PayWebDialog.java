/*
 * Shows the pay URL in a WebView under a close button. Cancelling the dialog, by that button or by
 * back, posts the order number to the server's /pay/status endpoint. A NetworkService checks and
 * parses the answer, and the parsed status decides the outcome. Network, check and parse failures
 * are all passed to the caller's onFail.
 */
package com.solravio.sdk.framework.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solravio.sdk.framework.http.HttpCallBack;
import com.solravio.sdk.framework.http.HttpRequest;
import com.solravio.sdk.framework.interfaces.SdkResultCallback;
import com.solravio.sdk.framework.utils.CommonUtil;
import com.solravio.sdk.s.core.service.NetworkService;
import com.solravio.sdk.s.core.service.SdkConstants;

import java.util.HashMap;

/** The pay page; closing it asks the order's state: paid gives onSuccess, unpaid onCancel. */
public class PayWebDialog extends Dialog
{
	private final SdkResultCallback callback;
	private final String orderNo;
	private final NetworkService networkService;

	public PayWebDialog(Context context, String url, SdkResultCallback callback, String orderNo) {
		super(context, android.R.style.Theme_Black_NoTitleBar);
		this.callback = callback;
		this.orderNo = orderNo;
		networkService = new NetworkService(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button close = new Button(context);
		close.setText(CommonUtil.getStringByName("solravio_close", context));
		// cancel() rather than dismiss(), so the cancel listener below runs and the order status
		// is queried.
		close.setOnClickListener(view -> cancel());
		layout.addView(close);
		WebView webView = new WebView(context);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		layout.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(layout);
		// Only a cancel starts the query; a plain dismiss() of this dialog reports nothing to the
		// callback.
		setOnCancelListener(dialog -> queryStatus());
	}

	private void queryStatus() {
		final StatusCallback statusCallback = new StatusCallback();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("no", orderNo);
		// serverUrl is the value stored from a successful init answer.
		HttpRequest.post(SdkConstants.serverUrl + "/pay/status", params, new HttpCallBack() {
			public void onSuccess(String response) {
				networkService.checkResponse(response, statusCallback);
			}

			public void onFail(int code, String msg) {
				callback.onFail(msg);
			}
		});
	}

	/** Takes the checked answer's data, then its parsed Bundle. */
	private class StatusCallback implements HttpCallBack, SdkResultCallback
	{
		public void onSuccess(String data) {
			networkService.parseData(data, this);
		}

		public void onFail(int code, String msg) {
			callback.onFail(msg);
		}

		public void onSuccess(Bundle bundle) {
			// Any status other than "paid", including null, is reported as a cancel that carries
			// that status. A success carries only the order number, under "no".
			if ("paid".equals(bundle.getString("status"))) {
				Bundle result = new Bundle();
				result.putString("no", orderNo);
				callback.onSuccess(result);
			} else {
				callback.onCancel(bundle.getString("status"));
			}
		}

		public void onFail(String msg) {
			callback.onFail(msg);
		}

		public void onCancel(String msg) {
		}
	}
}
