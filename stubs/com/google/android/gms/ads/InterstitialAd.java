/*
 * Stand-in for Google Mobile Ads' interstitial (no ad network here): a load answers onAdLoaded on
 * the main thread; show puts up a plain green full-screen dialog whose closing answers onAdClosed.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class InterstitialAd {
	private final Context context;
	private AdListener listener;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
	}

	/**
	 * Shows even when no ad has loaded, unlike the SDK, which then shows nothing.
	 */
	public void show() {
		View v = new View(context);
		v.setBackgroundColor(Color.GREEN);
		Dialog d = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		d.setContentView(v);
		d.setOnDismissListener(di -> listener.onAdClosed());
		d.show();
	}
}
