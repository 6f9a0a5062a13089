/*
 * Carries three page-navigation headings and implements Serializable, so instances can go through
 * Java serialization. The from function copies the headings unchanged from a PageNavigation.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.PageNavigation
import java.io.Serializable

data class PageNavigationUiModel(
        val heading1: String?,
        val heading2: String?,
        val heading3: String?
) : Serializable {
    companion object {
        fun from(navigation: PageNavigation): PageNavigationUiModel {
            return PageNavigationUiModel(
                    heading1 = navigation.heading1,
                    heading2 = navigation.heading2,
                    heading3 = navigation.heading3,
            )
        }
    }
}
