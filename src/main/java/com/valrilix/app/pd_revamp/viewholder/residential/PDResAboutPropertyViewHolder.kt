/*
 * Fills the residential about-property section: the base holder sets the header and description,
 * then meal options and house rules are bound from their optional sub-models. Meal tuples are
 * rebuilt as inflated rows in a container on each bind. The house-rules and meal-options areas
 * open the about-property flow with a section key when tapped. Several views are set visible here
 * and are never reset to hidden.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.extensions.show
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.pd_revamp.model.UiModel.PDAboutPropertyUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseAboutPropertyViewHolder

class PDResAboutPropertyViewHolder(view: View, private val mContext: Context?) : PDBaseAboutPropertyViewHolder(view, mContext) {

    /**
     * Looked up once at construction, so description is found before any meal tuple rows, which
     * reuse the same id, are added.
     */
    private val mealOptionsLayout = view.findViewById<LinearLayout>(R.id.pd_meal_options_layout)
    private val houseRulesLayout = view.findViewById<LinearLayout>(R.id.pd_house_rules_layout)
    private val description = view.findViewById<TextView>(R.id.description)
    companion object {
        fun from(viewGroup: ViewGroup, context: Context?) : PDResAboutPropertyViewHolder {
            return PDResAboutPropertyViewHolder(LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.pd_about_property_layout, viewGroup, false), context)
        }
    }

    /**
     * Only about-property models are handled; the header and description come from the base holder
     * before the sub-sections are bound.
     */
    override fun bindViewData(model: PDUiModel) {
        if(model is PDAboutPropertyUiModel){
            setSectionHeader(model)
            setDescriptionText(model, false)
            bindMealsData(model)
            bindHouseRulesData(model)
            // Set on every bind with this model, even when there are no house rules, and tags the
            // tap as HOUSE_RULES.
            houseRulesLayout.setOnClickListener { view -> openAboutProperty(model, model.eoi,"HOUSE_RULES") }
        }
    }

    /**
     * A null houseRules object leaves the whole block as it was; otherwise the block is shown and
     * each part follows its own value.
     */
    private fun bindHouseRulesData(model: PDAboutPropertyUiModel) {
        if (model.houseRules != null) {
            val title = view.findViewById<TextView>(R.id.title)
            val subTitle = view.findViewById<TextView>(R.id.sub_title)
            val imageView = view.findViewById<NNImageView>(R.id.house_rules_image)

            houseRulesLayout.visibility = View.VISIBLE
            // A null or empty icon skips loading and clears any image from a previous bind.
            if(!model.houseRules.icon.isNullOrEmpty()){
                N9GlideImageLoader(mContext).loadWithAppContext(model.houseRules.icon, imageView)
            } else {
                imageView.setImageDrawable(null)
            }
            // Views are made visible when their values are present and hidden when blank, so a
            // recycled view does not keep the previous values.
            if (!Utils.isNullOrBlankOrNull(model.houseRules.heading)) {
                title.text = model.houseRules.heading
                title.visibility = View.VISIBLE
            } else {
                title.visibility = View.GONE
            }
            if (!Utils.isNullOrBlankOrNull(model.houseRules.subHeading)) {
                subTitle.text = model.houseRules.subHeading
                subTitle.visibility = View.VISIBLE
            } else {
                subTitle.visibility = View.GONE
            }
            // The action text replaces the sub-heading set just above, so with both present the
            // sub-title shows the action text; the arrow and divider are shown here but are not
            // hidden when it is blank.
            if (!Utils.isNullOrBlankOrNull(model.houseRules.actionText)) {
                subTitle.text = model.houseRules.actionText
                subTitle.visibility = View.VISIBLE
                view.findViewById<View>(R.id.right_arrow_house_rules).show()
                view.findViewById<View>(R.id.divider_under_house_rules).show()
                subTitle.setOnClickListener{openAboutProperty(model, model.eoi, "HOUSE_RULES")}
            }
        }
    }

    /**
     * A null meals object leaves the meal views unchanged; the heading is shown only when present
     * and is not hidden otherwise.
     */
    private fun bindMealsData(model: PDAboutPropertyUiModel) {
        if (model.meals != null) {
            val mealTitle = view.findViewById<TextView>(R.id.meal_options_title)
            if (!Utils.isNullOrBlankOrNull(model.meals.heading)) {
                mealTitle.visibility = View.VISIBLE
                mealTitle.text = model.meals.heading
            }
            if (model.meals.tuples != null) {
                val container: LinearLayout = view.findViewById(R.id.meal_options_tuple_container)
                // Cleared first so that binding again replaces the rows instead of appending to
                // the rows from an earlier bind.
                container.removeAllViews()
                mealOptionsLayout.visibility = View.VISIBLE
                for (tuple in model.meals.tuples) {
                    // Inflated against the container for its layout params but not attached, since
                    // it is added explicitly below.
                    val itemView = LayoutInflater.from(mContext).inflate(R.layout.pd_meal_options_tuple_item, container, false)
                    val mealOptionLayout: LinearLayout = itemView.findViewById(R.id.pd_meal_options_tuple_item)
                    val imageView = mealOptionLayout.findViewById<NNImageView>(R.id.image)
                    // Icons load only with a non-null context; a tuple without icon or text keeps
                    // the inflated layout's defaults.
                    if (tuple.icon != null) {
                        mContext?.let { N9GlideImageLoader(it).loadWithAppContext(tuple.icon, imageView) }
                    }
                    val textView = mealOptionLayout.findViewById<NNTextView>(R.id.description)
                    if (tuple.text != null) {
                        textView.text = tuple.text
                    }
                    container.addView(mealOptionLayout)
                }
            }
            if (!Utils.isNullOrBlankOrNull(model.meals.actionText)) {
                val mealsOptionContainer = view.findViewById<LinearLayout>(R.id.meal_options_container)
                // Reuses the holder-level description view for the meal action text; the same
                // branch makes the meal-options container tappable with the MEAL_OPTIONS key.
                description.text = model.meals.actionText
                description.visibility = View.VISIBLE
                view.findViewById<View>(R.id.right_arrow).show()
                view.findViewById<View>(R.id.meal_rules_divider).visibility = View.VISIBLE
                mealsOptionContainer.visibility = View.VISIBLE
                mealsOptionContainer.setOnClickListener{ view -> openAboutProperty(model, model.eoi, "MEAL_OPTIONS") }
            }
        }
    }
}
