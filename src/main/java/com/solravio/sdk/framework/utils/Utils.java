/*
 * Passes a tagged log line on to SdkLog unchanged.
 */
package com.solravio.sdk.framework.utils;

import com.solravio.sdk.s.core.util.SdkLog;

public class Utils
{
	public static void log(String tag, String msg) {
		SdkLog.log(tag, msg);
	}
}
