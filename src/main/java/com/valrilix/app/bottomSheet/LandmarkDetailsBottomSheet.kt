/*
 * Shows a sheet with a row of landmark tags, one per key of a map from tag name to
 * LandmarkLayerTuple lists, and below it the tuples of the selected tag, sorted by road distance
 * with every second row shaded. create injects the map and an Eoi through setters before the view
 * exists, and it marks the sheet as LANDMARK_DETAILS in the arguments. setupViews then builds the
 * tags in map order, highlights the first tag and shows its tuples. Clicking a tag runs selectTag,
 * which reads the tag's visible text as the map key, refills the tuple list and moves the
 * highlight. The EOI button posts an EoiEvent built from the stored Eoi, and a tap outside the
 * sheet dismisses it.
 */
package com.valrilix.app.bottomSheet

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.Eoi
import com.valrilix.app.pd_revamp.model.LandmarkLayerTuple
import com.valrilix.app.pd_revamp.model.UiModel.PDEOIModel
import com.valrilix.app.xid_revamp.event.EoiEvent
import java.util.Collections

class LandmarkDetailsBottomSheet : BottomSheetBaseFragment(), BottomSheetListener {

    private var landmarkMap: HashMap<String, List<LandmarkLayerTuple>>? = null
    private var eoi: Eoi? = null
    private var tuples: List<LandmarkLayerTuple>? = null
    private val rowGap = 5
    private val cornerRadius = 110
    private var extras = HashMap<String, Any>()

    companion object {
        fun create(
            pdLandmarkDetailBottomSheetModel: LinkedHashMap<String, List<LandmarkLayerTuple>>,
            eoi: Eoi
        ): LandmarkDetailsBottomSheet {
            val args = Bundle()
            val frag = LandmarkDetailsBottomSheet().apply {
                // The map and Eoi live only in fields set here, not in the Bundle, so they must be
                // set on this instance before onViewCreated calls setupViews.
                setLandmarkMap(pdLandmarkDetailBottomSheetModel)
                setEoi(eoi)
                setTuples(getTuples())
            }
            args.apply {
                putSerializable(
                    "FOOTER_DATA",
                    BottomSheetUiData.BaseData(
                        null,
                        null,
                        BottomSheetUiData.SheetType.LANDMARK_DETAILS,
                        null,
                        null,
                        true
                    )
                )
            }
            frag.arguments = args
            return frag
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.landmark_details_bottom_sheet,
            container,
            false
        )
        // the sheet root is expected to be a trackable view
        view as TrackableView2
        // The cast throws if the layout root is not a TrackableView2, so it acts as a check on the
        // layout.
        return view
    }

    private fun compareByDistance(
        tuple1: LandmarkLayerTuple,
        tuple2: LandmarkLayerTuple
    ): Int {
        val distanceA = tuple1.roadDistance
        val distanceB = tuple2.roadDistance
        // Distances 2.5 and 1.0 give a positive result, so 1.0 sorts first. If either distance is
        // null, the pair is reported as equal.
        return if (distanceA != null && distanceB != null) {
            distanceA.compareTo(distanceB)
        } else {
            0
        }
    }

    private fun showTuples(tupleContainer: LinearLayout, tagData: String) {
        // Clearing first lets this run on every tag switch without stacking old rows under new
        // ones.
        tupleContainer.removeAllViews()
        // Toggles between 0 and 1 for each row. The first row keeps its background, the second is
        // shaded, the third is plain again, and so on.
        var rowIndicatorFlag = 0 // used to differentiate between alternate rows when highlighted
        // sorting list based on distance
        Collections.sort(landmarkMap?.get(tagData)) { tuple1, tuple2 ->
            compareByDistance(tuple1, tuple2)
        }

        // The sort above reorders the list stored in landmarkMap itself, so this loop, and any
        // later read of the same key, sees rows nearest first.
        landmarkMap?.get(tagData)?.forEachIndexed { _, tuple ->
            val tupleItem = LayoutInflater.from(context)
                .inflate(R.layout.pd_landmark_bottomsheet_tuple, tupleContainer, false)
                .findViewById<ConstraintLayout>(R.id.tupleView)
            val tuplePlace = tupleItem.findViewById<TextView>(R.id.tv)
            val tupleDistance = tupleItem.findViewById<TextView>(R.id.tupleDistance)
            tuplePlace.text = tuple.text
            // A distance of 1.2 renders as "1.2 km". A null distance hides the field with
            // INVISIBLE, which keeps its space so rows stay aligned.
            tupleDistance.text = "${tuple.roadDistance?.toString()} km"
            if (tuple.roadDistance == null)
                tupleDistance.visibility = View.INVISIBLE
            //to differentiate between alternate rows on highlighted parent/tag item
            if (rowIndicatorFlag == 0) {
                rowIndicatorFlag++
            } else {
                tupleItem.setBackgroundColor(Color.parseColor("#F9F9FB"))
                rowIndicatorFlag--
            }
            tupleContainer.addView(tupleItem)
        }
    }

    override fun onOutsideBottomSheetClick(
        sheetData: BottomSheetUiData.BaseData?,
        sheet: BottomSheetBaseFragment
    ) {
        // A tap outside is the one listener callback here that closes the sheet.
        dismiss()
    }

    override fun onBottomSheetFooterClick(
        view: View?,
        sheetData: BottomSheetUiData.BaseData?,
        sheet: BottomSheetBaseFragment
    ) {
    }

    override fun onBackPressed(
        sheetData: BottomSheetUiData.BaseData?,
        sheetType: String?
    ) {
    }

    override fun onBottomSheetHidden(
        sheetData: BottomSheetUiData.BaseData?,
        sheetType: String?
    ) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is built entirely from fields set before attachment, and savedInstanceState is
        // not used.
        setupViews(view)
    }

    private fun selectTag(tupleContainer:  LinearLayout, tagHolder: NNLinearLayout, view: View){
        val description = view.findViewById<TextView>(R.id.description)
        val underline = view.findViewById<View>(R.id.underline)
        val image = view.findViewById<ImageView>(R.id.image)

        // The tag's displayed text doubles as the landmarkMap key, because setupViews writes each
        // key into the tag's description.
        showTuples(tupleContainer, description.text.toString())
            description.typeface =
                ValriLix.getDataFactory().getTypefaceProvider().getSelectedTypeface()

        // reset all tags from Blue to black
        for (i in tagHolder.childCount.downTo(1)) {
            // Counting down from childCount to 1 with i - 1 visits every tag index from last to
            // first. This reset also covers the clicked tag, so it must run before that tag is
            // highlighted below, or it would undo the highlight.
            val descriptionTb =
                tagHolder.getChildAt(i - 1).findViewById<TextView>(R.id.description)
            val underlineTb =
                tagHolder.getChildAt(i - 1).findViewById<View>(R.id.underline)
            val imageTb =
                tagHolder.getChildAt(i - 1).findViewById<ImageView>(R.id.image)
            descriptionTb.typeface =
                ValriLix.getDataFactory().getTypefaceProvider().getDefaultTypeface()
            descriptionTb.setTextColor(resources.getColor(R.color.Ng600))
            underlineTb.visibility = View.INVISIBLE
            imageTb.setColorFilter(resources.getColor(R.color.Ng400))
        }
        // making the tab view blue
        description.typeface =
            ValriLix.getDataFactory().getTypefaceProvider().getSelectedTypeface()
        // The highlight colour here matches the one setupViews gives the first tag's underline and
        // icon.
        description.setTextColor(Color.parseColor("#2B85E6"))
        underline.setBackgroundColor(Color.parseColor("#2B85E6"))
        underline.visibility = View.VISIBLE
        image.setColorFilter(Color.parseColor("#2B85E6"))

    }

    fun setupViews(view: View) {

        val eoiBtn: NNLinearLayout = view.findViewById(R.id.eoi_button)
        //container to hold tuples
        val tupleContainer = view.findViewById<LinearLayout>(R.id.container)
        //container to hold landmark tags
        val tagHolder = view.findViewById<NNLinearLayout>(R.id.landmarks_container)
        // Both containers are emptied so that calling setupViews again rebuilds the tags and
        // tuples instead of adding duplicates.
        tagHolder.removeAllViews()
        tupleContainer.removeAllViews()

        // Only the tag with index 0 gets the initial highlight. create takes a LinkedHashMap, so
        // this is the first key inserted.
        var tagRowIndicator = 0 // used as flag to identify first view in tag container

        landmarkMap?.forEach { (landmark, tuples) ->
            //View construction for individual landmark tabs
            val tagView = LayoutInflater.from(context)
                .inflate(
                    R.layout.bottom_sheet_landmark_scroll_tag,
                    tagHolder,
                    false
                )
                .findViewById<LinearLayout>(R.id.landmark_details_tag_view)

            val landmarkTypeImage = tagView.findViewById<ImageView>(R.id.image)
            val tagDescription = tagView.findViewById<TextView>(R.id.description)
            val underline = tagView.findViewById<View>(R.id.underline)

            underline.visibility = View.INVISIBLE

            tagDescription.text = landmark

            val n9GlideImageLoader = N9GlideImageLoader(context)
            //landmark tab icon preparation
            val publicUrl = tuples[0].icon?.replace(".png", "Inactive.png")
                ?: "oldhmeInactive.png"
            // If the image fails to load, the atm_inactive drawable is shown instead.
            n9GlideImageLoader.loadWithErrorImage(
                publicUrl,
                landmarkTypeImage,
                R.drawable.atm_inactive
            )

            tagHolder.addView(tagView)

            // specifically for very first view
            if (tagRowIndicator == 0) {
                underline.visibility = View.VISIBLE
                underline.setBackgroundColor(Color.parseColor("#2B85E6"))
                landmarkTypeImage.setColorFilter(Color.parseColor("#2B85E6"))
                // The first tag shows its tuples at once, so the sheet never opens with an empty
                // list.
                showTuples(tupleContainer, landmark) // to populate tuples for first attraction type
            }
            tagRowIndicator++

            tagView.setOnClickListener {
                // `it` is the clicked tag view, which selectTag uses both as the source of the map
                // key and as the tag to highlight.
                selectTag(tupleContainer, tagHolder, it)
            }
        }

        val tvEoi: NNTextView = eoiBtn.findViewById(R.id.tv_btn)
        // A null Eoi leaves the button label empty.
        tvEoi.text = eoi?.label

        eoiBtn.setOnClickListener {
            postEoiClick(it)
        }
    }
    private fun postEoiClick(view: View){
        // The click ignores the view and sends the stored Eoi, mapped to PDEOIModel, on the bus
        // with the about-property section name.
        val pdLandmarkDetailEoiModel = PDEOIModel.from(eoi)
        EoiEvent(
            pdLandmarkDetailEoiModel,
            PdSectionName.RES_ABOUT_PROPERTY.sectionName,
            ""
        ).post()
    }

    fun setLandmarkMap(landmarkMap: HashMap<String, List<LandmarkLayerTuple>>?) {
        this.landmarkMap = landmarkMap
    }

    fun setEoi(eoi: Eoi?) {
        this.eoi = eoi
    }

    fun setTuples(tuples: List<LandmarkLayerTuple>?) {
        this.tuples = tuples
    }

    fun getTuples(): List<LandmarkLayerTuple>? {
        return tuples
    }
}
