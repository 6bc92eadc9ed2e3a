// Stand-in for the ad SDK's AdView, which can't be had here: a plain view that shows and
// fetches no ads, and only counts the requests, so that a run can see when an ad was asked for.
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public int requests = 0; // calls of requestFreshAd so far

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void requestFreshAd() {
		requests++;
	}
}
