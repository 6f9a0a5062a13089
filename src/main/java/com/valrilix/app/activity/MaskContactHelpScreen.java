/*
 * Displays a fixed help layout. The system back key and the on-screen back view both close it with
 * the "down" transition.
 */
package com.valrilix.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valrilix.app.R;
import com.valrilix.app.utils.ScreenTracker;

public class MaskContactHelpScreen extends Activity {

	@Override
	public void onBackPressed() {
		finish();
		ScreenTracker.overrideTransition(this, "down");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mask_contact_help_screen);

		// The back view repeats onBackPressed, so both ways out animate the same.
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			/**
			 * Called when a view has been clicked.
			 *
			 * @param v The view that was clicked.
			 */
			@Override
			public void onClick(View v) {
				finish();
				ScreenTracker.overrideTransition(MaskContactHelpScreen.this, "down");
			}
		});
	}
}
