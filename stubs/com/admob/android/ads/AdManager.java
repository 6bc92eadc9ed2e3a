// Stand-in for the ad SDK's AdManager, which can't be had here: it shows no ads, so it has no use
// for the test devices it is given.
package com.admob.android.ads;

public class AdManager {
	public static void setTestDevices(String[] devices) {
	}
}
