/*
 * Base for activities that inject their dependencies in onCreate. When a subclass turns the
 * overlay on, the activity's layout is wrapped in a shared frame where a long press shows a
 * dismiss overlay. While that overlay is visible, touches go to it instead of to the activity's
 * own views.
 */
package com.valrilix.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.wearable.view.DismissOverlayView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public abstract class BaseActivity extends Activity{
	
	DismissOverlayView overlay;
	private GestureDetector gestureDetector;
	
	/**
	 * Called from onCreate before a subclass sets its layout, so injected fields are ready once
	 * super.onCreate returns.
	 */
	public abstract void inject();
	protected void setLayout(int layoutId,boolean enableOverlay) {
		if(isOverlayEnabled()){
			super.setContentView(R.layout.common_layout);
			final FrameLayout layout = (FrameLayout) findViewById(R.id.root);
			overlay = (DismissOverlayView) findViewById(R.id.dismiss_overlay);
			gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
				@Override
				public void onLongPress(MotionEvent e) {
					overlay.show();
				}
			});
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout.addView(inflater.inflate(layoutId, layout,false));
			overlay.bringToFront();
		}else{
			super.setContentView(layoutId);
		}
	}
	
	/**
	 * Subclasses override this to return true; with false, both layout methods set the layout
	 * directly and touch dispatch is left unchanged.
	 */
	protected boolean isOverlayEnabled(){
		return false;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(isOverlayEnabled()){
			// Every event feeds the detector so long presses are seen; returning false while the
			// overlay is visible keeps the touch from reaching the activity's views.
			gestureDetector.onTouchEvent(ev);
			if(overlay.getVisibility() == View.VISIBLE){
				overlay.dispatchTouchEvent(ev);
				return false;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inject();
	}
	
	@Override
	public void setContentView(final int layoutId) {
		if(isOverlayEnabled()){
			super.setContentView(R.layout.common_layout);
			final FrameLayout layout = (FrameLayout) findViewById(R.id.root);
			overlay = (DismissOverlayView) findViewById(R.id.dismiss_overlay);
			gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
				@Override
				public void onLongPress(MotionEvent e) {
					overlay.show();
				}
			});
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with the frame as parent for its layout params but not attached, then added
			// to the frame; bringToFront keeps the overlay drawn above it.
			layout.addView(inflater.inflate(layoutId, layout,false));
			overlay.bringToFront();
		}else{
			super.setContentView(layoutId);
		}
		// Binding runs after the layout is in place so view lookups find the inflated views.
		ButterKnife.bind(this);
	}
}
