// Stand-in for the MapmyIndia map SDK's session model SessionRequestModel (not served): the body sent to start or refresh a session.
package com.mapbox.mapboxsdk.maps.session.model;

public class SessionRequestModel {

    private String deviceFingerprint;
    private String sdkVersion;
    private String osName;
    private String osVersion;
    private int requestedTTL;

    public void setDeviceFingerprint(String deviceFingerprint) {
        this.deviceFingerprint = deviceFingerprint;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setRequestedTTL(int requestedTTL) {
        this.requestedTTL = requestedTTL;
    }
}
