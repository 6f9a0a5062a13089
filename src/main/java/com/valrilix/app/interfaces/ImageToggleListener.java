/*
 * Two callbacks for an ImageView at a list position, each with a boolean flag.
 */
package com.valrilix.app.interfaces;

import android.widget.ImageView;

public interface ImageToggleListener {
    void onImageUpdated(int position, ImageView iv, boolean update);
    void onImageToggled(int position, ImageView iv, boolean checked);
}
