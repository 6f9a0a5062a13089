// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.ConfigUpdate (firebase-config, not served).
package com.google.firebase.remoteconfig;

import java.util.Set;

public abstract class ConfigUpdate {

    public abstract Set<String> getUpdatedKeys();
}
