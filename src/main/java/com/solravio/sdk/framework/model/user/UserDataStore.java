/*
 * Each getter reads one string from the private "solravio_user" preferences and returns an empty
 * string when that key is absent. Each setter writes one key, with no checks on the value.
 */
package com.solravio.sdk.framework.model.user;

import android.content.Context;
import android.content.SharedPreferences;

/** The player's data kept in SharedPreferences; the init data under "init_game_data" is only read. */
public class UserDataStore
{
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("solravio_user", Context.MODE_PRIVATE);
	}

	private static void put(Context context, String key, String value) {
		// apply() returns at once and writes to disk in the background. The new value can be read
		// back from the preferences right away, but is not yet certain to be on disk.
		prefs(context).edit().putString(key, value).apply();
	}

	public static String getGameKey(Context context) {
		return prefs(context).getString("game_key", "");
	}

	public static void setGameKey(Context context, String gameKey) {
		put(context, "game_key", gameKey);
	}

	public static String getUserToken(Context context) {
		return prefs(context).getString("token", "");
	}

	public static void setUserToken(Context context, String token) {
		put(context, "token", token);
	}

	public static String getUserVname(Context context) {
		// The account name is kept under the key "account".
		return prefs(context).getString("account", "");
	}

	public static void setUserVname(Context context, String account) {
		put(context, "account", account);
	}

	public static String getUserPassword(Context context) {
		return prefs(context).getString("password", "");
	}

	public static void setUserPassword(Context context, String password) {
		put(context, "password", password);
	}

	public static String getInitGameData(Context context) {
		return prefs(context).getString("init_game_data", "");
	}
}
