// Stand-in for React Native's com.facebook.react.modules.debug.FpsDebugFrameCallback (react-native 0.70, not served): counts UI frames with the Choreographer; no JS thread, so no JS frames.
package com.facebook.react.modules.debug;

import android.view.Choreographer;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;

public class FpsDebugFrameCallback implements Choreographer.FrameCallback {

    private static final double DEFAULT_FPS = 60.0;

    private final ReactContext mReactContext;
    private boolean mShouldStop = false;
    private long mFirstFrameTime = -1;
    private long mLastFrameTime = -1;
    private int mNumFrameCallbacks = 0;
    private double mTargetFps = DEFAULT_FPS;

    public FpsDebugFrameCallback(ReactContext reactContext) {
        mReactContext = reactContext;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (mShouldStop) {
            return;
        }
        if (mFirstFrameTime == -1) {
            mFirstFrameTime = frameTimeNanos;
        }
        mLastFrameTime = frameTimeNanos;
        mNumFrameCallbacks++;
        Choreographer.getInstance().postFrameCallback(this);
    }

    public void start() {
        start(mTargetFps);
    }

    public void start(double targetFps) {
        mShouldStop = false;
        mTargetFps = targetFps;
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Choreographer.getInstance().postFrameCallback(FpsDebugFrameCallback.this);
            }
        });
    }

    public void stop() {
        mShouldStop = true;
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Choreographer.getInstance().removeFrameCallback(FpsDebugFrameCallback.this);
            }
        });
    }

    public double getFPS() {
        if (mLastFrameTime == mFirstFrameTime) {
            return 0;
        }
        return ((double) (getNumFrames()) * 1e9) / (mLastFrameTime - mFirstFrameTime);
    }

    public double getJSFPS() {
        return 0;
    }

    public int getNumFrames() {
        return Math.max(mNumFrameCallbacks - 1, 0);
    }

    public int getNumJSFrames() {
        return 0;
    }

    public int getExpectedNumFrames() {
        double totalTimeMS = getTotalTimeMS();
        return (int) (mTargetFps * totalTimeMS / 1000 + 1);
    }

    public int getTotalTimeMS() {
        return (int) ((double) mLastFrameTime - mFirstFrameTime) / 1000000;
    }

    public void reset() {
        mFirstFrameTime = -1;
        mLastFrameTime = -1;
        mNumFrameCallbacks = 0;
    }
}
