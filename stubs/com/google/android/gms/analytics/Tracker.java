/*
 * Stand-in for Play services' analytics Tracker (used by up.Analytics_v4). It sends nothing
 * anywhere: it keeps every hit it is sent, in order, with its tracking id ("&tid") and the screen
 * name set at the time ("&cd").
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	/** Every hit sent, by any tracker, in order. */
	public static final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	private final String trackingId;
	private String screenName = null;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		hit.put("&tid", trackingId);
		if (screenName != null) hit.put("&cd", screenName);
		hits.add(hit);
	}
}
