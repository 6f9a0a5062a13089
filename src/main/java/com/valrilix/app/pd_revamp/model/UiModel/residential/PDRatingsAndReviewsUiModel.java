/*
 * UI model for the residential ratings and reviews section, holding a BuildingReview converted
 * into a Gson JsonObject alongside the section's header strings. Companion.from builds it from a
 * review.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrilix.app.pd_revamp.Utils.PdSectionName;
import com.valrilix.app.pd_revamp.model.BuildingReview;
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel;

public final class PDRatingsAndReviewsUiModel extends PDUiModel {

    private final JsonObject jsonObject;

    public final JsonObject getJsonObject() {
        return jsonObject;
    }

    public static final Companion Companion = new Companion();

    @Override
    public PdSectionName getSectionType() {
        // Every instance reports the same section type.
        return PdSectionName.RES_LOCALITY_REVIEW;
    }

    public PDRatingsAndReviewsUiModel(String componentId, String heading, String subHeading,
                                      String menuTabTitle, JsonObject jsonObject) {
        // remaining parent arguments take their defaults
        super(componentId, heading, subHeading, menuTabTitle,
                null, false,
                null, null, null, false, false, false, false, false, false);
        this.jsonObject = jsonObject;
    }

    public static final class Companion {

        /**
         * Accepts a null item: every header field becomes null, and because Gson turns null into
         * JsonNull, which fails the JsonObject check, jsonObject is null too.
         */
        public final PDRatingsAndReviewsUiModel from(BuildingReview item) {

            JsonElement jsonTree = new Gson().toJsonTree(item);
            JsonObject jsonObject =
                    jsonTree instanceof JsonObject ? (JsonObject)jsonTree : null;
            return new PDRatingsAndReviewsUiModel(item != null ? item.getComponentId() : null,
                    item != null ? item.getHeading() : null,
                    item != null ? item.getSubHeading() : null,
                    item != null ? item.getMenuTabTitle() : null, jsonObject);
        }

        private Companion() {
        }

    }
}
