package com.valrilix.app.activity;

/** Marks the screen that is the app's home: login and registration return to it rather than open it again. */
public interface HomeScreen {
}
