/*
 * Sends one form-encoded POST per call on a new thread and reports the outcome through
 * HttpCallBack on the main thread, so callbacks may touch views. A 200 answer gives onSuccess with
 * the body. Any other status gives onFail with that status and its reason phrase. An IOException
 * gives onFail with the exception text.
 */
package com.solravio.sdk.framework.http;

import android.os.Handler;
import android.os.Looper;

import com.solravio.sdk.s.core.util.SdkLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

/** Posts a UTF-8 form on a background thread; the answer or the failure arrives on the main looper. */
public class HttpRequest
{
	public static void post(final String url, final Map<String, String> params, final HttpCallBack callBack)
	{
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			// Stays -1 when an IOException is thrown before a status is read. If the failure comes
			// while reading a 200 body, onFail gets 200.
			int code = -1;
			String answer;
			try {
				StringBuilder body = new StringBuilder();
				// Keys and values are URL-encoded and joined with '&' in the map's iteration
				// order. For example, {a="x y", b=null} gives a=x+y&b=null, because String.valueOf
				// turns null into "null".
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (body.length() > 0)
						body.append('&');
					body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
				}
				SdkLog.log("HttpRequest", url + " " + body);
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.toString().getBytes(StandardCharsets.UTF_8));
				}
				code = connection.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					// The \A delimiter makes next() return the whole stream as a single token.
					answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
					// Success is marked by 0 rather than 200, so the handler below can tell it
					// apart from any real status.
					code = 0;
				} else {
					answer = connection.getResponseMessage();
				}
			} catch (IOException e) {
				answer = e.toString();
			}
			SdkLog.log("HttpRequest", url + " -> " + code + " " + answer);
			// Copied to final locals because the lambda posted to the handler can only capture
			// effectively final variables.
			final int resultCode = code;
			final String result = answer;
			handler.post(() -> {
				if (resultCode == 0)
					callBack.onSuccess(result);
				else
					callBack.onFail(resultCode, result);
			});
		}).start();
	}
}
