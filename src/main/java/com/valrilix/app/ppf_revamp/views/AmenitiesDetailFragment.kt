/*
 * Shows the amenities list for the property form and writes the user's choice back into the shared
 * form data. onCreate runs initViewModel and then observeAmenities. initViewModel seeds the
 * fragment-scoped PpfListViewModel from the activity-scoped PPFActivityViewModel: it pre-selects
 * items from the ADD_AMENITIES/AMENITIES field, copies three selected values from BASIC_DETAIL and
 * PROPERTY_DETAIL into the mapper, and calls refresh(). Each non-null emission of liveItems
 * rebuilds the adapter. The add button copies the adapter's selection into the view model, mirrors
 * it onto the form field, posts AmenitiesSelectedEvent and pops back.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.ppf_revamp.adapter.AmenitiesAdapter
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.event.AmenitiesSelectedEvent
import com.valrilix.app.ppf_revamp.model.uimodels.AmenityUIModel
import com.valrilix.app.ppf_revamp.model.uimodels.SelectableChipsFieldUiModel
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.ppf_revamp.viewmodel.PpfListViewModel
import com.valrilix.app.utils.OneShotValue

class AmenitiesDetailFragment : BaseMvpFragment() {

    /**
     * Fragment-scoped, so it is created fresh for this screen, while sharedViewModel is scoped to
     * the activity and holds the whole form.
     */
    private var amenitiesViewModel: PpfListViewModel? = null
    private var amenitiesAdapter: AmenitiesAdapter? = null

    private var recyclerView: RecyclerView? = null
    private var headingView: TextView? = null
    private var subHeadingView: TextView? = null
    private var addButton: TextView? = null

    private var sharedViewModel: PPFActivityViewModel? = null
    /**
     * Latest non-null list from liveItems; it stays empty until the first emission.
     */
    private var amenities = ArrayList<AmenityUIModel>()


    private fun initViewModel() {
        sharedViewModel = ViewModelProvider(requireActivity()).get(PPFActivityViewModel::class.java)
        // Must be assigned before observeAmenities runs, since that method uses a safe call and
        // would otherwise silently register no observer.
        amenitiesViewModel = ViewModelProvider(this).get(
            PpfListViewModel::class.java
        )

        (sharedViewModel?.formDataLiveData?.value?.getValue()?.get("ADD_AMENITIES")
            ?.fields?.get(FieldType.AMENITIES.name) as? SelectableChipsFieldUiModel)?.let { field ->
            amenitiesViewModel?.setDefaultSelectedItems(field.selectableItems)
        }

        // The three mapper values are assigned before refresh() below, so they are already set
        // when it runs; a missing section or field leaves the value null.
        amenitiesViewModel?.mapper?.propertySubtype =
            sharedViewModel?.formDataLiveData?.value?.getValue()
                ?.get("BASIC_DETAIL")?.fields?.get(FieldType.PROP_TYPE.name)?.getSelectedValue()

        amenitiesViewModel?.mapper?.propertyCategory =
            sharedViewModel?.formDataLiveData?.value?.getValue()
                ?.get("BASIC_DETAIL")?.fields?.get(FieldType.RES_COM.name)?.getSelectedValue()

        amenitiesViewModel?.mapper?.buildingFlag =
            sharedViewModel?.formDataLiveData?.value?.getValue()
                ?.get("PROPERTY_DETAIL")?.fields?.get(FieldType.ANY_CONSTRUCTION_DONE.name)?.getSelectedValue()

        amenitiesViewModel?.refresh()

        // Each time the fragment is created, the shared save status is replaced with a new
        // OneShotValue holding false.
        sharedViewModel?.saveStatusLiveData?.value = OneShotValue(false)
    }

    private fun setupRecyclerView(amenities: ArrayList<AmenityUIModel>) {
        val layoutManager = WrapContentLinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL, false
        )
        // If the fragment has no context, the adapter is null and the RecyclerView gets no
        // adapter.
        amenitiesAdapter = context?.let { AmenitiesAdapter(it, amenities) }

        recyclerView?.run {
            this.layoutManager = layoutManager
            adapter = amenitiesAdapter
        }
    }

    private fun setupViews() {
        headingView?.text = "Add Amenities"
        subHeadingView?.text = "It is recommended to give more details."

        addButton?.setOnClickListener {
            // A null selection skips replaceItems, so the view model keeps its earlier items.
            amenitiesAdapter?.selectedItems?.let {
                amenitiesViewModel?.replaceItems(it)
            }

            // The as? cast gives null when the section or field is missing or of another type;
            // then the sync and the event are skipped, but the screen is still popped.
            val amenitiesField =
                sharedViewModel?.formDataLiveData?.value?.getValue()
                    ?.get("ADD_AMENITIES")?.fields?.get(FieldType.AMENITIES.name) as? SelectableChipsFieldUiModel

            // Clear the form field's flags, then mark every chosen amenity as selected in it
            amenitiesField?.selectableItems?.forEach { itt -> itt.setSelected(false) }
            amenitiesViewModel?.items?.forEach {
                // Matches by id; an item with no counterpart in the form field is ignored. Items
                // not chosen stay unselected after the clearing above.
                amenitiesField?.selectableItems?.firstOrNull { itt -> itt.getId() == it.id }?.setSelected(
                    true)
            }

            amenitiesField?.let {
                AmenitiesSelectedEvent(it).post()
            }

            // Runs on every click, whether or not the field was found.
            findNavController().popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        observeAmenities()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.ppf_amenities, container, false)

        recyclerView = rootView.findViewById(R.id.rv_amenity)
        headingView = rootView.findViewById(R.id.ppfFormHeading)
        subHeadingView = rootView.findViewById(R.id.ppfFormSubHeading)
        addButton = rootView.findViewById(R.id.tv_add)
        // Called after the lookups above because it sets the click listener on addButton.
        setupViews()

        return rootView
    }

    private fun observeAmenities() {
        // Tied to the fragment's lifecycle, because it is registered in onCreate; a null emission
        // leaves the current list and adapter in place.
        amenitiesViewModel?.liveItems?.observe(this) {
            if (it != null) {
                amenities = it
                setupRecyclerView(amenities)
            }
        }
    }
}
