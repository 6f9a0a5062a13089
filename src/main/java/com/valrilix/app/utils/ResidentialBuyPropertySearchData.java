package com.valrilix.app.utils;

import com.valrilix.app.R;
import com.valrilix.app.searchform.propertytype.PropertyType;

import java.util.ArrayList;
import java.util.List;

/**
 * Property types of a residential buy search on the watch: the codes the phone sends for
 * residential buy when no type is chosen ("1,2,3,4,5,22,90"). Each call returns new, unselected
 * items.
 */
public final class ResidentialBuyPropertySearchData {

    private ResidentialBuyPropertySearchData() {
    }

    public static List<PropertyType> getPropertyTypes() {
        List<PropertyType> types = new ArrayList<>();
        types.add(new PropertyType(R.drawable.ic_watch_property_type, R.string.watch_type_apartment, "1"));
        types.add(new PropertyType(R.drawable.ic_watch_property_type, R.string.watch_type_house_villa, "2"));
        types.add(new PropertyType(R.drawable.ic_watch_property_type, R.string.watch_type_land, "3"));
        types.add(new PropertyType(R.drawable.ic_watch_property_type, R.string.watch_type_builder_floor, "4"));
        types.add(new PropertyType(R.drawable.ic_watch_property_type, R.string.watch_type_farm_house, "5"));
        types.add(new PropertyType(R.drawable.ic_watch_property_type, R.string.watch_type_serviced_apartment, "22"));
        types.add(new PropertyType(R.drawable.ic_watch_property_type, R.string.watch_type_studio_apartment, "90"));
        return types;
    }
}
