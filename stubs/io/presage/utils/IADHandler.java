/*
 * Stand-in for Ogury Presage's answer to an ad request.
 */
package io.presage.utils;

public interface IADHandler {
	void onAdNotFound();

	void onAdFound();
}
