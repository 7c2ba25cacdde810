/*
 * Stand-in for the Ogury Presage SDK: there is no ad network here, so every ad asked for is not
 * found. It keeps its context, whether it was started and how many ads it was asked for.
 */
package io.presage;

import android.content.Context;

import io.presage.utils.IADHandler;

public final class Presage {
	private static final Presage instance = new Presage();

	public Context context;
	public boolean started;
	public int asked;

	public static Presage getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void start() {
		started = true;
	}

	public void adToServe(String type, IADHandler handler) {
		asked++;
		handler.onAdNotFound();
	}
}
