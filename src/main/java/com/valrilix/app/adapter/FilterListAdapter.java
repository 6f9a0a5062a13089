/*
 * Backs a list of refine options with a filter that narrows them by name, ignoring case, spaces
 * and hyphens. setItems stores one list as both the full set and the shown set. The filter builds
 * a matching subset and publishes it, sorted, as the shown set, which getCount, getItem and
 * getView all read. Tick state lives in each model, where getView reads it and clearTicks resets
 * it.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.model.RefineDatabaseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilterListAdapter extends ArrayAdapter<RefineDatabaseModel> {
  
  private Context context;
  private List<? extends RefineDatabaseModel> originalItems;
  private List<? extends RefineDatabaseModel> displayedItems;
  private LayoutInflater inflater;
  private RefineFilter filter;
  
  public FilterListAdapter(Context context) {
    super(context, 0);
    this.context = context;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }
  
  public class RefineFilter extends Filter {
    
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      // E.g. the constraint "new del" becomes "NEWDEL", which "New-Delhi" matches as "NEWDELHI"; a
      // null or empty constraint publishes the full list itself, not a copy.
      if ((constraint != null) && (constraint.length() != 0)) {
        List tempList = new ArrayList();
        for (RefineDatabaseModel item : originalItems) {
          if (item.getName().toUpperCase().replaceAll("[ -]", "")
                  .contains(constraint.toString().toUpperCase().replaceAll("[ -]", ""))) {
            tempList.add(item);
          }
        }
        results.values = tempList;
        results.count = tempList.size();
      } else {
        results.values = originalItems;
        results.count = originalItems.size();
      }
      return results;
    }
    
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // Runs on the UI thread after performFiltering finishes in the background; the shown list is
      // sorted before the view is told to redraw.
      displayedItems = (List) results.values;
      sortItems();
      notifyDataSetChanged();
    }
  }
  
  public RefineDatabaseModel getItem(int position) {
    if (displayedItems != null) {
      return displayedItems.get(position);
    } else {
      return null;
    }
    
  }
  
  public int getCount() {
    if (displayedItems != null) {
      return displayedItems.size();
    } else {
      return 0;
    }
  }
  
  public Filter getFilter() {
    if (filter == null) {
      filter = new RefineFilter();
    }
    return filter;
  }
  
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.refine_list_item, parent, false);
    }
    RefineDatabaseModel object = displayedItems.get(position);
    ((TextView) convertView.findViewById(R.id.refine_item)).setText(object.getName());
    // A ticked value of 1 checks the row and any other value unchecks it, so a reused row always
    // gets a fresh state; the root must be a RelativeLayout whose first child is the
    // CheckedTextView.
    if (object.getTicked() == 1) {
      ((CheckedTextView) ((RelativeLayout) convertView).getChildAt(0)).setChecked(true);
    } else {
      ((CheckedTextView) ((RelativeLayout) convertView).getChildAt(0)).setChecked(false);
    }
    
    return convertView;
  }
  
  /**
   * Both fields point at the same list, so the sort that follows reorders the caller's list in
   * place.
   */
  public void setItems(List<? extends RefineDatabaseModel> items) {
    originalItems = items;
    displayedItems = items;
    sortItems();
  }
  
  public void clearTicks() {
    if (originalItems != null) {
      for (RefineDatabaseModel refineModel : originalItems) {
        refineModel.setTicked(0);
      }
    }
    notifyDataSetChanged();
  }
  
  public void addItems(List<RefineDatabaseModel> items) {
    super.addAll(items);
    originalItems = items;
    displayedItems = items;
  }
  
  public RefineDatabaseModel getModelAt(int position) {
    return displayedItems.get(position);
  }
  
  private void sortItems() {
    try {
      // Sorts by the models' natural ordering; if sorting throws, the error is printed and the
      // list keeps its order.
      Collections.sort(displayedItems);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  public List<? extends RefineDatabaseModel> getDisplayedItems() {
    return displayedItems;
  }
  
}
