/*
 * Holds the SDK version plus four static fields assigned at run time, each null until set.
 */
package com.solravio.sdk.s.core.service;

public class SdkConstants
{
	public static final String SDK_VERSION = "1.0.0";

	public static String serverUrl;
	public static String payUrl;
	public static String serviceUrl;
	public static String exitInfo;
}
