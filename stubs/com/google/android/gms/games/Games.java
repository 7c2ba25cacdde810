/*
 * Stand-in for Google Play games' Games entry point. No account is kept here, so signing out has
 * nothing to clear; the client's disconnect ends the session.
 */
package com.google.android.gms.games;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.request.GameRequest;

import java.util.ArrayList;

public final class Games {
	public static final Api API = new Api("Games.API");
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

	private Games() {
	}

	public static void signOut(GoogleApiClient client) {
	}

	public static final class GamesOptions {
		public static Builder builder() {
			return new Builder();
		}

		public static final class Builder {
			public GamesOptions build() {
				return new GamesOptions();
			}
		}
	}

	public static final class Requests {
		/** The requests a connection hint carries under "requests"; none gives an empty list. */
		public static ArrayList<GameRequest> getGameRequestsFromBundle(Bundle extras) {
			ArrayList<GameRequest> list = extras.getParcelableArrayList("requests");
			return list != null ? list : new ArrayList<GameRequest>();
		}
	}
}
