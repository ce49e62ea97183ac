/*
 * Keeps the SDK's persisted state in the private solravio_state preferences. Config values sit
 * under a "config_" prefix, beside flags for login requested, auto login and quick switch, and the
 * exit data text. Every write uses apply, so it reaches disk later but later reads see it at once.
 */
package com.solravio.sdk.s.core.config;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkStateUtil
{
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("solravio_state", Context.MODE_PRIVATE);
	}

	private static void put(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	public static String getConfig(Context context, String key) {
		// A key never set gives the empty string, not null; for example, getDebugMode returns ""
		// until a "debug" entry is stored.
		return prefs(context).getString("config_" + key, "");
	}

	public static void setConfig(Context context, String key, String value) {
		prefs(context).edit().putString("config_" + key, value).apply();
	}

	public static String getDebugMode(Context context) {
		return getConfig(context, "debug");
	}

	public static boolean isLoginRequested(Context context) {
		// Each flag defaults to false until its setter has stored a value.
		return prefs(context).getBoolean("login_requested", false);
	}

	public static void setLoginRequested(Context context, boolean requested) {
		put(context, "login_requested", requested);
	}

	public static boolean isAutoLogin(Context context) {
		return prefs(context).getBoolean("auto_login", false);
	}

	public static void setAutoLogin(Context context, boolean autoLogin) {
		put(context, "auto_login", autoLogin);
	}

	public static boolean isQuickSwitch(Context context) {
		return prefs(context).getBoolean("quick_switch", false);
	}

	public static void setQuickSwitch(Context context, boolean quickSwitch) {
		put(context, "quick_switch", quickSwitch);
	}

	public static String getExitData(Context context) {
		// Unlike config values, exit data defaults to null; a null passed to
		// NetworkService.parseGameList makes it return null.
		return prefs(context).getString("exit_data", null);
	}

	public static void setExitData(Context context, String exitData) {
		prefs(context).edit().putString("exit_data", exitData).apply();
	}
}
