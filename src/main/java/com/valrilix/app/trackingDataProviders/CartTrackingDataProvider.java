package com.valrilix.app.trackingDataProviders;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.model.EOINPData;
import com.valrilix.app.model.ProModel;
import com.valrilix.app.model.ProjectModelOffline;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.xid.XidSearchState;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds add-to-cart and item value parameters from a project enquiry.
 */
@StabilityInferred(parameters = 0)
public final class CartTrackingDataProvider extends BaseTrackingDataProvider<XidSearchState> {
    /**
     * Maps the add-to-cart parameters of a project enquiry.
     * @param eoinpData The data associated with the event (nullable).
     * @return A Map containing the mapped parameters (empty if the event has no project), or null if no data is given.
     */
    public final Map<String, String> mapAddToCartParams(EOINPData eoinpData) {
        if (eoinpData == null) {
            return null;
        }
        Map<String, String> map = new LinkedHashMap<>();
        ProModel proModel = eoinpData.getProModel();
        if (proModel instanceof ProjectModelOffline) {
            ProjectModelOffline projModel = (ProjectModelOffline) proModel;
            // Put without a null check, so a null project name is stored as a null value.
            map.put("item_name", projModel.getProjectname());
            if (projModel.getPriceDisp() != null) {
                map.put("price", projModel.getPriceDisp());
            }
            // The id is the resCom value followed directly by the formatted project id, with no
            // separator.
            map.put("item_id", projModel.getProjRescom() + AppUtils.helper.formatProjectId(projModel.getProjId()));

            if (projModel.getXidAnalyticsModel() != null) {
                // The xid data replaces item_name, price and item_id entirely.
                map.clear();
                Map<String, String> xidTrackingData = new XidTrackingDataProvider().buildXidTrackingData(projModel.getXidAnalyticsModel(), null);
                if (xidTrackingData != null) {
                    for (Map.Entry<String, String> entry : xidTrackingData.entrySet()) {
                        map.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            // Added after the xid merge, so EVENT_NAME is always "add_to_cart" and overrides any
            // value from the xid data.
            map.put("EVENT_NAME", "add_to_cart");
        }

        return map;
    }

    /**
     * Maps the price parameters of the project associated with the event.
     * @param eoinpData The data associated with the event (nullable).
     * @return A Map containing the price parameters or null if the event has no project.
     */
    public final Map<String, String> mapItemValueParams(EOINPData eoinpData) {
        // Returns null unless the enquiry carries a ProjectModelOffline.
        if (eoinpData == null || eoinpData.getProModel() == null || !(eoinpData.getProModel() instanceof ProjectModelOffline)) {
            return null;
        }
        return mapItemPriceParams((ProjectModelOffline) eoinpData.getProModel());
    }

    /**
     * Returns null for a null project. It returns an empty map when the project has no display
     * price; otherwise "value" holds that display price as is.
     */
    public final Map<String, String> mapItemPriceParams(ProjectModelOffline projectModelOffline) {
        Map<String, String> buildMap = null;
        if (projectModelOffline != null) {
            buildMap = new LinkedHashMap<>();
            if(projectModelOffline.getPriceDisp() != null){
                buildMap.put("value",projectModelOffline.getPriceDisp());
            }
        }
        return buildMap;
    }
}
