package com.solravio.sdk.s.core.util;

/** Stand-in for the analytics service, which is not here: the pay start only goes to the SDK log. */
public class Tracker
{
	/**
	 * Written only while SdkLog is enabled.
	 */
	public static void onValue(String orderNo, float amount) {
		SdkLog.log("Tracker", "pay start " + orderNo + " " + amount);
	}
}
