/*
 * Pairs an optional image resource, a title and a user preference model for display, plus a
 * mutable viewType. Equality and hashing use all four values, and copy carries viewType over. Java
 * serialization succeeds only if UserPreferenceModel is also Serializable.
 */
package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.UserPreferenceModel
import java.io.Serializable
import java.util.Objects

class BaseCombinationUiModel(
    val image: Int?,
    val title: CharSequence?,
    val userPreferenceModel: UserPreferenceModel?
) : Serializable {
    /**
     * Set after construction, so it sits outside the constructor and has to be copied by hand.
     */
    var viewType: Int = 0

    fun copy() = BaseCombinationUiModel(image, title, userPreferenceModel).also {
        it.viewType = viewType
    }

    override fun equals(other: Any?): Boolean {
        return other is BaseCombinationUiModel &&
                image == other.image &&
                title == other.title &&
                userPreferenceModel == other.userPreferenceModel &&
                viewType == other.viewType
    }

    /**
     * Hash is built from the same fields as equals, so equal instances share a hash code.
     */
    override fun hashCode(): Int {
        return Objects.hash(image, title, userPreferenceModel, viewType)
    }
}
