/*
 * Shows the sections of a webinar detail screen, each with its own layout and view holder. A row's
 * view type is its item's section order, and onCreateViewHolder maps that number back to a section
 * by comparing it with sectionPositions, a map from HomeWidgetType names to those numbers. setData
 * must run first so that both the items and that map are in place. Once they are set, further
 * setData calls change nothing, and updateItemAtPosition replaces single rows instead.
 */
package com.valrilix.app.webinar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.webinar.model.UIWebinarDetailModel;
import com.valrilix.app.webinar.viewholder.DisclaimerViewHolder;
import com.valrilix.app.webinar.viewholder.GuideViewHolder;
import com.valrilix.app.webinar.viewholder.InteractionViewHolder;
import com.valrilix.app.webinar.viewholder.ProjectViewHolder;
import com.valrilix.app.webinar.viewholder.RecommendationWebinarViewHolder;
import com.valrilix.app.webinar.viewholder.SummaryViewHolder;
import com.valrilix.app.webinar.viewholder.UspViewHolder;
import com.valrilix.app.webinar.viewholder.WebinarDetailViewHolder;
import com.valrilix.app.xid_revamp.xidutils.HomeWidgetType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@StabilityInferred(parameters = 0)
public final class UIWebinarDetailAdapter extends RecyclerView.Adapter<WebinarDetailViewHolder> {


 
    /**
     * Rows in display order; filled only by setData and afterwards changed in place by
     * updateItemAtPosition.
     */
    private List<UIWebinarDetailModel> items = new ArrayList();

    /**
     * Keys are HomeWidgetType names; values are the section-order numbers that getItemViewType
     * returns for those sections.
     */
    private HashMap<String, Integer> sectionPositions = new HashMap();

    /**
     * Passed to each view holder constructor that takes a context.
     */
    private Context context;

    public UIWebinarDetailAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void onBindViewHolder(WebinarDetailViewHolder holder, int position) {
            holder.bind(items.get(position));
    }



    /**
     * Each branch checks the map for null before comparing, since comparing an int with a missing
     * Integer entry would unbox null and throw. Example: if sectionPositions maps "USP" to 3 and a
     * row's section order is 3, the third branch inflates the USP layout. A type that matches no
     * entry falls through to the dummy layout with a UspViewHolder. If two keys share a number,
     * the earlier branch wins.
     */
    @Override
    public WebinarDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        WebinarDetailViewHolder viewHolder;
        if (null != sectionPositions.get(HomeWidgetType.WIDGET.name()) && viewType == sectionPositions.get(HomeWidgetType.WIDGET.name())) {
            View view = inflater.inflate(R.layout.webinar_summary_layout, parent, false);
            viewHolder = new SummaryViewHolder(view,context);
        }
        else if(null != sectionPositions.get(HomeWidgetType.INTERACTION.name()) && viewType == sectionPositions.get(HomeWidgetType.INTERACTION.name())){
            View view = inflater.inflate(R.layout.webinar_interaction_layout, parent, false);
            viewHolder = new InteractionViewHolder(view,context);
        }
        else if(null != sectionPositions.get(HomeWidgetType.USP.name()) && viewType == sectionPositions.get(HomeWidgetType.USP.name())) {
            View view = inflater.inflate(R.layout.webinar_usp_layout, parent, false);
            viewHolder = new UspViewHolder(view,context);
        }
        else if(null != sectionPositions.get(HomeWidgetType.ABOUT_PROJECT.name()) && viewType == sectionPositions.get(HomeWidgetType.ABOUT_PROJECT.name())){
            View view = inflater.inflate(R.layout.webinar_about_project_layout, parent, false);
            viewHolder = new ProjectViewHolder(view,context);
        }
        else if(null != sectionPositions.get(HomeWidgetType.GUIDE.name()) && viewType == sectionPositions.get(HomeWidgetType.GUIDE.name())){
            View view = inflater.inflate(R.layout.webinar_guide_layout, parent, false);
            viewHolder = new GuideViewHolder(view,context);
        }
        else if(null != sectionPositions.get(HomeWidgetType.FOOTER.name()) && viewType == sectionPositions.get(HomeWidgetType.FOOTER.name())){
            View view = inflater.inflate(R.layout.xid_disclaimer_layout, parent, false);
            viewHolder = new DisclaimerViewHolder(view,context);
        }
        else if(null != sectionPositions.get(HomeWidgetType.UPCOMMING_WEBINARS.name()) && viewType == sectionPositions.get(HomeWidgetType.UPCOMMING_WEBINARS.name())){
            // This holder builds its own view from parent, so nothing is inflated here.
            viewHolder = RecommendationWebinarViewHolder.Companion.createViewHolder(parent);
        }
        else{
            View view = inflater.inflate(R.layout.xid_dummy_layout, parent, false);
            viewHolder = new UspViewHolder(view,context);
        }

        return viewHolder;
    }


    /**
     * The map is replaced only while the current one is empty, and items are added only while the
     * list is empty, so a second call with new data does nothing. The map is stored by reference.
     * If data is empty, the list stays empty and a later call can still fill it.
     */
    public final void setData(List<UIWebinarDetailModel> data, HashMap<String,Integer> dynamicPositioning){
        if(this.sectionPositions.size() == 0){
            this.sectionPositions = dynamicPositioning;
        }
        if(this.items.isEmpty()){
            this.items.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Replaces one row with the item at the same index in data, but only when position is not -1,
     * lies inside both lists and both entries are non-null; otherwise nothing happens. Example:
     * with 5 items and data of size 5, position 2 swaps items[2] for data[2] and redraws only row
     * 2.
     */
    public final void updateItemAtPosition(int position, List<UIWebinarDetailModel> data){
        if(position != -1 && items.size() > position && data.size() > position && items.get(position) != null && data.get(position) != null){
            items.remove(position);
            items.add(position, data.get(position));
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return  items.size();
    }

    /**
     * The section order doubles as the view type that onCreateViewHolder matches against
     * sectionPositions, so rows with the same order share recycled holders.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getSectionOrder();
    }

}
