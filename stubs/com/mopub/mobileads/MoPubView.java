/*
 * Stand-in for MoPub's banner view (no ad network here): a 320x50 dp box that fills with plain
 * blue once an ad is loaded; it keeps the keywords it was given for a caller to read.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class MoPubView extends View {
	public String keywords;

	public MoPubView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void loadAd() {
		setBackgroundColor(Color.BLUE);
	}

	public void destroy() {
		setBackground(null);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		float d = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (320 * d), (int) (50 * d));
	}
}
