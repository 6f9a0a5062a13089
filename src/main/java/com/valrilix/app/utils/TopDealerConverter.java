/*
 * Builds a new item by copying fields one by one: the locality ids and labels are copied as given,
 * while the company name, photo and user fields are set only when their parent object is present,
 * so a missing part leaves those fields at the item's defaults.
 */
package com.valrilix.app.utils;

import com.valrilix.app.topdealer.TopDealerDetails;
import com.valrilix.app.topdealer.TopDealerItem2;

/** Turns a dealer entry of the top dealer list answer into the item the home page shows. */
public final class TopDealerConverter {

    private TopDealerConverter() {
    }

    public static TopDealerItem2 convert(TopDealerDetails details) {
        TopDealerItem2 item = new TopDealerItem2();
        item.setContextLocalityIds(details.getContextLocalityIds());
        item.setContextLocalityLabels(details.getContextLocalityLabels());
        if (details.getCompany() != null) {
            item.setDealerCompany(details.getCompany().getCompanyName());
        }
        if (details.getDealerMedia() != null) {
            item.setDealerPhotoUrl(details.getDealerMedia().getImage());
        }
        if (details.getUser() != null) {
            item.setDealerName(details.getUser().getName());
            item.setMemberSinceLabel(details.getUser().getMemberSinceLabel());
            Integer profileId = details.getUser().getProfileId();
            // A null profile id leaves the item's profile id as it was.
            if (profileId != null) {
                item.setProfileId(profileId);
            }
        }
        return item;
    }
}
