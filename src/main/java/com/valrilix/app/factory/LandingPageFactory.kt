/*
 * Turns a landing page type into a new utility object on each call: PROP_REC gives
 * PropertyRecommendationUtils and PROJ_REC gives ProjectRecommendationUtils.
 */
package com.valrilix.app.factory

import com.valrilix.app.landingPageUtils.LandingPageType
import com.valrilix.app.landingPageUtils.LandingPageUtils
import com.valrilix.app.landingPageUtils.ProjectRecommendationUtils
import com.valrilix.app.landingPageUtils.PropertyRecommendationUtils

class LandingPageFactory {

    companion object {

        @JvmStatic
        fun create(listingPageType: LandingPageType?) : LandingPageUtils? {

            var listingPageUtil : LandingPageUtils? = null

            // A null type returns here, before the when, so the caller gets null instead of an
            // instance.
            listingPageType ?: return listingPageUtil

            when(listingPageType) {
                LandingPageType.PROP_REC -> {
                    listingPageUtil = PropertyRecommendationUtils()
                }
                LandingPageType.PROJ_REC -> {
                    listingPageUtil = ProjectRecommendationUtils()
                }
            }

            return listingPageUtil

        }
    }
}
