package com.valrilix.app.fillterform.models

/**
 * A switch filter; while switched on its server value is the toggle's selected value.
 */
class ToggleFilterUI(
    title: String,
    type: String,
    var toggleFilterValue: ToggleFilterValue?
) : BaseFilterUI(title, type) {

    override fun getServerValue(separator: String): String? {
        val value = toggleFilterValue ?: return null
        return if (value.toggleSelection == true) value.selectedValue else null
    }

    /**
     * The toggle as a chip value: its selected value as server id, its title as label, selected
     * while switched on.
     */
    fun toGroupUiValue(): GroupFilterUiValue? {
        val value = toggleFilterValue ?: return null
        return GroupFilterUiValue(
            serverId = value.selectedValue ?: "",
            label = title,
            isSelected = value.toggleSelection == true
        )
    }

    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        toggleFilterValue?.toggleSelection = isSelected
    }

    override fun toString(): String {
        return "ToggleFilterUI(toggleFilterValue=$toggleFilterValue)"
    }
}
