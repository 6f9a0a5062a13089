package com.valrilix.app.clickstreamsdk.helper

/**
 * How a launch began, as reported in ValriLix.launchSource: COLD when the process started with
 * it, WARM when the process was already running (SplashActivity marks those).
 */
enum class AppStartType {
    COLD, WARM
}
