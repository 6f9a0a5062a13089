/*
 * Builds a fresh list of eleven commercial property types on each call. All of them share one icon
 * and differ only in label and code, and callers get them in the order they are added here.
 */
package com.valrilix.app.utils;

import com.valrilix.app.R;
import com.valrilix.app.searchform.propertytype.PropertyType;

import java.util.ArrayList;
import java.util.List;

/**
 * Property types of a commercial search on the watch: the codes the phone sends for commercial
 * when no type is chosen ("6,7,9,15,16,18,20,82,91,92,93"). Each call returns new, unselected
 * items.
 */
public final class CommercialBuyPropertySearchData {

    /**
     * Private, so the class is only used through its static method.
     */
    private CommercialBuyPropertySearchData() {
    }

    /**
     * Returns a new ArrayList of new PropertyType objects on every call. A caller can reorder,
     * drop or change the items without affecting what later calls return. The codes are strings,
     * added in ascending numeric order from "6" to "93".
     */
    public static List<PropertyType> getPropertyTypes() {
        List<PropertyType> types = new ArrayList<>();
        types.add(new PropertyType(R.drawable.ic_watch_property_type, R.string.watch_type_shop, "6"));
        types.add(new PropertyType(R.drawable.ic_watch_property_type, R.string.watch_type_office_space, "7"));
        types.add(new PropertyType(R.drawable.ic_watch_property_type, R.string.watch_type_inst_land, "9"));
        types.add(new PropertyType(R.drawable.ic_watch_property_type, R.string.watch_type_ware_house, "15"));
        types.add(new PropertyType(R.drawable.ic_watch_property_type, R.string.watch_type_industrial_land, "16"));
        types.add(new PropertyType(R.drawable.ic_watch_property_type, R.string.watch_type_factory, "18"));
        types.add(new PropertyType(R.drawable.ic_watch_property_type, R.string.watch_type_agri_land, "20"));
        types.add(new PropertyType(R.drawable.ic_watch_property_type, R.string.watch_type_showroom, "82"));
        types.add(new PropertyType(R.drawable.ic_watch_property_type, R.string.watch_type_r2m_office, "91"));
        types.add(new PropertyType(R.drawable.ic_watch_property_type, R.string.watch_type_bare_shell_office, "92"));
        types.add(new PropertyType(R.drawable.ic_watch_property_type, R.string.watch_type_coworking_office, "93"));
        return types;
    }
}
