/*
 * Stand-in for the MMUSIA library's more-games screen (not rebuilt here): one plain solid view.
 */
package com.magmamobile.mmusia.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class MMUSIAMoreGamesActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = new View(this);
		v.setBackgroundColor(Color.DKGRAY);
		setContentView(v);
	}
}
