/*
 * Maps a banner reply whose "data" object becomes a BannerData2 holding the image, text labels,
 * tooltip text and landing link of one banner. Only the button label, the labels and the tooltip
 * strings have getters, and every value is a string left null when its key is missing.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

@StabilityInferred(parameters = 0)
public final class BannerResponse extends ApiBaseResponse {

    /**
     * Null when the reply carries no "data" object, so callers of getData need a null check.
     */
    @SerializedName("data")
    private BannerData2 data;

    public final BannerData2 getData() {
        return this.data;
    }

    @StabilityInferred(parameters = 0)
    public static final class BannerData2 {
        @SerializedName("bannerImage")
        private String bannerImage;

        @SerializedName("buttonLabel")
        private String buttonLabel;

        @SerializedName("label")
        private String label;

        @SerializedName("subLabel")
        private String subLabel;

        @SerializedName("toolTipLabel")
        private String toolTipLabel;

        @SerializedName("toolTipText")
        private String toolTipText;

        @SerializedName("landingPageUrl")
        private String landingPageUrl;

        public final String getButtonLabel() {
            return this.buttonLabel;
        }

        public final String getLabel() {
            return this.label;
        }

        public final String getSubLabel() {
            return this.subLabel;
        }

        public final String getToolTipLabel() {
            return this.toolTipLabel;
        }

        public final String getToolTipText() {
            return this.toolTipText;
        }
    }


}
