package com.valrilix.app.srp;

import com.valrilix.app.model.PropertiesModel;

/**
 * Actions a result row of the legacy results screen hands back to its screen.
 */
public interface SrpActionListener {

    /** The row's "similar properties" action. */
    interface ActionListener {
        void openSimilarProperties(PropertiesModel propertiesModel, int position);
    }

    /** A top dealer card asks its screen to open the dealer's profile. */
    interface Callback {
        void openTopDealerCv(String assignId, String resCom, String buyRent, String assignedUser, String localityId);
    }
}
