/*
 * Renders one project row. bind takes a ProjectTupleData and fills an inflated layout with an
 * image, rating badge, heading, subheading, year-over-year change, an expandable feature list,
 * configuration chips, tags and a shortlist heart. Most child lookups go through findCachedView,
 * which stores found views in a map, so the repeated casts below do not rescan the tree. The
 * feature list records its expanded or collapsed state on the data object through setShortlisted
 * and rereads it with getShortlisted on the next bind. Taps on the heart are forwarded to a
 * ShortlistListener installed by setViewClickListeners, while the heart icon itself is drawn from
 * AppState during bind.
 */
package com.valrilix.app.customviews.newProjectTuple

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.AppState
import com.valrilix.app.customviews.RatingsBadge
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.show
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.utils.ViewAnimationHelper

class ProjectTupleView(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {
    private val viewCache = mutableMapOf<Int, View>()
    val layoutInflater = LayoutInflater.from(context)
    /**
     * Stays null until setViewClickListeners runs. While it is null, heart taps do nothing.
     */
    var iListener: ShortlistListener? = null


    init {
        // Inflated once with attachToRoot set to true, so children can be found right away. Each
        // section below clears or overwrites what it set, which lets bind run again on a reused
        // view.
        layoutInflater.inflate(R.layout.project_tuple, this, true)
    }

    /**
     * A null list skips the whole block, so tags from an earlier bind stay in place. Otherwise the
     * container is cleared and refilled. Each TagInfo must return non-null drawable and colour
     * resources, because the !! operators throw on null.
     */
    private fun addTags(context: Context, tags: List<TagInfo>?) {
        tags?.apply {
            (findCachedView(ViewIds.tagLayout) as LinearLayout).removeAllViews()
            this.forEach {
                val tagView =
                    layoutInflater.inflate(
                        R.layout.srp_tuple_tag,
                        findCachedView(ViewIds.tagLayout) as? LinearLayout,
                        false
                    ) as TextView
                val layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                // The margin is in raw pixels, not dp.
                layoutParams.setMargins(0, 15, 0, 0)
                tagView.layoutParams = layoutParams
                tagView.text = it.getLabel()
                tagView.isAllCaps = false
                tagView.setCompoundDrawablesWithIntrinsicBounds(it.getBackgroundRes()!!, 0, 0, 0)
                tagView.setTextColor(ContextCompat.getColor(context, it.getTextColor()!!))
                tagView.setBackground(
                    ContextCompat.getDrawable(
                        context,
                        it.getIconRes()!!
                    )
                )
                (findCachedView(ViewIds.tagLayout) as LinearLayout).addView(
                    tagView
                )
            }


        }
    }


    /**
     * Triggered from the first row's label. It moves the label text to the last row and blanks the
     * first. It records the expanded state with setShortlisted(true), so a later bind lays the
     * list out expanded, and then lets ViewAnimationHelper grow the container from its current
     * height.
     */
    private fun onExpandClick(
        lastState: TextView,
        firstState: TextView,
        data: ProjectTupleData?,
        tupleView: ProjectTupleView,
        clickedView: View
    ) {
        lastState.text = "See less"
        firstState.text = ""
        data?.setShortlisted(true)
        ViewAnimationHelper.expandFromCurrentHeight(findCachedView(ViewIds.expandable) as LinearLayout)
    }

    /**
     * Reverses onExpandClick and records the collapsed state with setShortlisted(false). The label
     * is rebuilt from the row count: 4 rows give "+3 more".
     */
    private fun onCollapseClick(
        firstState: TextView,
        usps: List<ProjectImageInfo>,
        lastState: TextView,
        data: ProjectTupleData?,
        tupleView: ProjectTupleView,
        clickedView: View
    ) {
        firstState.text = "+" + (usps.size - 1).toString() + " more"
        lastState.text = ""
        data?.setShortlisted(false)
        // The target height is the current height divided by the row count, plus 20. For example,
        // a 400 px container with 4 rows animates to 400 / 4 + 20 = 120.
        ViewAnimationHelper.animateHeight(
            findCachedView(ViewIds.expandable) as LinearLayout,
            400,
            (findCachedView(ViewIds.expandable) as LinearLayout).height.div(usps.size).plus(20)
        )
    }

    /**
     * A null link shows ic_no_image. Otherwise the image loader fetches the link and shows
     * place_holder until it arrives. bind supplies the value returned by getPriceRange.
     */
    private fun setBackgroundImage(link: String?) {
        if (link != null) {
            ValriLix.getImageLoader().loadWithPlaceholder(
                (findCachedView(ViewIds.propImage) as AppCompatImageView).context, link,
                findCachedView(ViewIds.propImage) as AppCompatImageView?, R.drawable.place_holder
            )
        } else {
            (findCachedView(ViewIds.propImage) as AppCompatImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    (findCachedView(ViewIds.propImage) as AppCompatImageView).context,
                    R.drawable.ic_no_image
                )
            )
        }
    }

    @SuppressLint("MissingInflatedId")
    private fun setConfigurationContainer(list: List<ProjectModel.Configuration>?) {
        (findCachedView(ViewIds.configurationContainer) as LinearLayout).removeAllViews()
        // The container is cleared before the null check, so a null list leaves it empty. Each
        // entry adds one chip showing its label and price.
        list?.let {
            it.forEach {
                val configurationView = LayoutInflater.from(context)
                    .inflate(
                        R.layout.configuration_container_element,
                        findCachedView(ViewIds.configurationContainer) as? LinearLayout,
                        false
                    )
                val layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                // The left margin is in raw pixels.
                layoutParams.setMargins(10, 0, 0, 0)
                configurationView.layoutParams = layoutParams
                configurationView.findViewById<TextView>(R.id.scollable_size).text = it.label
                configurationView.findViewById<TextView>(R.id.scollable_price).text = it.price
                (findCachedView(ViewIds.configurationContainer) as LinearLayout).addView(
                    configurationView
                )
            }
        }
    }

    private fun setConstructionStatus(accessRestriction: String?) {
        // A null value hides the subheading, and a non-null one makes it visible again.
        if (accessRestriction == null) {
            (findCachedView(ViewIds.subheading) as TextView).visibility = View.GONE
        } else {
            (findCachedView(ViewIds.subheading) as TextView).visibility = View.VISIBLE
            (findCachedView(ViewIds.subheading) as TextView).text = accessRestriction
        }
    }


    private fun setRating(rating: Float?) {
        rating?.let {
            findCachedView(ViewIds.ratingTag)?.show()
            (findCachedView(ViewIds.ratingTag) as RatingsBadge).rating = it
        } ?: findCachedView(ViewIds.ratingTag)?.hide()
    }

    private fun setShortlist(data: ProjectTupleData?) {
        // Null data, or a project id missing from the config map, counts as not shortlisted. The
        // resulting Boolean is also stored as the heart icon's tag.
        val shortlisted = AppState.getConfigMap()[data?.getProject()?.projId] ?: false
        if (shortlisted) {
            (findCachedView(ViewIds.ivShortlist) as ImageView).setImageResource(R.drawable.ic_pd_shortlist_active)
        } else {
            (findCachedView(ViewIds.ivShortlist) as ImageView).setImageResource(R.drawable.ic_heart)
        }
        (findCachedView(ViewIds.ivShortlist) as ImageView).tag = shortlisted
    }

    /**
     * Public, so callers can reach children through the same map. A missing id is not cached and
     * costs a full findViewById on each call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache.containsKey(id)) {
            return viewCache[id]
        } else {
            return findViewById<View?>(id)?.also { viewCache[id] = it }
        }
    }

    private fun setProjectName(projectName: String?) {
        (findCachedView(ViewIds.heading) as TextView).text = projectName
    }

    @SuppressLint("InflateParams")
    private fun setUSPList(data: ProjectTupleData?) {
        // Null data or an empty image list hides the whole section and leaves any old rows inside
        // it untouched.
        val usps = data?.getImages()
        if (usps.isNullOrEmpty()) {
            (findCachedView(ViewIds.expandable) as LinearLayout).visibility = View.GONE
        } else {
            findCachedView(ViewIds.expandable)?.show()
            (findCachedView(ViewIds.expandable) as LinearLayout).removeAllViews()

            // Rows are sorted by getSortOrder. slice(0..3) is inclusive at both ends, so a
            // six-item list keeps its first four.
            var list = usps.sortedBy { it.getSortOrder() }
            if (list.size > 3) {
                list = list.slice(0..3)
            }
            // A single row gets no labels, no "first" or "last" tags and no click handlers.
            if (list.size == 1) {
                val view = LayoutInflater.from(context)
                    .inflate(
                        R.layout.expandable_feature_list_text,
                        findCachedView(ViewIds.expandable) as? LinearLayout,
                        false
                    )
                view.layoutParams = (ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                ))
                view.findViewById<TextView>(R.id.feature_text).text =
                    list.get(0).getImageUrl()
                list.get(0).getImageRes()?.let {
                    view.findViewById<ImageView>(R.id.start_drawable_usp)
                        .setImageDrawable(ContextCompat.getDrawable(context, it))
                }
                (findCachedView(ViewIds.expandable) as LinearLayout).addView(view)
            } else {
                // Each row shows getImageUrl as its text and an optional start icon from
                // getImageRes.
                list.forEachIndexed { index, images ->
                    val view = LayoutInflater.from(context)
                        .inflate(
                            R.layout.expandable_feature_list_text,
                            findCachedView(ViewIds.expandable) as? LinearLayout,
                            false
                        )
                    view.layoutParams = (ViewGroup.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    ))
                    view.findViewById<TextView>(R.id.feature_text).text =
                        images.getImageUrl()
                    images.getImageRes()?.let {
                        view.findViewById<ImageView>(R.id.start_drawable_usp)
                            .setImageDrawable(ContextCompat.getDrawable(context, it))
                    }
                    // With two or more rows, index 0 and the last index differ, so exactly one row
                    // is tagged "first" and one "last". The findViewWithTag lookups after the loop
                    // depend on this and throw if either tag is missing.
                    if (index == list.size - 1) {
                        view.tag = "last"
                    }
                    if (index == 0) {
                        view.tag = "first"
                    }
                    // In the expanded state the container wraps all rows, and the last row shows
                    // "see less". The same layout params are reapplied on every pass with the same
                    // values.
                    if (data?.getShortlisted().isTrue()) {
                        val layoutParams =
                            findViewById<LinearLayout>(R.id.expandable).layoutParams
                        layoutParams.width = LayoutParams.MATCH_PARENT
                        layoutParams.height = LayoutParams.WRAP_CONTENT
                        findViewById<LinearLayout>(R.id.expandable).layoutParams = layoutParams
                        if (index == list.size - 1) {
                            view.findViewById<TextView>(R.id.collapsable_state).text =
                                "see less"
                            view.findViewById<View>(R.id.collapsable_state).show()

                        }
                    } else {
                        // collapsed: the fixed height leaves only the first row visible
                        val layoutParams =
                            findViewById<LinearLayout>(R.id.expandable).layoutParams
                        layoutParams.width = LayoutParams.MATCH_PARENT
                        // Raw pixels. Only the first row's label is shown here, e.g. "+3 more" for
                        // four rows.
                        layoutParams.height = 85
                        findViewById<LinearLayout>(R.id.expandable).layoutParams = layoutParams
                        if (index == 0) {

                            view.findViewById<TextView>(R.id.collapsable_state).text =
                                "+" + (list.size - 1).toString() + " more"
                            view.findViewById<View>(R.id.collapsable_state)
                                .show()
                        }
                    }

                    (findCachedView(ViewIds.expandable) as LinearLayout).addView(view)
                }
                // Both labels are found by tag so their handlers can swap texts between them.
                val collapsable = (findCachedView(ViewIds.expandable) as LinearLayout).findViewWithTag<View>(
                    "first"
                )!!.findViewById<TextView>(
                    R.id.collapsable_state
                )!!
                val lastCollapsable = (findCachedView(ViewIds.expandable) as LinearLayout).findViewWithTag<View>(
                    "last"
                )!!.findViewById<TextView>(
                    R.id.collapsable_state
                )!!
                collapsable.setOnClickListener {
                    onExpandClick(
                        lastCollapsable,
                        collapsable,
                        data,
                        this@ProjectTupleView,
                        it
                    )
                }
                // Passes the trimmed list, so the collapse label and height use the number of rows
                // actually shown.
                lastCollapsable.setOnClickListener {
                    onCollapseClick(
                        collapsable,
                        list,
                        lastCollapsable,
                        data,
                        this@ProjectTupleView,
                        it
                    )
                }
            }
        }
    }

    /**
     * A null value clears the text; any other value gets the prefix "in ". bind supplies the value
     * returned by getPossessionStatus.
     */
    private fun setAddress(address: String?) {
        (findCachedView(ViewIds.property_area_text) as TextView).text = address?.let { "in $it" }
    }

    private fun setYOYText(YOYText: String?) {
        if (YOYText != null) {
            findCachedView(ViewIds.ivArrow)?.show()
            findCachedView(ViewIds.property_YOY_text)?.show()
            // toFloat throws NumberFormatException on non-numeric text. Traced values: "0.4" gives
            // the orange up arrow, "2.5" the plain up arrow, and "0" or "-1.2" the down arrow. The
            // label always repeats the original string followed by "% YOY".
            val value = YOYText.toFloat()
            if (value > 0) {
                if (value < 1) {
                    (findCachedView(ViewIds.ivArrow) as AppCompatImageView).setBackgroundResource(R.drawable.ic_uparrow_orange)
                } else {
                    (findCachedView(ViewIds.ivArrow) as AppCompatImageView).setBackgroundResource(R.drawable.ic_uparrow)
                }
                (findCachedView(ViewIds.property_YOY_text) as TextView).text =
                    "$YOYText% YOY"
            } else {
                (findCachedView(ViewIds.ivArrow) as AppCompatImageView).setBackgroundResource(R.drawable.ic_downarrow)
                (findCachedView(ViewIds.property_YOY_text) as TextView).text =
                    "$YOYText% YOY"
            }
        } else {
            findCachedView(ViewIds.ivArrow)?.hide()
            findCachedView(ViewIds.property_YOY_text)?.hide()
        }
    }

    /**
     * Null data sends every setter down its null branch. The image shows ic_no_image; the rating,
     * subheading, YOY row and feature list are hidden; the address and configurations are cleared;
     * tags stay as they were; and the heart is drawn as not shortlisted.
     */
    fun bind(data: ProjectTupleData?) {
        setBackgroundImage(data?.getPriceRange())
        setRating(data?.getRating())
        setAddress(data?.getPossessionStatus())
        setProjectName(data?.getProjectName())
        setConstructionStatus(data?.getSubtitle())
        setYOYText(data?.getLaunchDate())
        setUSPList(data)
        setConfigurationContainer(data?.getConfigurations())
        addTags(context, data?.getTags())
        setShortlist(data)
    }

    /**
     * Must be called for heart taps to reach the listener. Calling it again replaces both the
     * listener and the click handler.
     */
    fun setViewClickListeners(shortlistListener: ShortlistListener?) {
        iListener = shortlistListener
        (findCachedView(ViewIds.ivShortlist) as ImageView).setOnClickListener {
            onShortlistClicked(
                this, it
            )
        }
    }

    private fun onShortlistClicked(
        tupleView: ProjectTupleView, clickedView: View?
    ) {
        // The listener receives no project or state, and the heart icon and its tag are not
        // changed here.
        tupleView.iListener?.onShortlistClick()
    }

    /**
     * Implemented by the owner of the row to react to heart taps.
     */
    interface ShortlistListener {
        fun onShortlistClick()
    }
}
