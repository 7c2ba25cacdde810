/*
 * Stand-in for Google Analytics' legacy tracker (used by up.Analytics_v1). It sends nothing
 * anywhere: it keeps the page views it is given, in order, and how many a dispatch handed on.
 */
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	/** Every page view tracked, in order. */
	public static final List<String> pageViews = new ArrayList<String>();
	/** How many of pageViews the last dispatch handed on. */
	public static int dispatched = 0;

	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	/** There is no server to open a session with. */
	public void startNewSession(String accountId, Context context) {
	}

	public void trackPageView(String page) {
		pageViews.add(page);
	}

	public void dispatch() {
		// Only counts; the real tracker uploads queued page views.
		dispatched = pageViews.size();
	}

	public void stopSession() {
	}
}
