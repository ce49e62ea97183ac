/*
 * Copies every entry of the solravio_config.properties asset, with values trimmed, into
 * SdkStateUtil's stored config. If the asset is missing or unreadable, the error only goes to the
 * SDK log, and keys stored earlier keep their old values.
 */
package com.solravio.sdk.s.core.config;

import android.content.Context;

import com.solravio.sdk.s.core.util.SdkLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GameStartup
{
	public static void start(Context context) {
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open("solravio_config.properties")) {
			properties.load(in);
		} catch (IOException e) {
			SdkLog.log("GameStartup", e.toString());
		}
		for (String name : properties.stringPropertyNames())
			SdkStateUtil.setConfig(context, name, properties.getProperty(name).trim());
	}
}
