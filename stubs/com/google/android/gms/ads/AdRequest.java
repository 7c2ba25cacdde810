/*
 * Stand-in for Google Mobile Ads' ad request and its builder (no ad network here): a request is
 * its keywords; the last one built is kept for a caller to read.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
	/** The last request built. */
	public static AdRequest last;

	public final List<String> keywords;

	private AdRequest(List<String> keywords) {
		this.keywords = keywords;
	}

	public static final class Builder {
		private final List<String> keywords = new ArrayList<String>();

		public Builder addKeyword(String keyword) {
			keywords.add(keyword);
			return this;
		}

		public AdRequest build() {
			// Also stores into last, unlike the real builder.
			return last = new AdRequest(new ArrayList<String>(keywords));
		}
	}
}
