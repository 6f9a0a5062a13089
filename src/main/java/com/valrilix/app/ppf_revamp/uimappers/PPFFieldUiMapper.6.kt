package com.valrilix.app.ppf_revamp.uimappers

import androidx.lifecycle.MutableLiveData
import com.valrilix.app.VideoUpload.model.VideoValidationConfig
import com.valrilix.app.model.PPFConstant
import com.valrilix.app.model.PPFField
import com.valrilix.app.model.PPFForm
import com.valrilix.app.model.PPFJsonConfig
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.helpers.FormFieldsHelper
import com.valrilix.app.ppf_revamp.model.PpfResponse
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ListingReachField
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpectedPriceUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFloorFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFUploadPhotoUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ProgressTracker
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.SectionFieldUiModel
import com.valrilix.app.utils.OneShotValue
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.g1
import kotlinx.coroutines.withContext

class PPFFieldUiMapper {

    private var enabled = false

    private var requestConfig = VideoValidationConfig()

    private val dataLiveData = MutableLiveData<OneShotValue<ConcurrentHashMap<String, PPFFormUiModel>>>()

    fun setLoading(loading:Boolean ){
        enabled = loading
    }

    fun setUploadConfig( config : VideoValidationConfig ){
        requestConfig = config
    }

    private fun buildPriceField(
        field: PPFField,
        uiFieldType: FieldType,
        ppfCOnstants: Map<String, List<PPFConstant>>
    ): FormFieldUiModel? {

       // Constants are looked up by the enum name of the UI type, so the constants map keys must
       // match FieldType names exactly.
       val fplanTypeCOnst = ppfCOnstants.get(uiFieldType.name)

       val floorPlanItems = fplanTypeCOnst?.map {
            PPFExpectedPriceUiModel.ExpectedPriceItem(
                id = it.id,
                label =  it.label,
                type = it.type
            )
        }

        // With no constants for this type the method returns null and every sub-field assignment
        // below is skipped through the safe calls.
        val losting = if (floorPlanItems != null) PPFExpectedPriceUiModel(
            field.heading,
            field.subheading,
            field.isOptional,
            uiFieldType,
            field.errorMessage,
            field.serverKey,
            "",
            null,
            null,
            floorPlanItems
        ) else null

        losting?.priceField =  RangeFieldUiModel(
                null,
                null,
                false,
                uiFieldType,
                field.expectedPriceLayoutInfo?.get("expectedPrice")?.errorMessage,
                field.expectedPriceLayoutInfo?.get("expectedPrice")?.placeholder,
                "",
                field.expectedPriceLayoutInfo?.get("expectedPrice")?.minValue!!,
                field.expectedPriceLayoutInfo?.get("expectedPrice")?.maxValue!!,
                isExpectedPrice = true
            )

            losting?.priceField?.displayValue = "PROPERTY_PRICE"

            losting?.secondaryField = RangeFieldUiModel(
                null,
                null,
                false,
                uiFieldType,
                field.expectedPriceLayoutInfo?.get("pricePerSqft")?.errorMessage,
                field.expectedPriceLayoutInfo!!.get("pricePerSqft")?.placeholder,
                "",
                field.expectedPriceLayoutInfo?.get("pricePerSqft")?.minValue!!,
                field.expectedPriceLayoutInfo?.get("pricePerSqft")?.maxValue!! ,
                isExpectedPrice = true
            )

            // Unlike the two price fields, the remaining sub-fields take fixed labels and bounds
            // from this code rather than from the layout info, so server config cannot change
            // them.
            losting?.tertiaryField = RangeFieldUiModel(
                null,
                null,
                false,
                uiFieldType,
                null,
                "Maintenance charges",
                "",
                0.0,
                9999999.0,
                isMaintenance = true
            )

            losting?.quarterlyField = RangeFieldUiModel(
                null,
                null,
                false,
                uiFieldType,
                null,
                "Membership charges",
                "",
                0.0,
                999999999.0,
                isMaintenance = false
            )

            losting?.typeField = RangeFieldUiModel(
                null,
                null,
                false,
                uiFieldType,
                null,
                "Expected Rental",
                "",
                1.0,
                99999999.0,
                isMaintenance = false
            )
        losting?.yearlyField = RangeFieldUiModel(
                null,
                null,
                false,
                uiFieldType,
                null,
                "Annual dues payable",
                "",
                0.0,
                999999.0,
                isMaintenance = false
            )
        losting?.monthlyField = RangeFieldUiModel(
                null,
                null,
                false,
                uiFieldType,
                null,
                "Booking amount",
                "",
                0.0,
                9999999.0,
                isMaintenance = true
            )

        return losting
    }

    private fun buildFloorDetailsField(
        field: PPFField,
        uiFieldType: FieldType
    ): FormFieldUiModel {
        return PPFFloorFieldUiModel(
            heading = field.heading,
            subheading = field.subheading,
            optional = field.isOptional,
            serverKey = field.serverKey,
            uiType = uiFieldType,
            errorMessage = field.errorMessage
        ).apply {
            // The total-floor bounds are unwrapped with !!, so floorDetailsLayoutInfo must hold a
            // "totalFloor" entry with both minValue and maxValue or building this field throws.
            inputField = RangeFieldUiModel(
                null,
                null,
                false,
                uiFieldType,
                field.floorDetailsLayoutInfo?.get("totalFloor")?.errorMessage,
                field.floorDetailsLayoutInfo?.get("totalFloor")?.placeholder,
                "",
                field.floorDetailsLayoutInfo?.get("totalFloor")?.minValue!!,
                field.floorDetailsLayoutInfo?.get("totalFloor")?.maxValue!!
            )
        }
    }

    private fun buildSectionField(
        field: PPFField,
        uiFieldType: FieldType
    ): FormFieldUiModel {
        // The section starts with an empty, mutable option list and a false flag; the options are
        // filled in elsewhere after construction.
        return SectionFieldUiModel(
            field.heading,
            field.subheading,
            field.isOptional,
            field.serverKey,
            false,
            ArrayList(),
            "SECTION_NAME_CONFIG_OPTIONS"
        )
    }

    /**
     * This field takes no server data: empty heading and subheading, marked optional, with a fixed
     * LISTING_REACH type.
     */
    private fun createListingReachField(): FormFieldUiModel {
        return ListingReachField(
            "",
            "",
            true,
            FieldType.LISTING_REACH,
            null
        )
    }

    private fun createSummaryField(
        field: PPFField,
        uiFieldType: FieldType
    ): FormFieldUiModel {
        return PPFUploadPhotoUiModel(
            heading = field.heading,
            subheading = field.subheading,
            optional = field.isOptional,
            serverKey = field.serverKey,
            isRequired = true,
            uiType = uiFieldType,
            errorMessage = field.errorMessage
        )
    }

    fun getTabHeading( formName: String, ppfConfig: PPFJsonConfig) : String? {
      // A form name missing from ppfForms gives null rather than an error.
      return  (ppfConfig.ppfForms.get(formName) as PPFForm?)?.tabHeading
    }

    fun getResultLiveData() : MutableLiveData<OneShotValue<ConcurrentHashMap<String, PPFFormUiModel>>> {
        return dataLiveData
    }

    /**
     * formName is not passed on, so every form in the config is mapped, not just the named one.
     */
    suspend fun loadForm( formName: String, ppfConfig: PPFJsonConfig, ppfResponse: PpfResponse?) {
        // The mapping runs off the caller's thread, so the result is handed over with postValue
        // instead of setValue.
        withContext(g1.c()) {
            // A concurrent map is used because the mapped forms are written from the background
            // context and read by observers on another thread.
            val uiModels = ConcurrentHashMap<String, PPFFormUiModel>()
            buildFormUiModels(ppfConfig, ppfResponse, uiModels)
            // Wrapping in OneShotValue lets an observer consume the result once, so a
            // re-subscribing observer does not rebuild from the same data.
            dataLiveData.postValue(OneShotValue(uiModels))
        }
    }

    suspend fun loadFormData(
        formName: String,
        ppfConfig: PPFJsonConfig,
        tracker: ProgressTracker,
        ppfResponse: PpfResponse?,
        autoFill: Boolean,
        estimatedPrice: String?,
    ) {
        // A new FormFieldsHelper is made for every call, so no helper state carries over between
        // loads.
        withContext(g1.c()) {
            buildFormFields(
                ppfConfig.ppfForms,
                ppfConfig.ppfConstants,
                FormFieldsHelper(ppfConfig, formName),
                tracker,
                ppfResponse,
                autoFill,
                estimatedPrice,
            )
        }
    }

}
