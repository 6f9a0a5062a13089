// Stand-in for MapmyIndia SDK's MapmyIndiaAccountManager (MapmyIndia services SDK, not served): one shared holder of the current access token.
package com.mmi.services.account;

public final class MapmyIndiaAccountManager {

    private static final MapmyIndiaAccountManager INSTANCE = new MapmyIndiaAccountManager();

    private volatile String accessToken;

    private MapmyIndiaAccountManager() {
    }

    public static MapmyIndiaAccountManager getInstance() {
        return INSTANCE;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
