/*
 * Builds the fixed option list for a screen type, each item made from an id, an icon drawable and
 * a label.
 */
package com.valrilix.app.home.fragment;

import com.valrilix.app.R;
import com.valrilix.app.model.OptionSelectionItem;

import java.util.ArrayList;
import java.util.List;

public final class OptionsFactory {
    public static List createOptions(int optionsType) {
        List options = new ArrayList();

        // An unknown type returns an empty list, so the adapter shows no rows.
        switch (optionsType) {
            case 0: // home
                options.add(new OptionSelectionItem(0,
                    R.drawable.ic_search, "Search Property"));
                options.add(new OptionSelectionItem(1,
                    R.drawable.ic_recent_searches, "Recent Searches"));
                options.add(new OptionSelectionItem(2,
                    R.drawable.ic_shortlist, "Shortlist"));
                break;

            case 1: // search category
                options.add(new OptionSelectionItem(3,
                    R.drawable.ic_residential, "Residential"));
                options.add(new OptionSelectionItem(4,
                    R.drawable.ic_commercial, "Commercial"));
                break;

            case 2: // shortlist
                // -1 in the icon slot makes the holder hide the icon. Ids 2 and 1 repeat home ids,
                // but the shortlist adapter posts a different event class, so they do not clash.
                options.add(new OptionSelectionItem(2, -1, "Properties"));
                options.add(new OptionSelectionItem(1, -1, "Projects"));
                break;
        }
        return options;
    }
}
