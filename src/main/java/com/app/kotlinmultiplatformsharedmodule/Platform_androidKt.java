/*
 * Builds a new AndroidPlatform on every call; no instance is cached.
 */
package com.app.kotlinmultiplatformsharedmodule;

public final class Platform_androidKt {
    public static final Platform getPlatform() {
        return new AndroidPlatform();
    }
}
