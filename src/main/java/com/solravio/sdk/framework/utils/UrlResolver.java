/*
 * Appends the order number, amount and name, and optionally the saved login token, to a pay URL as
 * encoded query parameters. For example, "pay" with no=7, amount=6 and name "Gem Pack" gives
 * pay?no=7&amount=6&name=Gem%20Pack.
 */
package com.solravio.sdk.framework.utils;

import android.content.Context;
import android.net.Uri;

import com.solravio.sdk.framework.model.user.UserDataStore;
import com.solravio.sdk.framework.pay.PayInfo;

public class UrlResolver
{
	public static String buildPayUrl(Context context, String url, PayInfo payInfo, boolean withToken) {
		Uri.Builder builder = Uri.parse(url).buildUpon()
			.appendQueryParameter("no", payInfo.getOrderNo())
			.appendQueryParameter("amount", payInfo.getAmount())
			.appendQueryParameter("name", payInfo.getName());
		if (withToken)
			builder.appendQueryParameter("token", UserDataStore.getUserToken(context));
		return builder.build().toString();
	}
}
