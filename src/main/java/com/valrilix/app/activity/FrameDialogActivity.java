/*
 * Shows a dialog-like activity with a list of nine identical entries, each pairing the same name
 * with the same drawable, through FloatingListAdapter. Once the window is attached, the activity
 * moves it to the bottom centre of the screen.
 */
package com.valrilix.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.valrilix.app.R;

public class FrameDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes first.
		super.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_pager_stack);
		// Touches outside the window do not close it; the close button is the way out.
		this.setFinishOnTouchOutside(false);

		ListView listView = (ListView) findViewById(R.id.list_view_floatings);
		String[] testItemNames = new String[] { "Swarnim Vihar",
				"Swarnim Vihar", "Swarnim Vihar", "Swarnim Vihar",
				"Swarnim Vihar", "Swarnim Vihar", "Swarnim Vihar",
				"Swarnim Vihar", "Swarnim Vihar" };
		Integer[] avdImgId = { R.drawable.splashscreen_bg_new,
				R.drawable.splashscreen_bg_new, R.drawable.splashscreen_bg_new,
				R.drawable.splashscreen_bg_new, R.drawable.splashscreen_bg_new,
				R.drawable.splashscreen_bg_new, R.drawable.splashscreen_bg_new,
				R.drawable.splashscreen_bg_new, R.drawable.splashscreen_bg_new };
		FloatingListAdapter floatingListAdapter = new FloatingListAdapter(this,
				testItemNames, avdImgId);
		listView.setAdapter(floatingListAdapter);
	}

	/**
	 * Finishes only for the close_button id; other view ids are ignored.
	 */
	public void CloseActivity(View view) {
		switch (view.getId()) {
		case R.id.close_button:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		View decorView = this.getWindow().getDecorView();
		WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView
				.getLayoutParams();
		layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		getWindowManager().updateViewLayout(decorView, layoutParams);
	}
}
