/*
 * Stand-in for Google Play games' GameRequest (a gift or wish sent by another player).
 */
package com.google.android.gms.games.request;

import android.os.Parcelable;

public interface GameRequest extends Parcelable {
}
