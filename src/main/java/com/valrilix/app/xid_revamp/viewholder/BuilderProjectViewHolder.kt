/*
 * Shows a section that lists builders as a row of selectable tags above a horizontal project list.
 * bindItem runs a shimmer until the model reports a response. It calls removeItemFromAdapter when
 * the request failed or the builder list is empty. Otherwise it rebuilds the tags and selects the
 * first one. selectBuilder pushes the chosen builder's value and label into the single
 * XidProjectAdapter and restyles the tag, and unselectTag restores a tag's default style.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.valrilix.app.R
import com.valrilix.app.utils.SpacingItemDecoration2
import com.valrilix.app.utils.StringUtils
import com.valrilix.app.xid_revamp.adapter.XidProjectAdapter
import com.valrilix.app.xid_revamp.model.UiModel.UIProjectByBuilderModel
import com.valrilix.app.xid_revamp.model.UiModel.UIXidBuilder
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel

class BuilderProjectViewHolder(view: View) : XidHeaderViewHolder(view) {
    private var recyclerView:RecyclerView= view.findViewById(R.id.rv_project_item)
    private val context: Context? = recyclerView.context;
    private var loader:ShimmerFrameLayout = view.findViewById(R.id.pw_loader)
    private var container:LinearLayout = view.findViewById(R.id.ll_container)
    private var builderAdapter:XidProjectAdapter? = null
    /**
     * Resets the tag at selectedTagIndex, counted among container's children in the order they
     * were added, to the default drawable and caption style.
     */
    private fun unselectTag(container:LinearLayout, selectedTagIndex:Int){
        val selectedTag = container.getChildAt(selectedTagIndex)
        selectedTag.background = context?.getDrawable(R.drawable.shape_default_tag)
        selectedTag.findViewById<TextView>(R.id.tv_prop_config).setTextAppearance(context, R.style.captionStrongLarge)
    }

    private fun selectBuilder(builderItem:UIXidBuilder, tag:View, element2: XidUiModel){
        // Null-safe: without an adapter this call only restyles the tag.
        builderAdapter?.updateData(builderItem.value, builderItem.label, element2)
        tag.background = context?.getDrawable(R.drawable.shape_active_tag)
        tag.findViewById<TextView>(R.id.tv_prop_config).setTextAppearance(context, R.style.semibold_list_header)
    }

    override fun bindItem(
        element2: XidUiModel,
        content:String?,
        position:Int?,
        preferenceType : String?
    ) {
        // Every tag's click listener below captures this one variable, so a tap can unselect
        // whichever tag was chosen last before selecting its own.
        var selectedConfigIndex =-1
        if(element2 is UIProjectByBuilderModel) {

            bind(element2)

            // Until the model reports a response, the shimmer keeps running and nothing else is
            // bound.
            if(!element2.isResponseDataContain){
                loader.visibility = View.VISIBLE
                loader.startShimmer();
                return;
            }
            if(!element2.isSectionApiRequestSuccessful
                || StringUtils.isListNullOrEmpty(element2.xidBuilder)){
                removeItemFromAdapter(adapterPosition)
               return;
            }
            loader.stopShimmer();
            loader.visibility = View.GONE
            if (element2.xidBuilder != null) {
                val mLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                recyclerView.layoutManager = mLayoutManager
                // The decoration is added only while no adapter exists yet, so a rebound holder
                // does not stack 8-unit spacings.
                if(builderAdapter == null)
                    recyclerView.addItemDecoration(SpacingItemDecoration2(8))
                // Each bind gets a fresh adapter that starts on the first builder's value with no
                // label; the check above guarantees index 0 exists.
                builderAdapter = XidProjectAdapter(element2.xidBuilder!![0].value,null, element2)
                recyclerView.adapter = builderAdapter;
                // Clears tags from any earlier bind so each builder appears once.
                container.removeAllViews()
                element2.xidBuilder!!.forEachIndexed { index, item ->
                    val viewResult = LayoutInflater.from(context).inflate(R.layout.inflate_property_type, container, false)
                    // The child index stored as the tag lets the click listener find its builder
                    // in xidBuilder.
                    viewResult.tag = index
                    viewResult.findViewById<TextView>(R.id.tv_prop_config).text = item.label
                    container.addView(viewResult)
                    if (index == 0) {
                        selectedConfigIndex = index;
                        selectBuilder(item, viewResult,element2)
                    }
                    viewResult.setOnClickListener {
                        // Example: with tags 0, 1 and 2 and tag 0 selected, tapping tag 2 resets
                        // tag 0, sets the shared index to 2 and selects builder 2.
                        unselectTag(container, selectedConfigIndex)
                        if(it.tag !=null)
                            selectedConfigIndex = it.tag as Int;
                        selectBuilder(element2.xidBuilder!!.get(selectedConfigIndex),it,element2)
                    }
                }
            }
        }

    }

}
