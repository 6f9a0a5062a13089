package com.valrilix.app.ppf_revamp.uimappers

import com.valrilix.app.R
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.fillterform.models.AreaUnit
import com.valrilix.app.model.PPFConstant
import com.valrilix.app.model.PPFField
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.model.PPFAmenitiesData
import com.valrilix.app.ppf_revamp.model.RentServices
import com.valrilix.app.ppf_revamp.model.uimodels.AreaFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsSelectionUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PairedFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RentServicesFieldUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class PPFFieldUiMapper {

    /**
     * This builds a two-input field, with the plot length first and the breadth second. Both
     * children are required and are submitted under the keys "lengthOfPlot" and "breadthOfPlot".
     */
    private fun createPlotDimensionField(
        field: PPFField,
        fieldType: FieldType
    ): FormFieldUiModel {
        val coupledField = PairedFieldUiModel(
            title = field.heading,
            subtitle = field.subheading,
            isOptional = field.isOptional,
            "",
            fieldType = fieldType,
            additionalInfo = field.errorMessage
        )

        coupledField.firstChild = RangeFieldUiModel(
            "",
            null,
            false,
            fieldType = fieldType,
            errorMessage = field.propertyDimensionLayoutInfo?.get("lengthOfPlot")?.errorMessage,
            placeholder = field.propertyDimensionLayoutInfo?.get("lengthOfPlot")?.placeholder,
            "",
            minValue = field.propertyDimensionLayoutInfo?.get("lengthOfPlot")?.minValue,
            maxValue = field.propertyDimensionLayoutInfo?.get("lengthOfPlot")?.maxValue,
            serverKey = "lengthOfPlot",
            isRequiredField = true
        )

        coupledField.secondChild = RangeFieldUiModel(
            "",
            null,
            false,
            fieldType = fieldType,
            errorMessage = field.propertyDimensionLayoutInfo?.get("breadthOfPlot")?.errorMessage,
            placeholder = field.propertyDimensionLayoutInfo?.get("breadthOfPlot")?.placeholder,
            "",
            minValue = field.propertyDimensionLayoutInfo?.get("breadthOfPlot")?.minValue,
            maxValue = field.propertyDimensionLayoutInfo?.get("breadthOfPlot")?.maxValue,
            serverKey = "breadthOfPlot",
            isRequiredField = true
        )

        return coupledField
    }
    private fun createRentServicesField(
        field: PPFField,
        fieldType: FieldType,
        constants:  Map<String, List<PPFConstant>>
    ): FormFieldUiModel {
        // Convert PPFConstant list to PPFChipUIModel list
        val rentServicesUIModels = constants[fieldType.name]
            ?.map {
                PPFChipsFieldUiModel.PPFChipUIModel(
                    id = it.id,
                    name = it.label
                )
            }


        // Each service gets its own list instance with the same two options. The ids "AVAILABLE"
        // and "NOT_AVAILABLE" are what get selected, while the names are only display text.
        val areAvailableUIModelsWc = listOf(
            PPFChipsFieldUiModel.PPFChipUIModel(
                name = "Available",
                id = "AVAILABLE"
            ),
            PPFChipsFieldUiModel.PPFChipUIModel(
                name = "Not - Available",
                id = "NOT_AVAILABLE"
            )
        )


        val serviceChargeUIModelsElec = listOf(
            PPFChipsFieldUiModel.PPFChipUIModel(
                name = "Available",
                id = "AVAILABLE"
            ),
            PPFChipsFieldUiModel.PPFChipUIModel(
                name = "Not - Available",
                id = "NOT_AVAILABLE"
            )
        )

        val areaAvailableUIModelsWF = listOf(
            PPFChipsFieldUiModel.PPFChipUIModel(
                name = "Available",
                id = "AVAILABLE"
            ),
            PPFChipsFieldUiModel.PPFChipUIModel(
                name = "Not - Available",
                id = "NOT_AVAILABLE"
            )
        )
        val areAvailableUIModelsHK = listOf(
            PPFChipsFieldUiModel.PPFChipUIModel(
                name = "Available",
                id = "AVAILABLE"
            ),
            PPFChipsFieldUiModel.PPFChipUIModel(
                name = "Not - Available",
                id = "NOT_AVAILABLE"
            )
        )
        val serviceChargeUIModelsDr = listOf(
            PPFChipsFieldUiModel.PPFChipUIModel(
                name = "Available",
                id = "AVAILABLE"
            ),
            PPFChipsFieldUiModel.PPFChipUIModel(
                name = "Not - Available",
                id = "NOT_AVAILABLE"
            )
        )
        val serviceChargeUIModelsLaun = listOf(
            PPFChipsFieldUiModel.PPFChipUIModel(
                name = "Available",
                id = "AVAILABLE"
            ),
            PPFChipsFieldUiModel.PPFChipUIModel(
                name = "Not - Available",
                id = "NOT_AVAILABLE"
            )
        )
        val rentServicesField = RentServicesFieldUiModel(
            title = field.heading,
            isOptional = field.isOptional,
            fieldType = FieldType.RENT_SERVICES,
            placeholder = "PG_TOTAL_PRICE_INCLUDES",
            serverKey = field.serverKey,
            hasPlusButton = true,
            selectedCount = 0,
            chipGroup = rentServicesUIModels ,
            additionalInfo = field.errorMessage,
            dialogTitle = "Add details of services not included in rent"
        )
        // rentServices is nullable, so if the model leaves it null none of these six services are
        // added and the field silently has no per-service rows.
        rentServicesField.rentServices?.put("WC", RentServices(
            availableDropdown =areAvailableUIModelsWc,
            title = "ADDITIONAL" to "Fixed Amount",
            null
        ))
        rentServicesField.rentServices?.put("E", RentServices(
            availableDropdown = serviceChargeUIModelsElec,
            title = "ADDITIONAL" to "Fixed Amount",
            null
        )
        )
        rentServicesField.rentServices?.put("WF", RentServices(
            availableDropdown = areaAvailableUIModelsWF,
            title = "ADDITIONAL" to "Fixed Amount",
            null
        ))
        rentServicesField.rentServices?.put("HK", RentServices(
            availableDropdown = areAvailableUIModelsHK,
            title = "ADDITIONAL" to "Fixed Amount",
            null
        ))
        rentServicesField.rentServices?.put("D", RentServices(
            availableDropdown =serviceChargeUIModelsDr,
            title = "ADDITIONAL" to "Fixed AMount",
            null
        ))
        rentServicesField.rentServices?.put("L", RentServices(
            availableDropdown =serviceChargeUIModelsLaun,
            title = "ADDITIONAL" to "Fixed Amount",
            null
        ))
        // The plus icon is set after construction, so it always overrides whatever default the
        // model carries even though hasPlusButton is passed in the constructor.
        rentServicesField.plusButtonIcon = R.drawable.ic_plus_p500_vector
        return rentServicesField
    }

    private fun createRoadWidthField(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        // Road width units built from the unit label constants
        val roadWidthUnit = AppConstants.UNIT_LABELS.entries.map {
            AreaUnit(it.value, it.key)
        }

        // Create an AreaFieldUiModel with the retrieved road width unit
        val roadWidthField = AreaFieldUiModel(
            title = field.heading,
            subtitle = field.subheading,
            isOptional = field.isOptional,
            fieldType = fieldType,
            additionalInfo = field.errorMessage,
            id = field.serverKey,
            unitNameList = roadWidthUnit,
        )

        // The info icon is attached only when the server marks the field with infoAvailable.
        if (field.infoAvailable) {
            roadWidthField.infoIcon = R.drawable.ic_circle_question_mark
        }
        // Preselects the first entry, so an empty AppConstants.UNIT_LABELS throws
        // IndexOutOfBoundsException here; the order follows the map's entry iteration order.
        roadWidthField.selectedAreaUnit = roadWidthUnit[0]

        // The single road-width input gets no serverKey, unlike the plot and deposit inputs. Its
        // limits come from roadWidthLayoutInfo["roadWidth"].
        roadWidthField.setAreaField(
            RangeFieldUiModel(
                null,
                null,
                false,
                fieldType = fieldType,
                errorMessage = field.roadWidthLayoutInfo?.get("roadWidth")?.errorMessage,
                placeholder = field.roadWidthLayoutInfo?.get("roadWidth")?.placeholder,
                "",
                minValue = field.roadWidthLayoutInfo?.get("roadWidth")?.minValue,
                maxValue = field.roadWidthLayoutInfo?.get("roadWidth")?.maxValue,
                isRequiredField = true
            )
        )
        return roadWidthField
    }

    /**
     * The result is always a PPFAmenitiesData built from an empty string. The Main-dispatched
     * async only switches to IO and waits, so the caller suspends until that construction
     * finishes. The scope is new for each call and is never cancelled.
     */
    private suspend fun loadPpfData(): PPFAmenitiesData =
        CoroutineScope(Dispatchers.Main + SupervisorJob()).async {
            withContext(Dispatchers.IO) {
                PPFAmenitiesData("")
            }
        }.await()

    private fun createDepositField(field: PPFField, fieldType: FieldType): FormFieldUiModel {
        // These three chip ids are the deposit modes offered for both SECURITY_DEPOSIT and
        // EARLY_LEAVING.
        var chipsForCompanySector = mutableListOf(
            PPFChipsFieldUiModel.PPFChipUIModel(id = "FIXED", name = "Fixed"),
            PPFChipsFieldUiModel.PPFChipUIModel(id = "MULTIPLE", name="Multiple of rent"),
            PPFChipsFieldUiModel.PPFChipUIModel(id = "NONE", name = "None")
        )

        // The positional 1 and null arguments bind by their place in the PPFChipsSelectionUiModel
        // constructor, so reordering its parameters would silently change their meaning here.
        val chipsField = PPFChipsSelectionUiModel(
            title = field.heading,
            subtitle = field.subheading,
            isOptional = field.isOptional,
            serverKey = field.serverKey,
            isCompanySector = false,
            1,
            fieldType = fieldType,
            chipGroup = chipsForCompanySector,
            errorMessage = field.errorMessage,
            null
        )

        // Only SECURITY_DEPOSIT and EARLY_LEAVING get the fixed and multiple-of-rent inputs and a
        // csSectionName. Any other fieldType returns the chips with neither value field set.
        when(fieldType) {
            FieldType.SECURITY_DEPOSIT -> {
                // Both branches use the same server keys, "forFixedGroupValue" and
                // "forMultipleOfRentGroupValue", and differ only in which layout-info map supplies
                // the limits and text.
                chipsField.fixedValueField = RangeFieldUiModel(
                    null,
                    null,
                    false,
                    fieldType = fieldType,
                    errorMessage = field.ppfSecurityDepositLayoutInfo?.get("forFixedGroupValue")?.errorMessage,
                    placeholder = field.ppfSecurityDepositLayoutInfo?.get("forFixedGroupValue")?.placeholder,
                    "",
                    minValue = field.ppfSecurityDepositLayoutInfo?.get("forFixedGroupValue")?.minValue,
                    maxValue = field.ppfSecurityDepositLayoutInfo?.get("forFixedGroupValue")?.maxValue,
                    serverKey = "forFixedGroupValue"
                )
                chipsField.multipleValueField = RangeFieldUiModel(
                    null,
                    null,
                    false,
                    fieldType = fieldType,
                    errorMessage = field.ppfSecurityDepositLayoutInfo?.get("forMultipleOfRentGroupValue")?.errorMessage,
                    placeholder = field.ppfSecurityDepositLayoutInfo?.get("forMultipleOfRentGroupValue")?.placeholder,
                    "",
                    minValue = field.ppfSecurityDepositLayoutInfo?.get("forMultipleOfRentGroupValue")?.minValue,
                    maxValue = field.ppfSecurityDepositLayoutInfo?.get("forMultipleOfRentGroupValue")?.maxValue,
                    serverKey = "forMultipleOfRentGroupValue"
                )

                // The section name comes from these hardcoded strings, so it does not always match
                // fieldType.name. For example, EARLY_LEAVING maps to "PG_EARLY_LEAVING_CHARGES".
                chipsField.csSectionName = "SECURITY_DEPOSIT"
            }
            FieldType.EARLY_LEAVING -> {
                chipsField.fixedValueField = RangeFieldUiModel(
                    null,
                    null,
                    false,
                    fieldType = fieldType,
                    errorMessage = field.ppfEarlyLeavingLayoutInfo?.get("forFixedGroupValue")?.errorMessage,
                    placeholder = field.ppfEarlyLeavingLayoutInfo?.get("forFixedGroupValue")?.placeholder,
                    "",
                    minValue = field.ppfEarlyLeavingLayoutInfo?.get("forFixedGroupValue")?.minValue,
                    maxValue = field.ppfEarlyLeavingLayoutInfo?.get("forFixedGroupValue")?.maxValue,
                    serverKey = "forFixedGroupValue"
                )
                chipsField.multipleValueField = RangeFieldUiModel(
                    null,
                    null,
                    false,
                    fieldType = fieldType,
                    errorMessage = field.ppfEarlyLeavingLayoutInfo?.get("forMultipleOfRentGroupValue")?.errorMessage,
                    placeholder = field.ppfEarlyLeavingLayoutInfo?.get("forMultipleOfRentGroupValue")?.placeholder,
                    "",
                    minValue = field.ppfEarlyLeavingLayoutInfo?.get("forMultipleOfRentGroupValue")?.minValue,
                    maxValue = field.ppfEarlyLeavingLayoutInfo?.get("forMultipleOfRentGroupValue")?.maxValue,
                    serverKey = "forMultipleOfRentGroupValue"
                )

                chipsField.csSectionName = "PG_EARLY_LEAVING_CHARGES"
            }
            else -> {

            }
        }

        return chipsField
    }
}
