package com.valrilix.app.fillterform.models

/**
 * A text input filter (e.g. number of seats); its server value is what the user typed.
 */
class InputBoxFilterUI(
    title: String,
    type: String,
    var inputProperties: InputProperties?
) : BaseFilterUI(title, type) {

    fun setUserInputText(text: String?) {
        if (inputProperties == null) inputProperties = InputProperties()
        inputProperties?.userInput = text
    }

    /**
     * The typed text as a selected chip value, or null when nothing is typed.
     */
    fun toGroupUiValue(): GroupFilterUiValue? {
        val input = inputProperties?.userInput
        if (input.isNullOrEmpty()) return null
        return GroupFilterUiValue(serverId = input, label = input, isSelected = true)
    }

    override fun getServerValue(separator: String): String? {
        return inputProperties?.userInput?.takeIf { it.isNotEmpty() }
    }

    override fun toString(): String {
        return "InputBoxFilterUI(inputProperties=$inputProperties)"
    }
}
