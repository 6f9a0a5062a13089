/*
 * Shows a bottom sheet where the user picks between an Owner and a Broker chip and sends the
 * choice to the server. onCreate reads the sheet data and two string values from the arguments,
 * stored as userName and sessionId, before the base class runs; onViewCreated then configures the
 * chip group. The footer click reads the selected option and posts it as a raw JSON request. On a
 * RegistrationResponse it stores the returned class, posts a UserEvent and pops the navigation
 * back stack; on an error it shows a toast.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.BottomSheetUiData.BaseData
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import androidx.navigation.fragment.NavHostFragment
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.ppf_revamp.event.UserEvent
import com.valrilix.app.ppf_revamp.model.RegistrationResponse
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.registerAndLoginBottomSheet.model.TokenRequest
import com.valrilix.app.registerAndLoginBottomSheet.model.UserProfile
import com.valrilix.app.utils.AppUtils

class UserClassBottomSheet : BottomSheetBaseFragment(), BottomSheetListener {

    private  var userName: String?=null
    private  var sessionId: String?=null

    /**
     * Owner starts selected. The footer click reads isSelected from these same objects, which are
     * also handed to the chip group in setupChipGroup.
     */
    private val chipOptions by lazy{
        listOf(
            PPFChipsFieldUiModel.PPFChipUIModel("O", "Owner", true),
            PPFChipsFieldUiModel.PPFChipUIModel("A", "Broker", false)
        )
    }

    companion object {
        /**
         * The bundle is stored as given and parsed by UserClassBottomSheetArgs.fromBundle in
         * onCreate; a null bundle leaves the sheet data and both strings unset.
         */
        fun newInstance(bundle: Bundle?): UserClassBottomSheet {
            val bottomSheetFragment = UserClassBottomSheet()
            bottomSheetFragment.arguments = bundle
            return bottomSheetFragment
        }
        /**
         * Creates default bottom sheet data configuration
         */
        fun defaultBottomSheetData() = BottomSheetUiData.simpleButtonSheet()
    }


    override fun onBottomSheetFooterClick(
        view: View,
        data: BaseData,
        fragment: BottomSheetBaseFragment
    ) {
        // Takes the first selected option's server value. If nothing is selected or the value is
        // empty, selectedValue is null and only the toast below runs, with no request sent.
        val selectedValue = chipOptions.find { it.isSelected }
            ?.serverValue?.takeIf { it.isNotEmpty() }

        if (selectedValue.isNullOrEmpty()) {
            Toast.makeText(
                requireContext(),
                getString(R.string.error_something_went_wrong),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        val apiUrl = ApiUrls.getUserEndpointUrl()
        val builder = DataRequest.Builder(
            apiUrl,
            object : DataFetchListener {
                override fun onDataFetched(
                    dataRequest: DataRequest,
                    apiBaseResponse: ApiBaseResponse
                ) {
                    // Responses of any other type are ignored, so nothing is stored, no event is
                    // posted and the sheet stays open.
                    if (apiBaseResponse is RegistrationResponse) {
                        // The returned class is stored under the key class. A value of A also
                        // turns on the company detail flag, which nothing in this sheet turns off.
                        AppUtils
                            .putStringPref("class",apiBaseResponse.user?.userClass)
                              if(apiBaseResponse.user?.userClass.equals("A")){
                                AppUtils.savePrefBoolean(ValriLix.getInstance(),"SHOULD_SHOW_COMPANY_DETAIL_SECTION",true)
                            }
                        // When the response has no user or no class, the event carries Z.
                        UserEvent(apiBaseResponse.user?.userClass?:"Z").post()
                        // The nav controller is only looked up while the fragment is added, so a
                        // response that arrives after the sheet has closed pops nothing.
                        val bottomSheetFragment =
                            if (this@UserClassBottomSheet.isAdded) NavHostFragment.findNavController(this@UserClassBottomSheet) else null
                        bottomSheetFragment?.let { navController ->
                            navController.popBackStack()
                        }

                    }
                }
                override fun onDataFetchedError(
                    dataRequest: DataRequest,
                    error: VolleyError?
                ) {
                    // Checking for an attached activity also covers the getString call below,
                    // which needs the fragment to have a context.
                    val activity = this@UserClassBottomSheet.activity
                    if (activity != null && !activity.isFinishing) {

                        Toast.makeText(
                            activity,
                            getString(R.string.error_something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            },
            RegistrationResponse::class.java,
            189
        )

        // The params and the raw-post flag are set before build, and the outcome of fetch arrives
        // in the listener above.
        builder.setParams(buildRequestParams(selectedValue))
        builder.setRawPost(true)
        DataFetcher.fetch(builder.build())
    }



    /**
     * Serializes one TokenRequest with Gson and returns it as the map's only entry. userName and
     * sessionId stay null when the arguments were absent, and Gson's default settings omit null
     * fields from the JSON.
     */
    private fun buildRequestParams(selectedValue: String?): HashMap<String, String> {
        // Create a TokenRequest object to hold the request parameters
        val requestObject = TokenRequest(
            userName,
            "ANDROID",
            true,       // Some boolean field that's always true
            UserProfile(
                sessionId,
                selectedValue
            )
        )
        val params = HashMap<String, String>()
        val gson = Gson()
        params["RAW_POST_JSON"] = gson.toJson(requestObject, TokenRequest::class.java)
        return params
    }


    /**
     * Outside clicks, back presses and hiding the sheet trigger nothing here.
     */
    override fun onOutsideBottomSheetClick(data: BaseData, fragment: BottomSheetBaseFragment) {

    }

    override fun onBackPressed(data: BaseData, sheetContent: String?) {

    }

    override fun onBottomSheetHidden(data: BaseData, sheetContent: String?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // fromBundle throws when the bundle lacks its required keys; with no arguments at all, the
        // sheet data is never set and both strings stay null.
        arguments?.let {
            val args = UserClassBottomSheetArgs.fromBundle(it)
            setSheetData(args.bottomSheetData)
            userName = args.checksum
            sessionId=args.profileId
        }
        // Ensure super.onCreate is called after setting sheetData
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
         setupChipGroup()
    }

    /**
     * All three lookups return the same view. The font toggle and custom chip layout are applied
     * before setChips, which receives the options under the key class.
     */
    private fun setupChipGroup(){
        val chipGroup = requireView().findViewById<ChipGroupView>(ViewIds.chipGroup)
        requireView().findViewById<ChipGroupView>(ViewIds.chipGroup).setToggleFont(true)
        requireView().findViewById<ChipGroupView>(ViewIds.chipGroup).setCustomChipLayout(R.layout.ppf_chip)
        chipGroup.setChips("class", getChipOptions(), createChipListener())

    }

    @JvmName("chipOptionList")
    private fun getChipOptions(): List<PPFChipsFieldUiModel.PPFChipUIModel> {

        return chipOptions
    }
    private fun createChipListener(): ChipGroupView.ChipSelectionListener {
        return object : ChipGroupView.ChipSelectionListener {
            /**
             * On every selection change, tracking data is set on the chip group as a click event.
             * Its value is read from ValriLix.getStoredClass() at that moment, and the selection
             * arguments themselves are not used.
             */
            override fun onChipSelectionChanged(
                section: View,
                checkedId: Int,
                selectedItems: List<FilterOption>,
                action: ChipAction,
                isChecked: Boolean,
                chipText: String?,
                currentCount: Int
            ) {
                val sectionType = SectionType.CLASS
                val chipGroup = requireView().findViewById<ChipGroupView>(ViewIds.chipGroup)
                        chipGroup.setTrackingData(
                            listOf(
                                ViewTrackingData(
                                    sectionType.sectionName,
                                    mapOf("class" to ValriLix.getStoredClass()),

                                ),
                                ViewTrackingData(
                                    sectionType.sectionName,
                                    mapOf("class" to ValriLix.getStoredClass()),

                                ),
                            ),
                            EventType.CLICK,
                        )
            }
        }
    }
    /**
     * Inflates the layout that holds the chip group found in onViewCreated and setupChipGroup.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.user_class_bottomsheet,container,false)
    }
}
