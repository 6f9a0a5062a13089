/*
 * Single callback handing over a ShortlistRequest.
 */
package com.valrilix.app.interfaces;

import com.valrilix.app.model.ShortlistRequest;

public interface ShortlistListener {
    void onShortlistRequest(ShortlistRequest request);
}
