/*
 * Callback for an EOIPropertyData that was submitted or updated, or for a cancellation with no
 * data.
 */
package com.valrilix.app.interfaces;

import com.valrilix.app.model.EOIPropertyData;

public interface EOIListener {
    void onEOISubmitted(EOIPropertyData eoi);
    void onEOIUpdated(EOIPropertyData eoi);
    void onEOICancelled();
}
