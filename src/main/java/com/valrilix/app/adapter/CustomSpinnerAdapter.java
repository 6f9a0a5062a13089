/*
 * Supplies spinner rows for one of four model kinds, chosen by an integer type code compared
 * against AppUtils.CustomSpinnerType values. The constructor keeps the whole list as items for
 * counting, lookup and positions. It also casts that same list object to one typed field, which
 * getView reads to build each row's label. The filter ignores its constraint and hands back the
 * typed list as it is, so publishing re-assigns that list and asks for a redraw. The row at
 * selectedPosition is drawn in the selected state.
 */
package com.valrilix.app.adapter;

import static com.valrilix.app.utils.AppUtils.CustomSpinnerType.LISTING;
import static com.valrilix.app.utils.AppUtils.CustomSpinnerType.REFRESH_LISTING_PACK;
import static com.valrilix.app.utils.AppUtils.CustomSpinnerType.SUB_USER;
import static com.valrilix.app.utils.AppUtils.CustomSpinnerType.TOP_DEALER_LISTINC_PACK;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.model.ListingPackDetails;
import com.valrilix.app.model.Listings;
import com.valrilix.app.model.SubUserModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.HashSet;

public class CustomSpinnerAdapter<E> extends ArrayAdapter<E> implements Filter.FilterListener {

    /**
     * Index of the row drawn as selected; compared with each position in getView, so a value
     * outside 0..count-1 selects no row.
     */
    private int selectedPosition;
    /**
     * Type code that picks the typed list and the label format; a code matching none of the four
     * kinds leaves every typed list null and sets no text in getView.
     */
    private int spinnerType;
    private Context context;
    private ArrayList<E> items;
    private ArrayList<SubUserModel> subUsers;
    private ArrayList<ListingPackDetails> packDetails;
    private ArrayList<Listings> listings;

    /**
     * objects must hold the model that matches type; the casts are unchecked, so a mismatch only
     * throws when getView reads an element.
     */
    public CustomSpinnerAdapter(Activity context, ArrayList<E> objects, int type, int posChecked) {
        super(context, 0, objects);

        selectedPosition = posChecked;
        this.context = context;
        spinnerType = type;
        this.items = objects;
        // Exactly one typed field is set here, and it refers to the same list object as items; the
        // others stay null.
        if(spinnerType == SUB_USER.getCustomSpinnerType())
            subUsers = (ArrayList<SubUserModel>) objects;
        else if(spinnerType == LISTING.getCustomSpinnerType() || spinnerType == REFRESH_LISTING_PACK.getCustomSpinnerType())
            listings = (ArrayList<Listings>) objects;
        else if(spinnerType == TOP_DEALER_LISTINC_PACK.getCustomSpinnerType())
            packDetails = (ArrayList<ListingPackDetails>) objects;
    }

    @Override
    public int getCount() {
        // Any exception while reading the size, such as items being null, is logged with the
        // spinner type and counted as zero rows.
        try {
            return items.size();
        }
        catch ( Exception e ) {
            AppUtils2.logError("Exception in getting size of array list. The spinner type used: " + spinnerType);
            return 0;
        }
    }

    @Override
    public E getItem(int position) {
        // An out-of-range position is logged and yields null instead of throwing.
        try {
            return items.get(position);
        }
        catch ( Exception e ) {
            AppUtils2.logError("Error retrieving arraylist item (CustomAdapterForPPF). Objects: " + items + ", Spinner type: " + spinnerType );
            return null;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        HashSet<Integer> propCountSelectSet=new HashSet<>();
        RowHolder holder = null;
        // Inflation happens only without a recycled view; the layout's root is itself the
        // TextView, so the view is cast directly into the holder.
        if(view==null) {
            view = LayoutInflater.from(context).inflate(R.layout.autosuggest_list_item,parent,false);
            holder = new RowHolder();
            holder.textView = (TextView) view;
            view.setTag(holder);
        }
        else {
            holder = (RowHolder) view.getTag();
        }
        // The background follows the current position on every bind, since rows are reused.
        AppUtils.setAlternateRowBackground(position,view);

        if( spinnerType == AppUtils.CustomSpinnerType.SUB_USER.getCustomSpinnerType() ) {
            holder.textView.setText(subUsers.get(position).toString());
        }
        else if( spinnerType == AppUtils.CustomSpinnerType.LISTING.getCustomSpinnerType() ){
            holder.textView.setText(listings.get(position).getDisplayLabel());
        } else if(spinnerType == REFRESH_LISTING_PACK.getCustomSpinnerType()) {
            holder.textView.setText(listings.get(position).getValue());
        }
        else if(spinnerType == TOP_DEALER_LISTINC_PACK.getCustomSpinnerType()) {

            // Each null field becomes an empty string. For example, 3 left of 5 with no end date
            // renders "Top Dealer Badges( 3/5 left); Expiring".
            String quantityLeft=packDetails.get(position).getQUANTITYLEFT()!=null? packDetails.get(position).getQUANTITYLEFT():"";
            String quantity=packDetails.get(position).getQUANTITY()!=null? packDetails.get(position).getQUANTITY():"";
            String expiryDate=packDetails.get(position).getSUBSCRIPTIONENDDATE()!=null?packDetails.get(position).getSUBSCRIPTIONENDDATE():"";
            holder.textView.setText("Top Dealer Badges( " + quantityLeft + "/" + quantity + " left); Expiring" + expiryDate);

        }

        // The flag is set both ways because a recycled view may still carry the selected state
        // from another position.
        if( selectedPosition == position )
            holder.textView.setSelected(true);
        else
            holder.textView.setSelected(false);

        return view;
    }

    @Override
    public Filter getFilter() {

        // A new Filter is built on every call; performFiltering returns the typed list unchanged
        // whatever the constraint is.
        return (new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();

                // count and values come from the typed list the constructor set; for an unknown
                // type code the results stay empty.
                if( spinnerType == SUB_USER.getCustomSpinnerType() ){
                    filterResults.count = subUsers.size();
                    filterResults.values = subUsers;
                }
                else if( spinnerType == LISTING.getCustomSpinnerType() || spinnerType == REFRESH_LISTING_PACK.getCustomSpinnerType()){
                    filterResults.count = listings.size();
                    filterResults.values = listings;
                } else if(spinnerType == TOP_DEALER_LISTINC_PACK.getCustomSpinnerType()) {
                    filterResults.count=packDetails.size();
                    filterResults.values=packDetails;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Only the typed list is replaced; items is left alone, so getCount keeps
                // reporting the size of the constructor's list.
                if( spinnerType == SUB_USER.getCustomSpinnerType() ){
                    subUsers = (ArrayList<SubUserModel>) filterResults.values;
                    notifyDataSetChanged();
                }
                else if ( spinnerType == LISTING.getCustomSpinnerType() || spinnerType == REFRESH_LISTING_PACK.getCustomSpinnerType() ) {
                    listings = (ArrayList<Listings>) filterResults.values;
                    notifyDataSetChanged();
                }
                else if (spinnerType == TOP_DEALER_LISTINC_PACK.getCustomSpinnerType())
                {
                    packDetails = (ArrayList<ListingPackDetails>) filterResults.values;
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * indexOf matches through the elements' equals and gives -1 when the item is absent.
     */
    @Override
    public int getPosition(E item) {
        return items.indexOf(item);
    }

    @Override
    public void onFilterComplete(int i) {

    }


    private class RowHolder {
        TextView textView;
    }
}
