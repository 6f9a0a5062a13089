package com.valrilix.app.model;

/**
 * Body of the logout call: whether to sign out on every device, and where the request comes from.
 */
public class LogoutParamModel {

    private boolean fromAllDevices;
    private String source;

    public boolean isFromAllDevices() {
        return fromAllDevices;
    }

    public void setFromAllDevices(boolean fromAllDevices) {
        this.fromAllDevices = fromAllDevices;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
