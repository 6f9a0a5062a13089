/*
 * Builds a new mutable list of five default cities for the voice-input city picker, in display
 * order. Each call returns a separate list, so selection flags set on one list do not affect
 * another.
 */
package com.valrilix.app.searchform.voiceinput;

import com.valrilix.app.model.OptionSelectionItem;

import java.util.ArrayList;
import java.util.List;

final class CityListFactory
{
    static List createDefaultCities() {
        final ArrayList<OptionSelectionItem> list = new ArrayList<OptionSelectionItem>();
        list.add(new OptionSelectionItem(1, -1, "Delhi/NCR"));
        list.add(new OptionSelectionItem(7, -1, "Noida"));
        list.add(new OptionSelectionItem(8, -1, "Gurgaon"));
        list.add(new OptionSelectionItem(20, -1, "Bangalore"));
        list.add(new OptionSelectionItem(12, -1, "Mumbai"));
        return list;
    }
}
