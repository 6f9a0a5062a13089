/*
 * Stateless helpers for the property form. They test subscription packs, format amounts with digit
 * grouping, and build a label pair for a chosen value. Several of them read the selected values of
 * FieldType-named fields in the BASIC_DETAIL section: getSubPropertyType turns a parent property
 * type code into its chosen subtype, and mapPropertyType turns a subtype code back into its parent
 * code. The workflow id is kept as a preference, which resetWorkflowId writes and getWorkflowId
 * reads.
 */
package com.valrilix.app.ppf_revamp.helpers

import com.valrilix.app.activity.ValriLix
import com.valrilix.app.extensions.containsString
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.Subscription
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import java.text.DecimalFormat
import java.util.Locale
import java.util.UUID

class PpfHelpers {
    companion object {
        /**
         * An empty list gives true. A null entry gives false, because its listingCode reads as
         * null and not "F".
         */
        fun isAllFSubscriptions(subscriptionList: List<Subscription?>): Boolean {
            return subscriptionList.all { it?.listingCode == "F" }
        }

        /** Whether the packs hold any subscription at all. */
        fun hasAnySubscription(subscriptionList: List<Subscription?>): Boolean {
            // An empty list, or one holding only nulls, gives false.
            return subscriptionList.any { it != null }
        }

        fun isInRemoteConfigList(key: String?): Boolean {
            if (key == null) {
                return false
            }

            // A null key returns false before the config is read, and a null config list also
            // gives false.
            val remoteConfigList = RemoteConfigManager.getAllowedAutoDescriptionPropertyTypes()
            return remoteConfigList != null && remoteConfigList.contains(key)
        }

        fun formatAmount(amount: Double): String {
            // DecimalFormat uses only the last grouping interval, so this groups by three with at
            // most two fraction digits. For example, 1234567.5 formats as 1,234,567.5 and 5.0 as
            // 5, using the default locale's symbols.
            val formatter = DecimalFormat("#,##,###.##")
            return formatter.format(amount)
        }

        fun formatWholeAmount(amount: Long): String {
            // Same grouping as formatAmount, but with no fraction part.
            val formatter = DecimalFormat("#,##,###")
            return formatter.format(amount)
        }

        fun getLabelPair(
            value: String?,
            labelHashMap: Map<String?, List<String>>?,
            propTypeID: String?
        ): Pair<String, String> {
            // An empty string is treated like null and falls back to "others".
            val processedValue = value?.takeIf { it.isNotEmpty() }

            val finalValue = if (processedValue != null) {
                val propertyList = labelHashMap?.get(propTypeID)
                val isValueFound = propertyList?.let { list -> list.containsString(processedValue) }
                // The value is kept only if the list for propTypeID contains it. A missing map, a
                // missing list or no match all give "others".
                if (isValueFound.isNullOrFalse()) "others" else processedValue
            } else {
                "others"
            }
            // Underscores become spaces, so "semi_furnished" yields urlEncodeDefault("semi
            // furnished") first and "SEMI FURNISHED" second.
            val formattedValue = finalValue.replace("_", " ")

            return Pair(
                AppUtils2.utils.urlEncodeDefault(formattedValue),
                formattedValue.uppercase(Locale.getDefault())
            )
        }

        fun getSubPropertyType(fieldsHashMap: Map<String?, PPFFormUiModel>?): String? {
            val typeFieldsHashMap = fieldsHashMap?.get("BASIC_DETAIL")?.fields
            val category = typeFieldsHashMap?.get(FieldType.RES_COM.name)?.getSelectedValue()
            val propertyType = typeFieldsHashMap?.get(FieldType.PROP_TYPE.name)?.getSelectedValue()

            // Codes 7, 1000, 1001, 1002 and 1003 are replaced by the selected value of their
            // subtype field, which is null if that field is missing. Code 3 is replaced only when
            // RES_COM is "C". Any other code is returned unchanged.
            return when (propertyType) {
                "7" -> typeFieldsHashMap?.get(FieldType.OFFICE_PROP_TYPE.name)?.getSelectedValue()
                "1000" -> typeFieldsHashMap?.get(FieldType.RETAIL_PROP_TYPE.name)?.getSelectedValue()
                "1001" -> typeFieldsHashMap?.get(FieldType.STORAGE_PROP_TYPE.name)?.getSelectedValue()
                "1002" -> typeFieldsHashMap?.get(FieldType.INDUSTRY_PROP_TYPE.name)?.getSelectedValue()
                "1003" -> typeFieldsHashMap?.get(FieldType.HOSPITALITY_PROP_TYPE.name)?.getSelectedValue()
                "3" -> if (category == "C") typeFieldsHashMap?.get(FieldType.LAND_PROP_TYPE.name)?.getSelectedValue() else propertyType
                else -> propertyType
            }
        }

        /**
         * getSubPropertyType for a section map keyed by non-null section names.
         */
        @Suppress("UNCHECKED_CAST")
        fun getPropertyType(sectionMap: Map<String, PPFFormUiModel>?): String? =
            getSubPropertyType(sectionMap as Map<String?, PPFFormUiModel>?)

        /** "1" when the society is mandatory (an apartment, property type "1"), else "0". */
        fun getSocietyRequiredFlag(sectionMap: Map<String, PPFFormUiModel>?): String =
            if (getPropertyType(sectionMap) == "1") "1" else "0"

        /** The office property type code: the first comma-separated entry of OFFICE_PROP_TYPE in BASIC_DETAIL. */
        fun getOfficePropType(sectionMap: Map<String, PPFFormUiModel>?): String? =
            sectionMap?.get("BASIC_DETAIL")?.fields?.get(FieldType.OFFICE_PROP_TYPE.name)
                ?.getSelectedValue()?.split(",")?.firstOrNull()

        fun getFirstSubtypeValue(
            fieldsHashMap: Map<String?, PPFFormUiModel>?,
            propertyType: String?
        ): String? {
            // Only codes 7 and 1000 look up a subtype. Any other value, including null, is
            // returned as given.
            val typeFieldName = when (propertyType) {
                "7" -> FieldType.OFFICE_PROP_TYPE.name
                "1000" -> FieldType.RETAIL_PROP_TYPE.name
                else -> return propertyType
            }

            val basicDetailFields = fieldsHashMap?.get("BASIC_DETAIL")?.fields
            val typeFieldValue = basicDetailFields?.get(typeFieldName)?.getSelectedValue()
            // A selection such as "91,92" gives "91". An empty selection gives "" rather than
            // null.
            return typeFieldValue?.split(",")?.getOrNull(0)
        }

        fun mapPropertyType(propertyType: String?): String? {
            val officePlace = "91,92,93".split(",")
            val hospitality = "10,83".split(",")
            val retail = "6,82,12".split(",")
            val industry = "18,19".split(",")
            val storage = "15,17".split(",")
            val land = "9,20,16".split(",")

            // This is the reverse of the subtype lookup. For example, "92" maps to "7" and "16"
            // maps to "3", while null or an unlisted code is returned unchanged.
            return when {
                officePlace.contains(propertyType) -> "7"
                hospitality.contains(propertyType) -> "1003"
                retail.contains(propertyType) -> "1000"
                industry.contains(propertyType) -> "1002"
                storage.contains(propertyType) -> "1001"
                land.contains(propertyType) -> "3"
                else -> propertyType
            }
        }

        fun resetWorkflowId() {
            // Each call stores a new random UUID, replacing the previous id.
            AppUtils.helper.setPreference("PPF_WORKFLOW_ID", UUID.randomUUID().toString())
        }

        fun getWorkflowId(): String? {
            // Reads the stored id, with null as the default.
            return AppUtils.helper.getPreference(ValriLix.getInstance(), "PPF_WORKFLOW_ID", null)
        }
    }
}
