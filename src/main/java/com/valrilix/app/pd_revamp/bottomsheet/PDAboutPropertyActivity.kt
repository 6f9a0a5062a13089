/*
 * Shows a full-page "read more" view of a property's about section: the full description, meal
 * options, house rules and an enquiry button. onCreate runs setExtras, initView and initData in
 * that order. setExtras fills item, title and showFrom from the intent, and initView caches the
 * section views. initData then binds the page, calls bindMealsData and bindHouseRulesData, and may
 * scroll to one section. Tapping the button posts an EoiEvent that carries the item's eoi data.
 */
package com.valrilix.app.pd_revamp.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.extensions.gone
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.UiModel.PDAboutPropertyUiModel
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

class PDAboutPropertyActivity : BaseActivity() {
    /**
     * Set from the TITLE extra and shown as the action bar title.
     */
    var title: String? = null
    /**
     * Set from the SUB_HEADER_NAME extra; "MEALS" scrolls to the meal section, and any other
     * non-null value scrolls to house rules.
     */
    var showFrom: String? = null

    private var item: PDAboutPropertyUiModel? = null
    private var mealOptionsLayout: LinearLayout? = null
    private var houseRulesLayout: LinearLayout? = null
    private var descriptionTextView: TextView? = null
    var eoiData: EoiData? = null

    /**
     * The order matters. The layout must be set before any findViewById, setExtras must fill item
     * before initData reads it, and initView must cache the section layouts before the bind
     * methods change their visibility.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pd_about_property_read_more_layout)
        setExtras()
        initView()
        initData()
    }

    /**
     * Delegates to the standard back handling; any exception it throws is caught and dropped, so
     * the call returns normally.
     */
    override fun handleBackPressed() {
        try{
            onBackPressed()
        } catch (e: Exception) {
        }
    }

    private fun initData() {
        // With no item the text is set to null, which leaves the view empty.
        descriptionTextView?.text = item?.fullText

        findViewById<View>(R.id.divider_under_house_rules).gone()

        // The enquiry button's label comes from item.eoi.eoiTitle and stays empty when that is
        // null.
        val eoiButton = findViewById<View>(ViewIds.eoi_button)
        eoiButton.findViewById<NNTextView>(R.id.tv_btn).text = item?.eoi?.eoiTitle

        val tb = findViewById<Toolbar>(R.id.toolbar)
        tb.elevation = 0f
        // setSupportActionBar has to run before supportActionBar is read, or the up arrow and
        // title calls below act on null; zero elevation removes the toolbar shadow.
        setSupportActionBar(tb)
        if (supportActionBar != null)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

        tb.visibility = View.VISIBLE
        supportActionBar?.title = title
        supportActionBar?.title = title

        bindMealsData()
        bindHouseRulesData()

        // The scroll is posted so it runs after layout, when bottom holds the real position;
        // before layout it would read 0. For example, "MEALS" sets scrollY to the meal layout's
        // bottom, so that section ends at the top of the viewport.
        showFrom?.let {
            val sv = findViewById<ScrollView>(R.id.scroll_view)
            if (showFrom == "MEALS") {
                val tv = findViewById<LinearLayout>(R.id.meal_options_layout)
                sv.post { sv.scrollTo(0, tv.bottom) }
            } else  {
                val tv = findViewById<LinearLayout>(R.id.house_rules_layout)
                sv.post { sv.scrollTo(0, tv.bottom) }
            }
        }


        // Posts the item's eoi (possibly null) tagged with the about-property section name and an
        // empty third value.
        eoiButton.setOnClickListener {
            EoiEvent(
                item?.eoi,
                PdSectionName.RES_ABOUT_PROPERTY.sectionName,
                ""
            ).post()
        }
    }

    private fun initView() {
        descriptionTextView = findViewById<NNTextView>(ViewIds.tv_description)
        mealOptionsLayout = findViewById(ViewIds.meal_options_layout)
        houseRulesLayout = findViewById(ViewIds.house_rules_layout)
    }

    /**
     * The whole read is in one try block. If FRAGMENT_DATA holds another type, the cast throws,
     * and title and showFrom are then never read, so both stay null.
     */
    private fun setExtras() {
        intent.extras?.let { extras ->
            try {
                item = extras.get("FRAGMENT_DATA") as PDAboutPropertyUiModel?
                title = extras.getString("TITLE")
                showFrom = extras.getString("SUB_HEADER_NAME")
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The house-rules layout is made visible only when heading is non-empty; a subHeading or
     * bullets alone are bound into a layout that may stay hidden.
     */
    fun bindHouseRulesData() {
        if (item?.houseRules != null) {
            if (!AppUtils2.utils.isNullOrEmpty(item?.houseRules?.heading)) {
                houseRulesLayout?.visibility = View.VISIBLE

                findViewById<TextView>(R.id.title).apply {
                    text = item?.houseRules?.heading
                    visibility = View.VISIBLE
                }
            }

            if (!AppUtils2.utils.isNullOrEmpty(item?.houseRules?.subHeading)) {
                findViewById<TextView>(R.id.sub_title).apply {
                    text = item?.houseRules?.subHeading
                    visibility = View.VISIBLE
                }
            }

            // The icon is loaded only for a non-empty URL; otherwise the ImageView keeps its
            // layout default.
            if (!AppUtils2.utils.isNullOrEmpty(item?.houseRules?.icon)) {
                N9GlideImageLoader(this).loadWithAppContext(
                    item?.houseRules?.icon,
                    findViewById<ImageView>(R.id.house_rules_image)
                )
            }

            // With neither heading nor subHeading, the view with id image is removed from layout.
            if (AppUtils2.utils.isNullOrEmpty(item?.houseRules?.subHeading) && AppUtils2.utils.isNullOrEmpty(item?.houseRules?.heading)) {
                findViewById<View>(R.id.image).gone()
            }

            item?.houseRules?.bullets?.let { houseRules ->
                findViewById<NNLinearLayout>(R.id.house_rules_list_holder).apply {
                    // Existing rows are cleared first, so binding again does not duplicate
                    // bullets.
                    removeAllViews()
                    for (hr in houseRules) {
                        val view =
                            LayoutInflater.from(this@PDAboutPropertyActivity).inflate(
                                R.layout.pd_meal_options_bullet_list, this, false
                            )
                        val bulletItem =
                            view.findViewById<RelativeLayout>(R.id.pd_meal_options_bullet_item)
                        val bullet = bulletItem.findViewById<TextView>(R.id.bulletIcon)
                        val text = bulletItem.findViewById<TextView>(R.id.text)
                        val subtext = bulletItem.findViewById<TextView>(R.id.subtext)

                        // getBulletIcon maps the bullet type to a drawable; a null result falls
                        // back to pd_bullet_dot.
                        val bulletIcon = AppUtils2.utils.getBulletIcon(hr.type)
                        bullet.background = getDrawable(bulletIcon ?: R.drawable.pd_bullet_dot)
                        if (!AppUtils2.utils.isNullOrEmpty(hr.text))
                            text.text = hr.text
                        else
                            text.visibility = View.GONE

                        if(!AppUtils2.utils.isNullOrEmpty(hr.subText))
                            // The separator is appended directly after the sub text in the same
                            // view.
                            subtext.text = "${hr.subText}${hr.separator}"
                        else
                            subtext.visibility = View.GONE

                        // A row with neither text nor sub text also hides its dot, so it takes no
                        // visible space.
                        if (AppUtils2.utils.isNullOrEmpty(hr.subText) && AppUtils2.utils.isNullOrEmpty(hr.text)) {
                            bullet.visibility = View.GONE
                        }
                        addView(bulletItem)
                    }
                }
            }
        }
    }

    /**
     * Unlike house rules, the meal section is shown whenever meals is non-null, even if it has no
     * heading; the heading view itself appears only for a non-empty heading.
     */
    fun bindMealsData() {
        if (item?.meals != null) {
            mealOptionsLayout?.visibility = View.VISIBLE
            val mealHeading = findViewById<TextView>(ViewIds.meal_options_title)
            // meal heading
            if (!AppUtils2.utils.isNullOrEmpty(item?.meals?.heading)) {
                mealHeading.visibility = View.VISIBLE
                mealHeading.text = item?.meals?.heading
            }
        }

        // Each tuple becomes one row with an icon and a description; a null icon or text leaves
        // that view at its layout default.
        item?.meals?.tuples?.let { tuples ->
            findViewById<NNLinearLayout>(ViewIds.meal_options_tuple_container).apply {
                removeAllViews()

                for (tuple in tuples) {
                    val view =
                        LayoutInflater.from(this@PDAboutPropertyActivity).inflate(
                            R.layout.pd_meal_options_tuple_item, this, false
                        )
                    val tupleView =
                        view.findViewById<LinearLayout>(R.id.pd_meal_options_tuple_item)
                    val image = tupleView.findViewById<NNImageView>(R.id.image)
                    if (tuple.icon != null) {
                        N9GlideImageLoader(this@PDAboutPropertyActivity).loadWithAppContext(tuple.icon, image)
                    }
                    val tupleDescription = tupleView.findViewById<NNTextView>(R.id.description)
                    if (tuple.text != null) {
                        tupleDescription.text = tuple.text
                    }
                    addView(tupleView)
                }
            }
        }

        // The bullet container is made visible whenever the list is non-null, even if it is empty.
        // Each row follows the same icon, text and sub-text rules as the house-rules bullets.
        item?.meals?.bullets?.let { bullets ->
            findViewById<LinearLayout>(R.id.meal_options_bullet_container).apply {
                removeAllViews()
                visibility = View.VISIBLE
                for (b in bullets) {
                    val view =
                        LayoutInflater.from(this@PDAboutPropertyActivity).inflate(
                            R.layout.pd_meal_options_bullet_list, this, false
                        )
                    val bulletItem =
                        view.findViewById<RelativeLayout>(R.id.pd_meal_options_bullet_item)
                    val bullet = bulletItem.findViewById<TextView>(R.id.bulletIcon)
                    val text = bulletItem.findViewById<TextView>(R.id.text)
                    val subtext = bulletItem.findViewById<TextView>(R.id.subtext)

                    val bulletIcon = AppUtils2.utils.getBulletIcon(b.type)
                    bullet.background = getDrawable(bulletIcon ?: R.drawable.pd_bullet_dot)
                    if (!AppUtils2.utils.isNullOrEmpty(b.text))
                        text.text = b.text
                    else
                        text.visibility = View.GONE

                    if(!AppUtils2.utils.isNullOrEmpty(b.subText))
                        subtext.text = "${b.subText}${b.separator}"
                    else
                        subtext.visibility = View.GONE

                    if (AppUtils2.utils.isNullOrEmpty(b.subText) && AppUtils2.utils.isNullOrEmpty(b.text)) {
                        bullet.visibility = View.GONE
                    }

                    addView(bulletItem)
                }
            }

        }
    }
}
