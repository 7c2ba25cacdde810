/*
 * Stand-in for the Unity engine's player view (the engine is not rebuilt here): one plain solid
 * view; UnitySendMessage prints each message and keeps it, in order, for a caller to read.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
	public static Activity currentActivity;

	/** Each message as "method(message)", in the order sent. */
	public static final List<String> messages = new ArrayList<String>();

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
		setBackgroundColor(Color.DKGRAY);
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
		synchronized (messages) {
			messages.add(method + "(" + message + ")");
		}
	}
}
