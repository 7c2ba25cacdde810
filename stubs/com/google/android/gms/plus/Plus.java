/*
 * Stand-in for Google+ sign-in's Plus entry point. No account is kept here, so clearing the
 * default account has nothing to clear.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Plus {
	public static final Api API = new Api("Plus.API");
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

	private Plus() {
	}

	public static final class AccountApi {
		public static void clearDefaultAccount(GoogleApiClient client) {
		}
	}
}
