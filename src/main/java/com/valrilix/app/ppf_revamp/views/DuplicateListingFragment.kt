/*
 * Shows a bottom sheet for a property passed in as similar, with a revive button and a reload row
 * for when its details are unavailable. onCreate reads the property and a listing id from the
 * arguments, takes the activity-scoped view model and subscribes to the repository's result and
 * error streams. onViewCreated then either binds the passed property or shows the reload row.
 * Tapping reload asks the repository to fetch again by the listing id; the observers then bind the
 * first returned property or fall back to the reload row.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.ppf_revamp.model.SrpTupleResponse
import com.valrilix.app.ppf_revamp.repo.ListingRepository
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel

class DuplicateListingFragment : BottomSheetBaseFragment() {


    /**
     * Set only when the arguments carry a non-null model; while it is null, the view starts with
     * the reload row.
     */
    private var similarProperty: PropertiesModel?=null
    /**
     * Id sent with each reload request; it may be null, because newInstance accepts a null id.
     */
    private var propId: String?=null
    /**
     * Shared with the host activity through its ViewModelProvider. It is null if there was no
     * activity during onCreate, and then tracking and revive do nothing.
     */
    private var ppfViewModel: PPFActivityViewModel?=null
    /**
     * A new repository is made for each fragment instance, and the observers in onCreate watch its
     * streams.
     */
    private val repository=ListingRepository()
    companion object {
        // Both values go into the arguments Bundle so they are kept when the fragment is
        // re-created; bundleOf throws for a model type a Bundle cannot hold.
        fun newInstance(similarProperty: PropertiesModel, propId: String?) = DuplicateListingFragment().apply {
            arguments = bundleOf(
                "SIMILAR_PROPERTY_MODEL" to similarProperty,
                "PROP_SPID" to propId
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.duplicate_listing,container,false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ppfViewModel = activity?.let {
            ViewModelProvider(it).get(PPFActivityViewModel::class.java)
        }
        arguments?.let {
            if(it.get("SIMILAR_PROPERTY_MODEL")!=null) {
                similarProperty = it.get("SIMILAR_PROPERTY_MODEL") as PropertiesModel
            }
            propId=it.getString("PROP_SPID")
        }
        // The fragment is the lifecycle owner, so results are delivered only while it is at least
        // started, which is after its view exists.
        repository.similarPropertiesLiveData().observe(this, Observer {
            // The pair's second element is taken to be an SrpTupleResponse. Only status code 1
            // counts as success, and any other or missing status shows the reload row.
            val similarPropertiesResponse = it.second as SrpTupleResponse
            val status = similarPropertiesResponse.status
            if (status != null && status.code == 1) {
                onPropertyLoaded(similarPropertiesResponse.properties?.firstOrNull())

            } else {
                onLoadError()
            }
        })

        // Every error emission shows the reload row, whatever its value.
        repository.errorLiveData().observe(this, Observer {
            onLoadError()
        })
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged each time the view is created, so re-creating the view logs the section view
        // again.
        ppfViewModel?.trackEvent("DUPLICATE_LISTING", "SECTION_VIEW")
        // The reload row shows when no property was passed; bindPropertyDetails hides it again
        // once a property is bound.
        similarProperty?.let { bindPropertyDetails(it) } ?: showReloadTuple()
        // The id may be null when it is passed on; results come back through the observers set up
        // in onCreate.
        requireView().findViewById<AppCompatTextView>(ViewIds.reloadTuple).setOnClickListener {
            repository.reloadProperty(propId)
        }

        // Revive uses the shown property's own id rather than propId. It does nothing when that id
        // or the view model is missing.
        requireView().findViewById<AppCompatTextView>(ViewIds.revive).setOnClickListener {
            similarProperty?.propId?.let { propId ->
                ppfViewModel?.reviveListing(propId) }
        }
    }
    /**
     * Every lookup goes through view?, so a call made while there is no view changes nothing. For
     * example, locality "Pune" with a null city gives the subtitle "In Pune, ".
     */
    private fun bindPropertyDetails(prop: PropertiesModel) {
        // Update UI with property details
            view?.findViewById<AppCompatTextView>(ViewIds.reloadTuple)?.hide()
            view?.findViewById<AppCompatTextView>(ViewIds.listingTitle)?.text =
               prop.propHeading
        view?.findViewById<AppCompatTextView>(ViewIds.listingSubtitle)?.text =
                "In ${prop.propLocality}, ${prop.cityName ?: ""}"
        view?.findViewById<AppCompatTextView>(ViewIds.priceTag)?.text =
                ValriLix.getInstance()
                    .getString(R.string.rupee_symbol) + " " + prop.property_price
        view?.findViewById<AppCompatTextView>(ViewIds.postedDate)?.text =
                "Posted on " + prop.getRawPostingDate()
            // An empty URL is passed when the photo URL is null or empty, and the same placeholder
            // drawable serves as both the loading and the error image.
            ValriLix.getImageLoader().loadWithPlaceholderAndError(
                this.activity, if (prop.photoUrl.isNullOrEmpty()) "" else prop.photoUrl,
                view?.findViewById<AppCompatImageView>(ViewIds.propImage),R.drawable.no_image_placeholder_svg,R.drawable.no_image_placeholder_svg,true)
        }
    private fun onPropertyLoaded(prop: PropertiesModel?) {
        // A success response with an empty property list gives null here, and the reload row shows.
        prop?.let { bindPropertyDetails(it) } ?: showReloadTuple()
    }

    private fun onLoadError() {
        showReloadTuple()
    }

    /**
     * requireView throws when there is no view, so this must run only while the view exists.
     */
    private fun showReloadTuple() {
        requireView().findViewById<AppCompatTextView>(ViewIds.reloadTuple).show()
    }
}
