package com.solravio.sdk.s.core.util;

import android.util.Log;

/** The SDK's log; it writes only while enabled (debug "1" in the game's config). */
public class SdkLog
{
	/**
	 * Off until setEnabled(true). Messages logged earlier are dropped, not kept.
	 */
	private static boolean enabled = false;

	public static void setEnabled(boolean enabled) {
		SdkLog.enabled = enabled;
	}

	public static void log(String tag, String msg) {
		if (enabled)
			Log.d(tag, msg);
	}
}
