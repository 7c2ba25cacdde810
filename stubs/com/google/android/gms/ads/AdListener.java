/*
 * Stand-in for Google Mobile Ads' listener: the two answers InterstitialAd gives.
 */
package com.google.android.gms.ads;

/**
 * The real class has more callbacks.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
