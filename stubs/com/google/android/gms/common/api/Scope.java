/*
 * Stand-in for Google Play services' Scope (the name of a permission a client asks for).
 */
package com.google.android.gms.common.api;

public final class Scope {
	public final String uri;

	public Scope(String uri) {
		this.uri = uri;
	}
}
