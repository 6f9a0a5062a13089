// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo (firebase-config, not served).
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {

    FirebaseRemoteConfigSettings getConfigSettings();
}
