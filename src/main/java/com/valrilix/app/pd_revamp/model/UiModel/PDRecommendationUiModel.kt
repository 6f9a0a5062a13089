/*
 * Turns any of three recommendation source types into one UI model for a recommendation section.
 * Each factory copies the same header fields, params, type and visibility limit; the base
 * PDUiModel receives the header fields and params. The recommendation data itself is not copied
 * and starts null.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.model.PropertyRecomGroupingModel
import com.valrilix.app.pd_revamp.model.CollaborativePropertyRecommendation
import com.valrilix.app.pd_revamp.model.OwnerPropertyRecommendation
import com.valrilix.app.pd_revamp.model.VerifiedPropertyRecommendation

/**
 * componentId, heading, subHeading and menuTabTitle are plain constructor parameters handed to
 * PDUiModel, so this class stores no copy of its own. params, type, minListSize and recomModel are
 * properties here; params is both stored and passed to the base.
 */
class PDRecommendationUiModel(

    componentId: String?,
    heading: String?,
    subHeading: String?,
    menuTabTitle: String?,
    val params: HashMap<String, String> ?,
    val type: String?,
    val minListSize: Int?,
    var recomModel: PropertyRecomGroupingModel?


        ) : PDUiModel(componentId, heading, subHeading, menuTabTitle,params) {


    /**
     * Declared as a getter, so each read returns the inherited sectionName at that moment rather
     * than a copy taken at construction.
     */
    override val sectionType get() = sectionName


    companion object{
        /**
         * minVisibilityLimit on the source becomes minListSize here; all other shared fields keep
         * their names.
         */
        fun from(recommendation: OwnerPropertyRecommendation): PDRecommendationUiModel {

            return PDRecommendationUiModel(
                componentId = recommendation.componentId,
                heading = recommendation.heading,
                subHeading = recommendation.subHeading,
                menuTabTitle = recommendation.menuTabTitle,
                params = recommendation.params,
                type = recommendation.type,
                minListSize = recommendation.minVisibilityLimit,
                recomModel = null
            )

        }
        /**
         * Same mapping as the owner variant, applied to a verified recommendation.
         */
        fun from(recommendation: VerifiedPropertyRecommendation): PDRecommendationUiModel {

            return PDRecommendationUiModel(
                componentId = recommendation.componentId,
                heading = recommendation.heading,
                subHeading = recommendation.subHeading,
                menuTabTitle = recommendation.menuTabTitle,
                params = recommendation.params,
                type = recommendation.type,
                minListSize = recommendation.minVisibilityLimit,
                recomModel = null
            )

        }
        /**
         * Same mapping again for a collaborative recommendation, so all three source kinds give
         * models of identical shape.
         */
        fun from(recommendation: CollaborativePropertyRecommendation): PDRecommendationUiModel {

            return PDRecommendationUiModel(
                componentId = recommendation.componentId,
                heading = recommendation.heading,
                subHeading = recommendation.subHeading,
                menuTabTitle = recommendation.menuTabTitle,
                params = recommendation.params,
                type = recommendation.type,
                minListSize = recommendation.minVisibilityLimit,
                recomModel = null
            )

        }
    }


}
