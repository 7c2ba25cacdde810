/*
 * Stand-in for Google Mobile Ads' banner view (no ad network here): a box of its ad size that
 * fills with plain green once an ad is loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private AdSize size;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
		this.size = size;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.GREEN);
	}

	public void destroy() {
		setBackground(null);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		float d = getResources().getDisplayMetrics().density;
		setMeasuredDimension(size.width < 0 ? MeasureSpec.getSize(widthSpec) : (int) (size.width * d), (int) (size.height * d));
	}
}
