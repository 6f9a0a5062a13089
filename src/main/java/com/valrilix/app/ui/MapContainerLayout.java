package com.valrilix.app.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.valrilix.app.ui.map.CameraIdleListener;

/**
 * Frame around a map view that watches the user's touches: when a gesture on the map ends (finger
 * lifted or gesture cancelled), the CameraIdleListener is told that the camera is idle again.
 */
public class MapContainerLayout extends FrameLayout {

    private CameraIdleListener cameraIdleListener;

    public MapContainerLayout(Context context) {
        super(context);
    }

    public void setCameraIdleListener(CameraIdleListener listener) {
        this.cameraIdleListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
        return super.dispatchTouchEvent(event);
    }
}
