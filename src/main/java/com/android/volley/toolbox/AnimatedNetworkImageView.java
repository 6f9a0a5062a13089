/*
 * Shows a network image and fades it in over 900 ms when the image was not already cached for the
 * view's size, or when the view had no size yet. setImageUrl decides the flag before handing the
 * URL to the superclass, and setImageBitmap later reads that flag to run the alpha animation.
 */
package com.android.volley.toolbox;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class AnimatedNetworkImageView extends NetworkImageView {

	private boolean fadeInOnLoad = false;

	public AnimatedNetworkImageView(Context context) {
		super(context);
	}

	public AnimatedNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatedNetworkImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if(fadeInOnLoad){
			ObjectAnimator oa = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
			oa.setDuration(900);
			oa.start();
		}
	}

	@Override
	public void setImageUrl(String url, ImageLoader imageLoader) {
		// A null URL is swapped for a non-null string before it is used for the cache check and
		// the superclass call.
		String newUrl = "";
		if(url != null){
			newUrl = url;
		}
		// Fade in when the view is not laid out yet or the image is not cached
		fadeInOnLoad = (getWidth() == 0 && getHeight() == 0) || !imageLoader.isCached(
				newUrl, getWidth(), getHeight());
		super.setImageUrl(newUrl, imageLoader);
	}

	/**
	 * Left empty, so any layout request made on this view, including one a bitmap change might
	 * make, does not travel up the view hierarchy.
	 */
	@Override
	public void requestLayout() {
		// do nothing
	}
}
