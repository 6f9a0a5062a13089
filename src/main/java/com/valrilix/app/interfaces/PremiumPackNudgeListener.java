/*
 * Single callback that receives a ViewResponsePremiumPackNudge.Data payload.
 */
package com.valrilix.app.interfaces;

import com.valrilix.app.model.ViewResponsePremiumPackNudge;

public interface PremiumPackNudgeListener {
    void onPremiumPackNudge(ViewResponsePremiumPackNudge.Data data);
}
