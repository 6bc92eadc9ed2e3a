// Stand-in for the ad SDK's AdManager, which can't be had here: it only keeps the test devices.
package com.admob.android.ads;

public class AdManager {
	private static String[] testDevices = null;

	public static void setTestDevices(String[] devices) {
		testDevices = devices;
	}
}
