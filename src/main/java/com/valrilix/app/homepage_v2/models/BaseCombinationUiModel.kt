package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.UserPreferenceModel
import java.io.Serializable

class BaseCombinationUiModel(
    val image: Int?,
    val title: CharSequence?,
    val userPreferenceModel: UserPreferenceModel?
) : Serializable {
    /**
     * viewType is outside the constructor, so copy must carry it over explicitly.
     */
    var viewType: Int = 0

    fun copy() = BaseCombinationUiModel(image, title, userPreferenceModel).also {
        it.viewType = viewType
    }

    /**
     * Equality includes viewType, so identical content with different view types is unequal.
     */
    override fun equals(other: Any?): Boolean {
        return other is BaseCombinationUiModel &&
                image == other.image &&
                title == other.title &&
                userPreferenceModel == other.userPreferenceModel &&
                viewType == other.viewType
    }

    /**
     * Identity hash breaks the equals contract; equal instances misbehave in hash collections.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }
}
