/*
 * Inflates pd_about_society_layout and binds a PDAboutSocietyUiModel into it; any other model type
 * leaves the views untouched. Each bind rebuilds the tag and tuple rows from scratch and replaces
 * every click listener. A brochure tap posts an AboutProjectEvent with
 * SectionType.BROCHURE_DETAIL. A tap on a tuple's count posts a PDAboutSocietyTupleEvent built
 * from that tuple's params. A tap on the project tuple posts a PDOpenWebLinkEvent.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.pd_revamp.event.PDAboutSocietyTupleEvent
import com.valrilix.app.pd_revamp.event.PDOpenWebLinkEvent
import com.valrilix.app.pd_revamp.model.Tag
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDAboutSocietyTuple
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDAboutSocietyUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.event.AboutProjectEvent
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

/**
 * Binds a society card: header, icon, name, sub heading, brochure button, tags and search tuples.
 * Views hidden for empty fields are shown again on rebind when the field has data.
 */
class PDAboutSocietyViewHolder(
    val view: View,
    private val mContext: Context?
) : PDBaseViewHolder(view) {
    private var projectIcon: ImageView = view.findViewById(R.id.icon)
    private var referrer: String? = null
    private var projectName: TextView = view.findViewById(R.id.name)
    private var projectAdress: TextView = view.findViewById(R.id.tower)
    private var projectTuple: NNRelativeLayout = view.findViewById(R.id.project_tuple)
    private val tagsContainer: LinearLayout = view.findViewById(R.id.tagsContainer)
    private val tupleContainer: LinearLayout = view.findViewById(R.id.tuple_container)
    private val viewBrochureContainer = view.findViewById<NNLinearLayout>(R.id.viewBrochureContainer)
    private val viewBrochureButton: TextView = view.findViewById(R.id.buttonViewBrochure)
    private val sectionHeader: View = view.findViewById(R.id.header)
    private val arrow: TextView = view.findViewById(R.id.right_arrow)

    companion object {
        // The layout is inflated with the parent's context and is not attached to the parent. The
        // passed context is kept for inflating the child rows and loading images.
        fun from(parent: ViewGroup, context: Context): PDAboutSocietyViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.pd_about_society_layout, parent, false)
            return PDAboutSocietyViewHolder(view, context)
        }
    }

    private fun bindTags(tags: List<Tag>?) {
        // Clearing first stops a recycled holder from stacking a previous model's tags on top of
        // the new ones.
        tagsContainer.removeAllViews()

        if (tags != null) {
            for (tag in tags) {
                val tagItem = LayoutInflater.from(mContext)
                    .inflate(R.layout.pd_summary_tag_item, tagsContainer, false)
                val tvTagName = tagItem.findViewById<TextView>(R.id.tv_tag)
                // Every tag passes bgColor Ng300 and no textColor, so setTagColor applies the
                // Ng300 tint and leaves the text colour as inflated.
                setTagColor(
                    tvTagName,
                    tagItem.findViewById(R.id.ll_tag_view),
                    bgColor = R.color.Ng300
                )
                if (!AppUtils2.isNullOrEmpty(tag.text)) {
                    tvTagName.text = tag.text
                } else {
                    // A tag with empty text is still added; only its label is hidden, so its
                    // tinted container stays in the row.
                    tvTagName.visibility = View.GONE
                }
                tagsContainer.addView(tagItem)
            }
        }
    }

    /**
     * The tint comes from the parsed textColor if one is given; otherwise it uses the bgColor
     * resource, falling back to Ng300. The text turns white only when textColor is given or
     * bgColor is a resource other than Ng300. Color.parseColor throws IllegalArgumentException on
     * an unparsable string.
     */
    private fun setTagColor(view: TextView, layout: LinearLayout, textColor: String? = null, bgColor: Int? = null) {
        layout.backgroundTintList = ColorStateList.valueOf(
                if (!AppUtils2.isNullOrEmpty(textColor)) Color.parseColor(textColor) else ContextCompat.getColor(
                    ValriLix.getInstance(), bgColor ?: R.color.Ng300
                )
            )
        if (!AppUtils2.isNullOrEmpty(textColor) || (bgColor != null && bgColor != R.color.Ng300)) {
            view.setTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        ValriLix.getInstance(),
                        R.color.white
                    )
                )
            )
        }
    }

    /**
     * Each tuple becomes a freshly inflated row, so views hidden in earlier binds need no reset
     * here.
     */
    private fun bindTuples(tuples: List<PDAboutSocietyTuple>) {
        tupleContainer.removeAllViews()

        for (tuple in tuples) {
            val tupleItem = LayoutInflater.from(mContext)
                .inflate(R.layout.pd_about_society_tuple_item, tupleContainer, false)
            val tupleImage = tupleItem.findViewById<ImageView>(R.id.tupleImage)
            val tupleText = tupleItem.findViewById<TextView>(R.id.tupleText)
            val numProperties = tupleItem.findViewById<TextView>(R.id.num_properties)
            // When params is a MutableMap at runtime, noxid=Y and platform=ANDROID are written
            // into the model's own map. They are therefore part of any search that this tuple
            // starts later.
            val params = tuple.params
            (params as? MutableMap<String, String>)?.put("noxid", "Y")
            (params as? MutableMap<String, String>)?.put("platform", "ANDROID")

            // With no icon or no context, the row falls back to the default image shape.
            if (!AppUtils2.isNullOrEmpty(tuple.icon) && mContext != null) {
                N9GlideImageLoader(mContext).loadWithAppContext(tuple.icon, tupleImage)
            } else {
                tupleImage.setImageResource(R.drawable.shape_default_image)
            }

            if (!AppUtils2.isNullOrEmpty(tuple.title)) {
                tupleText.text = tuple.title
            } else {
                tupleText.visibility = View.GONE
            }

            // A tuple without count text gets no listener. A null params map makes the tap do
            // nothing.
            if (!AppUtils2.isNullOrEmpty(tuple.text)) {
                numProperties.text = tuple.text
                numProperties.setOnClickListener {
                    params?.let {
                        val searchRequest = SearchRequest()
                        searchRequest.map.putAll(it)
                        // The deep link is cleared so that the search is driven only by the copied
                        // params.
                        searchRequest.deeplinkUrl = null
                        searchRequest.shouldUseDeepLinkUrl = false

                        // resCom and preference are read back from the request after putAll, so
                        // they reflect whatever the params map set; the label is always empty.
                        openSrp(searchRequest, searchRequest.resCom, searchRequest.preference, "")
                    }
                }
            }
            tupleContainer.addView(tupleItem)
        }
    }

    /**
     * The brochure opens with no title and as not sponsored; ratio is passed through unchanged.
     */
    private fun openPDFWebView(url: String?, data: EoiData?, ratio: Double) {
        AboutProjectEvent(
            url,
            null,
            data,
            false,
            SectionType.BROCHURE_DETAIL,
            ratio
        ).post()
    }

    private fun openSrp(searchRequest: SearchRequest, resCom: String?, preference: String?, label: String?) {
        PDAboutSocietyTupleEvent(
            searchRequest,
            resCom,
            preference,
            label
        ).post()
    }

    override fun bindViewData(model: PDUiModel) {
        if (model is PDAboutSocietyUiModel) {
            // The header's subtitle is hidden on every bind, after setSectionHeader has run.
            setSectionHeader(model)
            val subTitle = sectionHeader.findViewById<TextView>(R.id.tv_sub_title)
            subTitle?.visibility = View.GONE
            referrer = model.basicDetails?.referrer

            // Each optional view is set VISIBLE in its data branch because a recycled holder may
            // still have it GONE from an earlier model.
            if (!AppUtils2.isNullOrEmpty(model.icon) && mContext != null) {
                projectIcon.visibility = View.VISIBLE
                N9GlideImageLoader(mContext).loadWithAppContext(model.icon, projectIcon)
            } else {
                projectIcon.visibility = View.GONE
            }

            if (!AppUtils2.isNullOrEmpty(model.projectName)) {
                projectName.visibility = View.VISIBLE
                projectName.text = model.projectName
            } else {
                projectName.visibility = View.GONE
            }

            if (!AppUtils2.isNullOrEmpty(model.subHeading)) {
                projectAdress.visibility = View.VISIBLE
                projectAdress.text = model.subHeading
            } else {
                projectAdress.visibility = View.GONE
            }

            if (!AppUtils2.isNullOrEmpty(model.viewBrochureText)) {
                viewBrochureContainer.visibility = View.VISIBLE
                // The as? cast yields null if split returns something other than an ArrayList. In
                // that case the button text stays empty and the arrow's visibility is left as it
                // was.
                val brochureButtonText: ArrayList<String>? = model.viewBrochureText?.split(" ") as? ArrayList<String>

                var brochureText = ""
                brochureButtonText?.let {
                    if(it.isNotEmpty()){
                        // A trailing "->" token is shown as the arrow view instead of as text
                        if (it[it.size - 1] == "->") {
                            it.removeAt(it.size-1)
                            show(arrow)
                        }else{
                            hide(arrow)
                        }
                        // For "View Brochure ->", the tokens are [View, Brochure, ->]. The arrow
                        // is shown and the last token dropped, giving "View Brochure". Repeated
                        // spaces produce empty tokens, which are kept as extra spaces.
                        it.forEachIndexed { index, s ->
                            brochureText += s + if (index != it.size - 1) " " else ""
                        }
                    }
                }
                viewBrochureButton.text = brochureText

                // The PDF view is opened with ratio 0.0 and the model's eoi data.
                viewBrochureContainer?.setOnClickListener {
                    openPDFWebView(model.brochureUrl ?: model.brochureUrl, model.eoi, 0.0)
                }

            } else {
                viewBrochureContainer.visibility = View.GONE
            }

            // A null tuples list clears the tuple container, the same as an empty one.
            bindTags(model.tags)
            bindTuples(model.tuples.orEmpty())
            projectTuple.setOnClickListener {
                // A null projectUrl makes the tap on the project tuple do nothing.
                model.projectUrl?.let { url ->
                    PDOpenWebLinkEvent(url).post()
                }
            }
        }
    }
}
