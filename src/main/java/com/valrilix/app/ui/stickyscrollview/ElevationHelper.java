package com.valrilix.app.ui.stickyscrollview;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ElevationHelper {

	/**
	 * Sets the translation Z of a view.
	 * @param view The view
	 * @param elevation Its new translation Z
	 */
	public static void setElevation(View view, float elevation) {
		// ViewCompat is used so the call can be made on every API level the app supports.
		ViewCompat.setTranslationZ(view, elevation);
	}
}
