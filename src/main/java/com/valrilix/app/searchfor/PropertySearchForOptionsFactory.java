/*
 * Builds the list of search-for options for a property category. Type 3 gives Buy, Projects and
 * Rent, type 4 gives Buy, Projects and Lease, and any other value gives an empty list. The adapter
 * binds items by position, so the list order is the display order.
 */
package com.valrilix.app.searchfor;

import com.valrilix.app.R;
import com.valrilix.app.model.OptionSelectionItem;

import java.util.ArrayList;
import java.util.List;

public class PropertySearchForOptionsFactory {

    @SuppressWarnings("unchecked")
	public static List createOptions(int type) {
        List list = new ArrayList();

        switch (type) {
            case 3: { // residential
                list.add(new OptionSelectionItem(5, R.drawable.ic_buy, "Buy"));
                list.add(new OptionSelectionItem(8, R.drawable.ic_projects, "Projects"));
                list.add(new OptionSelectionItem(6, R.drawable.ic_rent, "Rent"));
                break;
            }
			case 4: { // commercial
                list.add(new OptionSelectionItem(5, R.drawable.ic_buy, "Buy"));
                list.add(new OptionSelectionItem(8, R.drawable.ic_projects, "Projects"));
				// Commercial does not offer Rent options; It offers lease instead.
				list.add(new OptionSelectionItem(6, R.drawable.ic_lease, "Lease"));
                break;
            }
            // An unknown type falls through to an empty list rather than an error, and the adapter
            // shows that as zero rows.
            default:
                break;
        }
        return list;
    }
}
