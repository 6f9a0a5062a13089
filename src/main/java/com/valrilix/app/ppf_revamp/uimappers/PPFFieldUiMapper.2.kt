package com.valrilix.app.ppf_revamp.uimappers

import androidx.lifecycle.MutableLiveData
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.model.PPFConstant
import com.valrilix.app.model.PPFField
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.model.uimodels.AgreementDurationUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormValue
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2
import com.valrilix.app.ppf_revamp.model.uimodels.LoginContactUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFExpandableChipFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.ResettingChipsUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.SingleSelectChipsFieldUiModel
import com.valrilix.app.utils.OneShotValue
import com.valrilix.app.remoteconfig.RemoteConfigManager
import java.util.concurrent.ConcurrentHashMap

// Maps PPF fields to the form UI models for chip, expandable chip, address, account and
// agreement-duration fields.
class PPFFieldUiMapper {

    private val dataLiveData = MutableLiveData<OneShotValue<ConcurrentHashMap<String, FormValue>>>()

    /**
     * Builds a single-select chips model from the constants for this type. The threshold chip is
     * an extra chip whose id and label are both thresholdLabel, and it is flagged additionalChip.
     * Missing layout info falls back to an empty label, a threshold of -1 in the model, and a
     * value range from 1 to 99.
     */
    private fun mapChipsField(field: PPFField, type: FieldType, constants: Map<String, List<PPFConstant>>): FormFieldUiModel {
        // Constants are looked up by the enum name of the field type, so the key in the map must
        // match FieldType.name exactly.
        val list = constants[type.name]?.mapTo(ArrayList<PPFChipsFieldUiModel.PPFChipUIModel>()) {
            PPFChipsFieldUiModel.PPFChipUIModel(it.id, it.label)
        }
        val additionalLayoutInfo = field.ppfGroupAdditionalLayoutInfo
        val thresholdLabel = additionalLayoutInfo?.thresholdLabel ?: ""
        // When the constants map has no entry for this type, the list stays null and no threshold
        // chip is added; the chips model then receives a null list.
        if (list != null) {
            val index = (additionalLayoutInfo?.threshold ?: 1) - 1
            // The threshold chip is inserted at position threshold - 1, so a threshold of 3 puts
            // it third (index 2) and shifts the later chips right. A missing threshold puts it
            // first. A threshold of 0 or less, or above list size + 1, makes add throw
            // IndexOutOfBoundsException.
            list.add(index, PPFChipsFieldUiModel.PPFChipUIModel(thresholdLabel, thresholdLabel).also { it.additionalChip = true })
        }

        val bottomSheetHeading: String = additionalLayoutInfo?.bottomSheetHeading ?: ""
        val bottomSheetMoreLabel: String = additionalLayoutInfo?.bottomSheetMoreLabel ?: ""
        val bottomSheetPlaceholderText: String = additionalLayoutInfo?.bottomSheetPlaceholderText ?: ""
        val bottomSheetButtonText: String = additionalLayoutInfo?.bottomSheetButtonText ?: ""
        return SingleSelectChipsFieldUiModel(
            fieldHeadingRes = field.heading,
            fieldSubHeadingRes = field.subheading,
            isOptionalLabelVisible = field.isOptional,
            fieldIdentifier = field.serverKey,
            fieldType = type,
            fieldErrorMessage = field.errorMessage,
            chipsUiModel = ResettingChipsUiModel(
                null,
                null,
                false,
                null,
                false,
                1,
                type,
                list,
                null,
                additionalLayoutInfo?.threshold ?: -1,
                thresholdLabel,
                bottomSheetHeading,
                bottomSheetMoreLabel,
                bottomSheetPlaceholderText,
                bottomSheetButtonText,
                additionalLayoutInfo?.minValue ?: 1L,
                additionalLayoutInfo?.maxValue ?: 99L
            )
        )
    }

    /**
     * Returns a model only for fields whose type string is LOCATION_ADVANTAGE_WORKFLOW, and null
     * for any other type. A missing constants entry gives an empty chip list, not null. A missing
     * maxLine gives 0 initial lines.
     */
    private fun mapExpandableChipsField(field: PPFField, type: FieldType, constants: Map<String, List<PPFConstant>>, isExpanded: Boolean):FormFieldUiModel?{
        val list = mutableListOf<PPFExpandableChipFieldUiModel.PPFExpandableChipUIModel>()
        constants[type.name]?.forEach {
            val id = it.id
            val label = it.label
            list.add(
                PPFExpandableChipFieldUiModel.PPFExpandableChipUIModel(id, label)
            )
        }

        return if(field.type == "LOCATION_ADVANTAGE_WORKFLOW"){
            PPFExpandableChipFieldUiModel(
                fieldHeadingRes = field.heading,
                fieldSubHeadingRes =  field.subheading,
                isOptionalLabelVisible =  field.isOptional,
                maxInitialLine = field.ppfGroupFieldLayoutInfo?.maxLine?.toInt() ?: 0,
                fieldType = type,
                chipList = list,
                maxAllowedSelection = field.ppfGroupFieldLayoutInfo?.maxAllowedSelection,
                fieldErrorMessage = field.errorMessage,
                isViewMore = isExpanded
            )
        }else{
            null
        }


    }

    private fun mapAddressField(field: PPFField): FormFieldUiModel{

        with(field){
            var selectedPropertyType: String? = null
            // The property type is read from the last value posted to dataLiveData, under the
            // BASIC_DETAIL section and the PROP_TYPE field. If nothing has been posted, or either
            // key is absent, selectedPropertyType stays null and the default house number and
            // address labels are used.
            val prevMap = dataLiveData.value
            prevMap?.value?.let {
                val basic = it["BASIC_DETAIL"]
                basic?.fields?.let {
                    val propTypeField = it[FieldType.PROP_TYPE.name]
                    if (propTypeField != null) {
                        selectedPropertyType = propTypeField.getSelectedValue()
                    }
                }
            }
            var houseNoLabelStringRes = R.string.house_no
            var addressLabelStringRes = R.string.address_optional
            // Property type "3" uses the plot labels for both the address and the house number
            if (selectedPropertyType == "3") {
                houseNoLabelStringRes = R.string.plot_no
                addressLabelStringRes = R.string.plot_no
            }

            // Both branches add the same ten address levels with the same settings. Only the order
            // in the list differs. Here locality and sub-locality come right after state and
            // before society, and in the other branch society comes first. Every field after city
            // has displayOrder 8, so list position is the only thing that separates them.
            if(RemoteConfigManager.isLocalityFirstAddressOrderEnabled()){
                val addressUiModel = LocationUiModel2(
                    heading = this.heading,
                    isOptionalLabelVisible = this.isOptional
                )

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = R.string.label_city
                    displayOrder = 0
                    level = LocationUiModel2.AddressLevel.CITY
                    inputStyle = LocationUiModel2.InputStyle.TEXTBOX
                    errorRes = R.string.error_label_city
                })

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = R.string.state
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.STATE
                    inputStyle = LocationUiModel2.InputStyle.DROP_DOWN
                    errorRes = R.string.error_label_state
                })

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = R.string.label_locality
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.LOCALITY
                    inputStyle = LocationUiModel2.InputStyle.TEXTBOX
                    errorRes = R.string.error_label_locality
                })

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = R.string.label_sub_locality
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.SUB_LOCALITY
                    inputStyle = LocationUiModel2.InputStyle.TEXTBOX
                    isHidden = true
                })

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = R.string.apartment_society_optional
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.SOCIETY
                    inputStyle = LocationUiModel2.InputStyle.TEXTBOX
                    errorRes = R.string.error_label_society
                })

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = R.string.tower_name_optional
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.TOWER_NAME
                    isHidden = true
                })

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = R.string.located_inside
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.LOCALITY_INSIDE
                    inputStyle = LocationUiModel2.InputStyle.DROP_DOWN
                    errorRes = R.string.error_label_locality_inside
                })

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = R.string.zone_type
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.ZONE_TYPE
                    inputStyle = LocationUiModel2.InputStyle.DROP_DOWN
                    errorRes = R.string.error_label_zone_type
                })

                // The address and house number fields start hidden, and their labels depend on the
                // property type chosen earlier.
                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = addressLabelStringRes
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.ADDRESS
                    isHidden = true
                })

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = houseNoLabelStringRes
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.HOUSE_NUMBER
                    isHidden = true
                })

                return addressUiModel
            }else{
                val addressUiModel = LocationUiModel2(
                    heading = this.heading,
                    isOptionalLabelVisible = this.isOptional
                )

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = R.string.label_city
                    displayOrder = 0
                    level = LocationUiModel2.AddressLevel.CITY
                    inputStyle = LocationUiModel2.InputStyle.TEXTBOX
                    errorRes = R.string.error_label_city
                })

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = R.string.state
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.STATE
                    inputStyle = LocationUiModel2.InputStyle.DROP_DOWN
                    errorRes = R.string.error_label_state
                })

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = R.string.apartment_society_optional
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.SOCIETY
                    inputStyle = LocationUiModel2.InputStyle.TEXTBOX
                    errorRes = R.string.error_label_society
                })

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = R.string.label_locality
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.LOCALITY
                    inputStyle = LocationUiModel2.InputStyle.TEXTBOX
                    errorRes = R.string.error_label_locality
                })

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = R.string.tower_name_optional
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.TOWER_NAME
                    isHidden = true
                })

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = R.string.label_sub_locality
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.SUB_LOCALITY
                    inputStyle = LocationUiModel2.InputStyle.TEXTBOX
                    isHidden = true
                })

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = R.string.located_inside
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.LOCALITY_INSIDE
                    inputStyle = LocationUiModel2.InputStyle.DROP_DOWN
                    errorRes = R.string.error_label_locality_inside
                })

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = R.string.zone_type
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.ZONE_TYPE
                    inputStyle = LocationUiModel2.InputStyle.DROP_DOWN
                    errorRes = R.string.error_label_zone_type
                })

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = addressLabelStringRes
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.ADDRESS
                    isHidden = true
                })

                addressUiModel.addressFields.add(com.valrilix.app.ppf_revamp.model.uimodels.AddressField().apply {
                    labelRes = houseNoLabelStringRes
                    displayOrder = 8
                    level = LocationUiModel2.AddressLevel.HOUSE_NUMBER
                    isHidden = true
                })

                return addressUiModel
            }
        }
    }

    /**
     * Builds the account field from the current login state. The country code is always "91",
     * whatever the stored number's prefix is.
     */
    private fun mapAccountField(field: PPFField): FormFieldUiModel{

        var isLoggedIn = ValriLix.isUserLoggedIn()
        var loggedInMessage = ""
        var actionText = ""
        // The clickable action text must appear word for word inside the info message, "Change
        // Account" for logged-in users and "register here" otherwise, so edit both strings
        // together.
        if (isLoggedIn) {
            loggedInMessage = "You're posting as "
            loggedInMessage += ValriLix.getProfileName()
            loggedInMessage += " - Change Account"
            actionText = "Change Account"
        } else {
            loggedInMessage = "If you don't have an account register here"
            actionText = "register here"
        }

        // The stored mobile number is split on "-", and element 1 is taken as the number, so
        // "91-9999999999" gives "9999999999". A value with no "-" leaves mobileNumber and
        // displayMobileNumber null.
        val mobileNumberText = ValriLix.getMobileNo().split("-")

        val accountField = LoginContactUiModel(
            heading = field.heading,
            isOptionalLabelVisible = field.isOptional,
            infoMessage = loggedInMessage,
            clickableActionText = actionText,
            fieldErrorMessage = field.errorMessage,
        )
        accountField.isLoggedIn = isLoggedIn
        accountField.profileName = ValriLix.getProfileName()
        accountField.mobileNumber = mobileNumberText.getOrNull(1)
        accountField.displayMobileNumber = mobileNumberText.getOrNull(1)
        accountField.hintRes = R.string.hint_email_username_mobile_number
        accountField.countryCode = "91"
        accountField.errorMessage = "Enter Phone no. / Email / Username"
        return accountField
    }



    /**
     * Duration options are (id, label) pairs from the constants for this type. They are null when
     * the type has no entry. The maximum value comes from officePrevUsedLayoutInfo and is null
     * when that info is absent.
     */
    private fun createAgreementDurationField(
        field: PPFField,
        type: FieldType,
        constants: Map<String, List<PPFConstant>>
    ): FormFieldUiModel {
        return AgreementDurationUiModel(
            fieldHeadingRes =               field.heading,
            fieldSubHeadingRes =            field.subheading,
            isOptionalLabelVisible =        field.isOptional,
            fieldErrorMessage =             field.errorMessage,
            fieldType =                     type,
            maxAcceptableValue =            field.officePrevUsedLayoutInfo?.maxValue,
            durationMonthValue =            constants[type.name]?.map { Pair(it.id, it.label) }
        )
    }

}
