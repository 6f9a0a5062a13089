package com.valrilix.app.reactnative.activities

/** The React project detail page, for the "launchOptions" of its intent. */
class XidRnActivity : ReactNativeActivity()
