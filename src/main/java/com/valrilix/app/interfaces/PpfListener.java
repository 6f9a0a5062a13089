/*
 * Single callback carrying a UspItem, an include flag and a screen name.
 */
package com.valrilix.app.interfaces;

import com.valrilix.app.ppf.UspItem;

public interface PpfListener {
    void onPpfUpdated(UspItem uspItem, boolean includeFlag, String screenName);
}
