/*
 * Shows a user activity strip. Binding a PDUserActivityUiModel sets the title from tuples.heading,
 * loads or hides the icon, and tints the background of ll_user_activity according to the section.
 * A null or empty heading asks the adapter to remove the row.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.extensions.hide
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDUserActivityUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.utils.StringUtils

class PDUserActivityViewHolder(private val view: View, private var mContext: Context) : PDBaseViewHolder(view) {
    /**
     * The title and icon views are looked up once when the holder is built and reused on every
     * bind.
     */
    private var title: TextView = view.findViewById(R.id.title)
    private var icon: ImageView = view.findViewById(R.id.icon)

    companion object{
        fun from(group : ViewGroup, context: Context) : PDUserActivityViewHolder{
            val view = LayoutInflater.from(group.context)
                .inflate(R.layout.pd_activity_layout, group, false)
            return PDUserActivityViewHolder(view, context)
        }
    }

    private var llUserActivity: NNLinearLayout = itemView.findViewById(R.id.ll_user_activity)

    override fun bindViewData(model: PDUiModel) {
        if (model is PDUserActivityUiModel) {

            if(StringUtils.isNullOrEmpty(model.tuples.heading)){
                removeItemFromAdapter(adapterPosition)
            }

            title.text = model.tuples.heading

            // A non-null icon URL makes the icon visible and loads it through N9GlideImageLoader.
            // A null URL hides the icon, so a recycled holder does not keep an old image showing.
            model.tuples.icon?.let { iconUrl ->
                icon.visibility = View.VISIBLE
                N9GlideImageLoader(mContext).loadWithAppContext(iconUrl, icon)
            } ?: kotlin.run {
                icon.hide()
            }

            mContext?.let {

                // The tint is applied only when the background is a GradientDrawable, whose color
                // is changed in place; any other drawable is left untouched.
                when (val gradientDrawable = llUserActivity.getBackground()) {
                    is GradientDrawable -> {

                        // RES_USER_VIEW gets the Ng200 colour list. CSL_RES_FOMO and every other
                        // section get A050, so the explicit CSL_RES_FOMO branch gives the same
                        // result as the default.
                        when(model.sectionName)
                        {
                            PdSectionName.RES_USER_VIEW ->
                            {
                                gradientDrawable.color = ContextCompat.getColorStateList(it, R.color.Ng200)
                            }

                            PdSectionName.CSL_RES_FOMO ->
                            {
                                gradientDrawable.color = ContextCompat.getColorStateList(it, R.color.A050)
                            }

                            else ->
                            {
                                gradientDrawable.color = ContextCompat.getColorStateList(it, R.color.A050)
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    fun getView(): View {
        return view
    }
}
