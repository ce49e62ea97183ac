/*
 * Parses JSON text. parseData flattens an object into a Bundle of strings, checkResponse splits a
 * server response by its code, and parseGameList turns exit data into GameBean entries. The
 * methods work only on their arguments, and the constructor keeps nothing.
 */
package com.solravio.sdk.s.core.service;

import android.content.Context;
import android.os.Bundle;

import com.solravio.sdk.framework.http.HttpCallBack;
import com.solravio.sdk.framework.interfaces.SdkResultCallback;
import com.solravio.sdk.s.core.model.GameBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetworkService
{
	public NetworkService(Context context) {
	}

	/** Each top-level value becomes a Bundle string; nested objects keep their JSON text. */
	public void parseData(String json, SdkResultCallback callback) {
		Bundle bundle = new Bundle();
		try {
			JSONObject object = new JSONObject(json);
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				// Numbers and booleans become their text; for example, {"id":7} stores the string
				// "7" under id.
				bundle.putString(key, object.optString(key));
			}
		} catch (JSONException e) {
			// Malformed input reaches only onFail, so onSuccess is never called with a partial
			// bundle.
			callback.onFail(e.getMessage());
			return;
		}
		callback.onSuccess(bundle);
	}

	/** Code 0 hands on the JSON text of "data"; any other code its message. */
	public void checkResponse(String json, HttpCallBack callBack) {
		int code;
		JSONObject object;
		try {
			object = new JSONObject(json);
			// A missing code, or one that cannot be read as a number, counts as a parse failure
			// and is reported with code -1.
			code = object.getInt("code");
		} catch (JSONException e) {
			callBack.onFail(-1, e.getMessage());
			return;
		}
		if (code == 0) {
			JSONObject data = object.optJSONObject("data");
			// A success without a "data" object still passes "{}", so onSuccess never gets null.
			callBack.onSuccess(data == null ? "{}" : data.toString());
		} else {
			// A missing msg is passed on as an empty string.
			callBack.onFail(code, object.optString("msg"));
		}
	}

	public List<GameBean> parseGameList(String exitData) {
		// Absent, unparsable or games-less data gives null, while an empty games array gives an
		// empty list, so callers must tell the two apart.
		if (exitData == null)
			return null;
		JSONArray games;
		try {
			games = new JSONObject(exitData).optJSONArray("games");
		} catch (JSONException e) {
			return null;
		}
		if (games == null)
			return null;
		List<GameBean> list = new ArrayList<GameBean>();
		for (int i = 0; i < games.length(); i++) {
			JSONObject game = games.optJSONObject(i);
			list.add(new GameBean(game.optString("name"), game.optString("url")));
		}
		return list;
	}
}
