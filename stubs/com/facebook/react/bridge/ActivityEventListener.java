// Stand-in for React Native's com.facebook.react.bridge.ActivityEventListener (react-native 0.70, not served).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

public interface ActivityEventListener {

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
