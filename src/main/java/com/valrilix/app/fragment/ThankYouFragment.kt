/*
 * Shows a confirmation screen after an enquiry, built from a serialized payload and page
 * identifier passed in the fragment arguments. onViewCreated reads both, fills the user and
 * advertiser panel, and starts up to two DataFetcher requests: recommendations, only when the
 * payload's proModel is a PropertiesModel, and a campaign banner. Each response comes back through
 * a DataFetchListener that fills a horizontal RecyclerView or reveals the banner. The fragment is
 * registered on the app event bus from onCreate to onDestroy, so a tuple-click event opens
 * PropertyDetailActivity, but only once similarProperties has been filled by the recommendation
 * response. Clickstream events are sent for the recommendation section view, tuple clicks, the
 * close button and banner clicks.
 */
package com.valrilix.app.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.PropertyDetailActivity
import com.valrilix.app.adapter.RecommendedPropertiesAdapter
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNConstraintLayout
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.eventbus.AppEventBus
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.homepage_v2.models.CampaignPostModel
import com.valrilix.app.homepage_v2.models.RentalServicesResponse
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.EOIData
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.ModifyMobileNumberEvent
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertyRecomGroupingModel
import com.valrilix.app.model.PropertyTupleClickEvent
import com.valrilix.app.model.RentalAgreementClickEvent
import com.valrilix.app.ui.CircularImageView
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ClickstreamEventBuilder
import com.valrilix.app.utils.CommonUtils
import com.valrilix.app.utils.SessionUtils
import com.valrilix.app.utils.SpacingItemDecoration2
import com.valrilix.app.eoi.EoiActions
import java.util.ArrayList
import java.util.HashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@StabilityInferred(parameters = 0)
class ThankYouFragment : BasePageFragment() {

    /**
     * Read from the arguments in onViewCreated. When it is null, no request is started and the
     * thank-you layer is not filled.
     */
    private var eoiPropertyData: EOIPropertyData? = null
    /**
     * Set only by showSimilarProperties, from the first recommendation group. Until then, a tuple
     * click only hides the recommendations heading, and getPropIds returns null.
     */
    private var similarProperties: ArrayList<PropertiesModel?>? = null
    /**
     * Captured in onAttach and used to start activities, finish the screen and open chat. It is
     * lateinit, so reading it before attach throws.
     */
    private lateinit var activity: Activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        this.activity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets onPropertyTupleClick receive events. The matching unregister in
        // onDestroy stops the bus from keeping a destroyed fragment.
        AppEventBus.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppEventBus.getInstance().unregister(this)
    }

    override fun createPresenter() {
        setSection("THANK_YOU")
    }

    /**
     * Handled on the main thread because it touches views and starts an activity. The event's pos
     * must be a valid index into similarProperties, or get throws. Tracking reports it 1-based, so
     * pos 0 is sent as position 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPropertyTupleClick(propertyTupleClickEvent: PropertyTupleClickEvent) {
        if (!CommonUtils.isEmptyList(similarProperties)) {
            trackPropertyTupleClick(
                "COLLAB",
                "COLLABPROP",
                similarProperties,
                propertyTupleClickEvent.pos,
                similarProperties?.get(propertyTupleClickEvent.pos),
                "TUPLE"
            )
            // initialItem carries the clicked index and mPostingData carries the recommended
            // property ids. The detail screen receives both together with the referrer extras.
            val intent: Intent = Intent(activity, PropertyDetailActivity::class.java)
            intent.putExtra("IS_FROM_EOI_RECOMMENDATION", true)
            intent.putExtra("initialItem", propertyTupleClickEvent.pos)
            intent.putExtra("CS_TRACKING_REFERRER", "EOI_THANKYOU")
            intent.putExtra("REFERRER_SECTION", "COLLABPROP")
            intent.putExtra("KEY_STRING_EXTRA_VAMSOURCE", "_EOI_RECOMMENDATION")
            intent.putExtra("mPostingData", getPropIds())
            activity.startActivity(intent)
        } else {
            // With no recommendations loaded, the heading is hidden instead of opening anything.
            view?.findViewById<TextView>(ViewIds.tv_similar_prop)?.hide()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_eoi_pd_thankyou_layer,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        eoiPropertyData = arguments?.getSerializable("KEY_EOI_DATA") as EOIPropertyData?

        val data = arguments!!.getSerializable("KEY_PAGE_IDENTIFIER_MODEL")
        // Any stored object that is not a PageIdentifierModel is treated as no page identifier.
        val pageIdentifierModel =
            if (data is PageIdentifierModel) data else null
        setPageIdentifierModel(pageIdentifierModel)
        // All three steps are skipped when the payload is missing. setupThankYouLayer can call
        // requireView here because onCreateView has already returned the inflated layout.
        eoiPropertyData?.let {
            fetchRentalServices(it.preference, it.sellerInfo?.cityId)
            if (it.proModel is PropertiesModel) {
                fetchSimilarProperties()
            }
            setupThankYouLayer()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupThankYouLayer() {
        // Logged-in users get their stored first name, user name and mobile. Guests get the guest
        // values, for all three fields.
        val sellerPref = if (ValriLix.isLoggedIn()) ValriLix.getLoggedInFirstName() else ValriLix.getGuestFirstName()
        val profName = if (ValriLix.isLoggedIn()) ValriLix.getLoggedInUserName() else ValriLix.getGuestUserName()
        val profNumber = if (ValriLix.isLoggedIn()) ValriLix.getLoggedInMobile() else ValriLix.getGuestMobile()

        // The first name is joined directly to the resource text with no separator. It is
        // overwritten at the type-2 check below.
        requireView().findViewById<TextView>(ViewIds.tv_thankyou_layer_msg).text =
            "$sellerPref${getString(R.string.thankyou_layer_msg)}"

        val profileUser = eoiPropertyData?.sellerInfo
        val advertiserDetails = eoiPropertyData?.eoiContactDeatil
        // The seller block is filled only when the seller has a profileName. The name shown is
        // ownerName from the contact details, not profileName. Otherwise the name, company and
        // image keep their layout defaults.
        val isNullOrEmpty = CommonUtils.isNullOrEmpty(profileUser?.profileName)
        if (!isNullOrEmpty) {
            val classLabel = profileUser?.classLabel
            profileUser?.profileName

            requireView().findViewById<TextView>(ViewIds.eoi_seller_name)
                .setText(advertiserDetails?.ownerName)
            if (!CommonUtils.isNullOrEmpty(profileUser?.companyName)) {
                requireView().findViewById<TextView>(ViewIds.eoi_seller_company)
                    .setText(profileUser?.companyName)
            }

            // When the class label is "owner" (any case), the company text is replaced by the
            // owner string even if companyName was set, and the view is forced visible.
            if ("owner".equals(classLabel, ignoreCase = true)) {
                requireView().findViewById<TextView>(ViewIds.eoi_seller_company)
                    .setText(getString(R.string.owner))
                view?.findViewById<TextView>(ViewIds.eoi_seller_company)?.visibility = View.VISIBLE
            }

            // A profile image equal to "blank" (any case) counts as missing. Both branches use the
            // same class-based icon: as the placeholder, or as the image itself. A null label
            // becomes an empty string.
            if (!CommonUtils.isNullOrEmpty(profileUser?.profileImage)
                && !"blank".equals(profileUser?.profileImage, ignoreCase = true)
            ) {
                ValriLix.getImageLoader().loadImageWithPlaceholder(
                    activity,
                    profileUser?.profileImage,
                    requireView().findViewById<CircularImageView>(ViewIds.eoi_seller_image),
                    EoiFormFragment.getIconResource(classLabel.orEmpty()),
                    true
                )
            } else {
                requireView().findViewById<CircularImageView>(ViewIds.eoi_seller_image)
                    .setImageResource(EoiFormFragment.getIconResource(classLabel.orEmpty()))
            }
        }

        // Rows are cleared before they are added, so calling setup again does not duplicate
        // numbers. Up to three rows are added, and null or empty numbers add nothing.
        requireView().findViewById<LinearLayout>(ViewIds.ll_mobile_container).removeAllViews()
        addContactNumberView(advertiserDetails?.ownerMobile)
        addContactNumberView(advertiserDetails?.altMobile)
        addContactNumberView(advertiserDetails?.altMobile2)
        // Shown as "mobile | name" with the values chosen above.
        requireView().findViewById<TextView>(ViewIds.tv_user_info).text = "$profNumber | $profName"

        // When getEOITYpe() returns 2, the message set earlier is replaced by a different resource
        // string after the same first name.
        if (eoiPropertyData?.getEOITYpe() == 2) {
            requireView().findViewById<TextView>(ViewIds.tv_thankyou_layer_msg).setText(
                "$sellerPref${getString(R.string.thank_you_layer_contact_msg_pd)}"
            )
        }

        // The close click sends tracking first, then finishes the host activity.
        requireView().findViewById<ImageView>(ViewIds.back)
            .setOnClickListener {
                updateSectionAndTrack("CLOSE", "CLICK")
                activity.finish()
            }
        // The edit action posts a ModifyMobileNumberEvent with "isEdit". It is shown only to
        // guests. INVISIBLE keeps its space in the layout for logged-in users.
        requireView().findViewById<TextView>(ViewIds.tv_edit).setOnClickListener {
            AppEventBus.getInstance().post(ModifyMobileNumberEvent("isEdit"))
        }
        if (ValriLix.isLoggedIn()) {
            requireView().findViewById<TextView>(ViewIds.tv_edit).setVisibility(View.INVISIBLE)
        } else {
            requireView().findViewById<TextView>(ViewIds.tv_edit).setVisibility(View.VISIBLE)
        }
    }

    private fun fetchSimilarProperties() {
        var url: String? = null
        // The URL is built in three steps: the base recommendation URL for the property and
        // profile, then the query string from CommonUtils.getQSForNNPropIds, then the literal
        // "EOI_THANKYOU" appended as-is.
        url = ApiUrls.getMoreRecommendationsUrl(
            eoiPropertyData?.propertyID,
            eoiPropertyData?.profileId,
            "ANDROID_THANKYOULAYER"
        )
        url = "$url${CommonUtils.getQSForNNPropIds()}"
        url += "EOI_THANKYOU"

        // The response is delivered to createRecommendationListener, which hands it to
        // showSimilarProperties.
        DataFetcher.fetch(
            DataRequest.Builder(
                url,
                createRecommendationListener(),
                PropertyRecomGroupingModel::class.java,
                135
            )
                .setOfflineExpiryTime(3)
                .build()
        )
    }

    private fun showSimilarProperties(model: PropertyRecomGroupingModel?) {
        try {
            // Only the first recommendation group is used. A cast failure or other exception is
            // caught and printed, leaving the list hidden.
            model?.recommendationData?.let {
                if (!it.isNullOrEmpty()) {
                    view?.findViewById<TextView>(ViewIds.tv_similar_prop)?.show()
                    // This assignment makes later tuple clicks and getPropIds work against this
                    // list.
                    similarProperties =
                        (model.recommendationData[0] as PropertyRecomGroupingModel.RecommendationData).propertiesModels
                    val recommendedPropertyAdapter =
                        RecommendedPropertiesAdapter(similarProperties as ArrayList<PropertiesModel>?)
                    view?.findViewById<RecyclerView>(ViewIds.rv_similar_prop)
                        ?.addItemDecoration(SpacingItemDecoration2(10))

                    view?.findViewById<RecyclerView>(ViewIds.rv_similar_prop)
                        ?.layoutManager = LinearLayoutManager(
                        context, RecyclerView.HORIZONTAL, false
                    )
                    view?.findViewById<RecyclerView>(ViewIds.rv_similar_prop)?.adapter =
                        recommendedPropertyAdapter
                    // The section-view event is sent only after the adapter is set, and only when
                    // the recommendation data is non-empty.
                    sendRecommendationViewTracking(
                        similarProperties,
                        "COLLABPROP",
                        "COLLAB"
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The default parent is looked up at each call, so the fragment must have a view at that
     * point.
     */
    private fun addContactNumberView(
        profNumber: String?,
        parent: LinearLayout = requireView().findViewById(ViewIds.ll_mobile_container)
    ) {
        // Null or empty numbers add no row.
        if (!CommonUtils.isNullOrEmpty(profNumber)) {
            val contactViewNumberText =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.eoi_pd_thank_you_mobile_layout, parent, false
                )
            var number: String? = ""
            // A comma-separated value keeps only the part before the first comma, and "+" is added
            // when missing. "123,456" becomes "+123" and "+44" stays "+44". ",456" gives an empty
            // number, which dialNumber then ignores.
            if (!profNumber!!.contains(",")) {
                if (!CommonUtils.isNullOrEmpty(profNumber) && !profNumber.startsWith("+")) {
                    number = "+$profNumber"
                } else {
                    number = profNumber
                }
                contactViewNumberText.findViewById<TextView>(ViewIds.tv_number).setText(number)
            } else {
                var splitNumber = profNumber.substring(0, profNumber.indexOf(","))

                if (!CommonUtils.isNullOrEmpty(splitNumber) && !splitNumber.startsWith("+")) {
                    number = "+$splitNumber"
                } else {
                    number = splitNumber
                }
                contactViewNumberText.findViewById<TextView>(ViewIds.tv_number)
                    .setText(number)
            }

            // A fixed copy of number is taken for the click lambda.
            val callNum = number
            contactViewNumberText.findViewById<TextView>(ViewIds.tv_number).setOnClickListener {
                dialNumber(callNum)
            }

            // The chat action is shown unless getEOITYpe() returns 16. It passes the whole payload
            // to EoiActions, not the number on this row.
            if (eoiPropertyData?.getEOITYpe() != 16) {
                contactViewNumberText.findViewById<TextView>(ViewIds.tv_chat).visibility = View.VISIBLE
                contactViewNumberText.findViewById<ImageView>(ViewIds.iv_whats).visibility = View.VISIBLE
                contactViewNumberText.findViewById<TextView>(ViewIds.tv_chat).setOnClickListener {
                    eoiPropertyData?.let { eoiPropertyData ->
                        EoiActions.startWhatsAppChat(eoiPropertyData, activity as FragmentActivity)
                    }
                }
            }

            parent.addView(contactViewNumberText)
        }
    }

    private fun createRecommendationListener(): DataFetchListener {
        return object : DataFetchListener {
            override fun onDataFetched(request: DataRequest, model: ApiBaseResponse) {
                // The cast to PropertyRecomGroupingModel sits outside showSimilarProperties' try
                // block. A response of another type throws here.
                showSimilarProperties(model as PropertyRecomGroupingModel)
            }

            override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
            }
        }
    }

    /**
     * Empty numbers are ignored. ACTION_DIAL opens the dialer prefilled with the "tel:" URI and
     * does not place the call.
     */
    private fun dialNumber(callNum: String?) {
        if (!CommonUtils.isNullOrEmpty(callNum)) {
            run {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$callNum")
                startActivity(intent)
            }
        }
    }

    /**
     * When the page identifier has custom data, it is merged into the event's custom tracking map.
     * Otherwise the map is left unchanged.
     */
    private fun attachPageCustomData(model: TrackingModel2) {
        getPageIdentifierModel()?.customData?.let { model.getCustomTracking().putAll(it) }
    }

    /**
     * Reports that the recommendation section was shown. The section is the page's sectionName
     * plus "." and the given section, for example "<sectionName>.COLLABPROP". Any exception is
     * logged rather than thrown.
     */
    private fun sendRecommendationViewTracking(
        similarProperties: ArrayList<PropertiesModel?>?,
        section: String,
        source: String?
    ) {
        try {
            val action = CsAction.ActionBuilder(
                getPageIdentifierModel().pageName,
                "SECTION_VIEW"
            )
                .withSection(getPageIdentifierModel().sectionName + "." + section)
                .withStage("FINAL").build()
            val model = TrackingModel2(action)
            val spidList: MutableList<String?> = ArrayList()
            // The payload's own property spid forms a one-item list, which is sent together with
            // the recommended properties.
            spidList.add((eoiPropertyData!!.proModel as PropertiesModel).spid)
            model.setPayload(
                ClickstreamEventBuilder.buildEventFromModels(
                    spidList, similarProperties,
                    (eoiPropertyData!!.proModel as PropertiesModel).propResCom,
                    (eoiPropertyData!!.proModel as PropertiesModel).property_mode,
                    source
                )
            )
            model.setReferrer("PD")
            model.addReturningUser(SessionUtils.getUserSessionData())
            attachPageCustomData(model)
            // The event is sent only while the fragment is attached to an activity.
            if (getActivity() != null) {
                CsTrackingUtils.sendEvent(model, ThankYouFragment::class.java.simpleName)
            }
        } catch (e: Exception) {
            AppUtils.logException(
                e,
                ThankYouFragment::class.java.name + ".sendCsRecommendationViewTracking"
            )
        }
    }

    /**
     * Builds the click event. If there is no page identifier or no page name, the section is the
     * given section and rc joined by the separator, and the referrer is "EOI_THANKYOU". Otherwise
     * sectionName, section and rc are joined, and pageName is the referrer. There is no try block,
     * so a null payload or non-PropertiesModel proModel throws inside the click handler.
     */
    private fun trackPropertyTupleClick(
        source: String,
        section: String,
        propertyData: ArrayList<PropertiesModel?>?,
        position: Int,
        selectedProperty: PropertiesModel?,
        rc: String
    ) {
        var section: String = section
        var referrer: String? = null
        referrer = if (getPageIdentifierModel() == null
            || getPageIdentifierModel().pageName == null
        ) {
            section = CommonUtils.concatWithSeparator(section, rc)
            "EOI_THANKYOU"
        } else {
            section = CommonUtils.concatWithSeparator(
                getPageIdentifierModel().sectionName,
                section,
                rc
            )
            getPageIdentifierModel().pageName
        }
        val action = CsAction.ActionBuilder(
            referrer,
            "CLICK"
        ).withSection(section)
            .withStage("FINAL")
            .build()
        val model = TrackingModel2(action)
        val spidList: MutableList<String?> = ArrayList()
        spidList.add((eoiPropertyData!!.proModel as PropertiesModel).spid)
        // Position is sent 1-based: a click on index 2 is reported as 3.
        model.setPayload(
            ClickstreamEventBuilder.buildPropertyEventWithClick(
                spidList,
                propertyData,
                selectedProperty,
                position + 1,
                (eoiPropertyData!!.proModel as PropertiesModel).propResCom,
                (eoiPropertyData!!.proModel as PropertiesModel).property_mode,
                source
            )
        )
        model.addReturningUser(SessionUtils.getUserSessionData())
        attachPageCustomData(model)
        model.setReferrer("PD")
        if (getActivity() != null) {
            CsTrackingUtils.sendEvent(model, ThankYouFragment::class.java.simpleName)
        }
    }

    /**
     * Returns null when no recommendations have loaded. Otherwise it returns the propIds of the
     * non-null entries, in list order.
     */
    private fun getPropIds(): ArrayList<String?>? {
        val propIdArrayList: ArrayList<String?> = ArrayList()
        if (similarProperties != null) {
            for (propertiesModel in similarProperties as ArrayList<PropertiesModel?>) {
                if (propertiesModel != null) {
                    propIdArrayList.add(propertiesModel.propId)
                }
            }
            return propIdArrayList
        }
        return null
    }

    /**
     * Rental agreement banner starts here
     */

    private fun fetchRentalServices(preference: String?, cityId: String?) {
        // The request body is built by buildRentalRequestParams, and the response goes to
        // createRentalServicesListener.
        val url: String = ApiUrls.getCampaignV2Url()
        // Falls back to the last searched city when the seller has no city
        val requestCityId =
            if (cityId.isNullOrEmpty()) AppUtils.getConfigValue(context, "last_search_city") else cityId

        DataFetcher.fetch(
            DataRequest.Builder(
                url,
                createRentalServicesListener(),
                RentalServicesResponse::class.java,
                203
            )
                .setSequential(true)
                .setParams(buildRentalRequestParams(preference, requestCityId))
                .build()
        )
    }

    private fun createRentalServicesListener(): DataFetchListener {
        return object : DataFetchListener {
            override fun onDataFetched(request: DataRequest, model: ApiBaseResponse) {
                // A response of any other type is passed as null, which showRentalBanner treats as
                // having no banner.
                showRentalBanner(if ((model is RentalServicesResponse)) model else null)
            }

            override fun onDataFetchedError(request: DataRequest, error: VolleyError) {
            }
        }
    }

    private fun showRentalBanner(model: RentalServicesResponse?) {
        try {
            // Without a banner image it returns early, leaving the banner container as the layout
            // set it.
            if (model?.data?.bannerImage.isNullOrEmpty()) {
                return
            }

            // The identifier and custom data are set only if the inner banner implements
            // TrackableView2. Otherwise as? yields null and both calls are skipped.
            val banner =
                view?.findViewById<View>(ViewIds.rentalAgreement)?.findViewById<NNConstraintLayout>(R.id.banner)
            (banner as? TrackableView2)?.setIdentifier(SectionType.THANK_YOU_RENTAL_AGREEMENT_BANNER.sectionName)
            (banner as? TrackableView2)?.setCustomData(
                mapOf(
                    "userClass" to AppUtils.getConfigValue(context, "class"),
                    "cityId" to eoiPropertyData?.sellerInfo?.cityId
                )
            )

            // The container is made visible before the image is loaded, and the whole container
            // gets the click listener.
            view?.findViewById<View>(ViewIds.rentalAgreement)?.visibility = View.VISIBLE
            ValriLix.getImageLoader().loadImage(
                context,
                model?.data?.bannerImage,
                requireView().findViewById<View>(ViewIds.rentalAgreement)
                    .findViewById<ImageView>(R.id.image)
            )
            requireView().findViewById<View>(ViewIds.rentalAgreement)
                .setOnClickListener { onRentalBannerClick(this, model, it) }
        } catch (e: Exception) {
        }
    }

    /**
     * Sends click tracking, then posts a RentalAgreementClickEvent with the landing URL, which may
     * be null.
     */
    private fun onRentalBannerClick(
        n: ThankYouFragment,
        model: RentalServicesResponse?,
        view: View
    ) {
        n.sendRentalBannerClickTracking()
        AppEventBus.getInstance().post(RentalAgreementClickEvent(model?.data?.landingUrl))
    }

    /**
     * Uses a fixed page "PD" and sourcePage "PD_ANDROID". Unlike the other tracking methods, it
     * does not check getActivity() before sending.
     */
    private fun sendRentalBannerClickTracking() {
        val action = CsAction.ActionBuilder(
            "PD",
            "CLICK"
        )
            .withSection("THANK_YOU.RENTAL_AGREEMENT_BANNER")
            .build()
        val model = TrackingModel2(action)
        val extraAttr: HashMap<String, String?> = HashMap()
        extraAttr["sourcePage"] = "PD_ANDROID"
        model.addReturningUser(extraAttr)

        CsTrackingUtils.sendEvent(
            model,
            ThankYouFragment::class.java.getSimpleName()
        )
    }

    private fun buildRentalRequestParams(preference: String?, cityId: String?): HashMap<String, String?> {
        val params: HashMap<String, String?> = HashMap()
        val gson = Gson()

        // filterValues drops null or empty entries. For example, a missing cityId or profile id
        // leaves that key out of the body.
        val subBody = mapOf(
            "moduleName" to "profile-web-service",
            "platform" to "android",
            "profileId" to ValriLix.getProfileId(),
            "clientId" to ValriLix.getClientId(),
            "cityId" to cityId,
            "preference" to preference,
            "campaignName" to "raBanner_eoiTy_mobile"
        ).filterValues { !it.isNullOrEmpty() }

        val postBody = CampaignPostModel(subBody)

        // The body is serialized with Gson and passed under the RAW_POST_JSON parameter.
        val rawPostJson: String = gson.toJson(postBody, CampaignPostModel::class.java)
        params["RAW_POST_JSON"] = rawPostJson
        return params
    }

    companion object {
        /**
         * Stores both values as nullable Serializable arguments under the keys that onViewCreated
         * reads back.
         */
        fun newInstance(data: EOIData?, model: PageIdentifierModel?): ThankYouFragment {
            val fragment = ThankYouFragment()
            val bundle = Bundle()
            bundle.putSerializable("KEY_EOI_DATA", data)
            bundle.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", model)
            fragment.arguments = bundle
            return fragment
        }
    }
}
