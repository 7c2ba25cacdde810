/*
 * Stand-in for the MMUSIA cross-promotion library (not rebuilt here), written from up.Mmusia's calls
 * only. There is no server, so api stays null until a caller sets it; each call logs what it was
 * given under the tag "MMUSIA".
 */
package com.magmamobile.mmusia;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class MMUSIA {
	public static boolean IS_AMAZON;
	public static Api api;

	/** The app of the day. */
	public static class Api {
		public String appodayName, appodayIconUrl, appodayUrl;
		public int appodayId;
	}

	public void Init(Context context, String language, String ref, boolean notifications, boolean nt) {
		Log.i("MMUSIA", "Init ref=" + ref + " language=" + language + " notifications=" + notifications
				+ " nt=" + nt + " icon=" + MCommon.iconFileName + " amazon=" + IS_AMAZON);
	}

	public static void launch(Activity activity, int id) {
		Log.i("MMUSIA", "launch " + id);
	}

	public static void launchBeforeExit(Activity activity, int id) {
		Log.i("MMUSIA", "launchBeforeExit " + id);
	}

	public static void LAppOfTheDay(Activity activity, int id) {
		Log.i("MMUSIA", "LAppOfTheDay " + id);
	}
}
