package com.valrilix.app.model.wearable;

import java.io.Serializable;

/**
 * A screen view seen on the watch, sent to the phone (Java-serialized) to be tracked there.
 */
public class ScreenView implements Serializable {

    public String screenName;
}
