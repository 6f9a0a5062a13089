/*
 * Turns a response's nearby places into UI models, one per item in list order. Each model gets a
 * comma-joined address, the leading part of three ids and two coordinates parsed from text.
 */
package com.valrilix.app.ppf_revamp.uimappers;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.ppf_revamp.model.uimodels.NearbyPlaceUiModel;
import com.valrilix.app.ppf_revamp.model.NearbyPlaceModelItem;
import com.valrilix.app.ppf_revamp.model.PpfDataResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class ListingUiMapper {
    public final ArrayList<NearbyPlaceUiModel> toUiModels(PpfDataResponse ppfDataResponse){
        ArrayList<NearbyPlaceUiModel> models = new ArrayList<>();
        List<NearbyPlaceModelItem> list = ppfDataResponse.getNearbyPlaces();
        // Expects a non-null list. Each coordinate list needs two numeric strings: index 0 becomes
        // the first double and index 1 the second, otherwise the whole mapping throws.
        for(NearbyPlaceModelItem item : list){
            // Null parts are left out, e.g. a null society gives "Locality, City".
            String address = joinAddress(item.getSocietyName(), item.getLocalityName(), item.getCityName());
            String societyId = firstSegment(item.getSocietyId());
            String localityId = firstSegment(item.getLocalityId());
            String cityId = firstSegment(item.getCityId());
            models.add(new NearbyPlaceUiModel(
                    address,societyId, localityId, cityId,Double.parseDouble(item.getSocietyLatLong().get(0)),Double.parseDouble(item.getSocietyLatLong().get(1))
            ));
        }
        return models;
    }

    // Returns the part of the value before the first underscore
    private final String firstSegment(String value){
        // A limit of 0 means no limit. "12_ab_c" gives "12", and a value without an underscore
        // comes back whole.
        return StringsKt.split(value, new String[]{"_"}, false, 0).get(0);
    }

    private final String joinAddress(String societyName , String localityName , String cityName){
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{societyName, localityName, cityName}) {
            // Only null is skipped, so ("S", "", "C") yields "S, , C". An empty first part adds no
            // leading comma, and all-null input gives "".
            if (part == null) continue;
            if (address.length() > 0) address.append(", ");
            address.append(part);
        }
        return address.toString();
    }
}
