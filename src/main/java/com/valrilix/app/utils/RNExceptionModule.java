package com.valrilix.app.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.fbreact.specs.NativeExceptionsManagerSpec;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;

/**
 * React Native exceptions module that logs the JS exceptions reported to it.
 */
@StabilityInferred(parameters = 0)
public final class RNExceptionModule extends NativeExceptionsManagerSpec {

    private final ReactApplicationContext reactContext;
    public static final int $stable = 8;

    /**
     * Creates a new {@code RNExceptionModule} with the given React application context.
     *
     * @param reactContext the {@link ReactApplicationContext} for this module
     */
    public RNExceptionModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    public final ReactApplicationContext getReactContext() {
        return reactContext;
    }

    /**
     * Logs a fatal JS exception.
     */
    @Override
    public void reportFatalException(String message, ReadableArray stack, double exceptionId) {
        // Fatal JS exceptions are only logged here; nothing is rethrown, so the app keeps running
        // after a fatal report.
        Logger2.logDebug("RN_CRASH", "reportFatalException p0: " + message + " and p1: " + stack + " and p2: " + exceptionId);
    }

    /**
     * Logs a non-fatal JS exception.
     */
    @Override
    public void reportSoftException(String message, ReadableArray stack, double exceptionId) {
        // Soft exceptions go to the same debug log under the same tag, and only the method name
        // tells them apart.
        Logger2.logDebug("RN_CRASH", "reportSoftException p0: " + message + " and p1: " + stack + " and p2: " + exceptionId);
    }

    /**
     * Logs an updated JS exception message.
     */
    @Override
    public void updateExceptionMessage(String message, ReadableArray stack, double exceptionId) {
        // The updated message is only logged; the earlier report is not replaced or tracked.
        Logger2.logDebug("RN_CRASH", "updateExceptionMessage p0: " + message + " and p1: " + stack + " and p2: " + exceptionId);
    }

    /**
     * Returns the module name registered with React Native.
     * This name is used by JS to access this native module via
     * {@code NativeModules.RNExceptionModule}.
     */
    @Override
    public String getName() {
        // This string must match the name JS looks up, or the module will not be found.
        return "RNExceptionModule";
    }
}
