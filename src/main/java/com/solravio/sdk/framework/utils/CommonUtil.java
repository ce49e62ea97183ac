/*
 * Small helpers over a Context: looking up a string resource by name, reading a whole asset file
 * as trimmed text, and testing for landscape orientation.
 */
package com.solravio.sdk.framework.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class CommonUtil
{
	public static String getStringByName(String name, Context context) {
		// getIdentifier returns 0 for an unknown name, and getString(0) then throws
		// Resources.NotFoundException.
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}

	public static String getFromAssets(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			// An empty asset gives an empty string. A missing or unreadable one is logged and also
			// gives an empty string.
			return scanner.hasNext() ? scanner.next().trim() : "";
		} catch (IOException e) {
			Utils.log("CommonUtil", e.toString());
			return "";
		}
	}

	public static boolean isScreenLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
