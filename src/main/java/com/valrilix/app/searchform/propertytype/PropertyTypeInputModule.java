/*
 * Supplies the list adapter and the presenter for one property-type fragment. It stores the
 * category and search type chosen by the caller, plus the view. It picks the adapter's data list
 * from those two ints and hands the view and bus to a new presenter.
 */
package com.valrilix.app.searchform.propertytype;

import android.content.Context;

import com.valrilix.app.utils.CommercialBuyPropertySearchData;
import com.valrilix.app.utils.ResidentialBuyPropertySearchData;
import com.valrilix.app.utils.ResidentialRentPropertySearchData;
import com.squareup.otto.Bus;

class PropertyTypeInputModule {

    private int categoryType;
    private int searchType;
    private PropertyTypeScreenContract.PropertyTypeScreenView view;

    PropertyTypeInputModule(int categoryType, int searchType,
    PropertyTypeScreenContract.PropertyTypeScreenView view) {
        this.categoryType = categoryType;
        this.searchType = searchType;
        this.view = view;
    }

    /**
     * Maps the ints to a data list. Category 4 gives the commercial buy list. Category 3 gives
     * residential buy with search type 5 and residential rent with 6. Every other combination,
     * such as category 0, or category 3 with type 1, ends at default with the residential buy
     * list, so adapter is never null on return.
     */
    PropertyTypeListAdapter provideAdapter(Context context, Bus bus) {
        PropertyTypeListAdapter adapter = null;
        switch (categoryType) {
            case 3:
                if (searchType == 5) {
                    adapter = new PropertyTypeListAdapter(ResidentialBuyPropertySearchData.getPropertyTypes(), context, bus);
                    break;
                } else if (searchType == 6) {
                    adapter = new PropertyTypeListAdapter(ResidentialRentPropertySearchData.getPropertyTypes(), context, bus);
                    break;
                }
                // other search types fall through to the residential buy list
            default:
                adapter = new PropertyTypeListAdapter(ResidentialBuyPropertySearchData.getPropertyTypes(), context, bus);
                break;
            case 4:
                adapter = new PropertyTypeListAdapter(CommercialBuyPropertySearchData.getPropertyTypes(), context, bus);
                break;
        }
        return adapter;
    }

    /**
     * Each call creates a new presenter; the component's scoped provider keeps only the first one.
     */
    PropertyTypeScreenContract.PropertyTypeScreenPresenter providePresenter(Bus bus) {
        return new PropertyTypeScreenPresenterImpl(view, bus);
    }
}
