/*
 * Holds the dealer's media block: image, logo and ppt values as Strings, a nested video and a
 * default flag.
 */
package com.valrilix.app.topdealer.topdealercv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("CanBeFinal")
public class TopDealerMedia implements Serializable{

    @SerializedName("IMAGE")
    private String image;
    @SerializedName("LOGO")
    private String logo;
    @SerializedName("PPT")
    private String ppt;
    /**
     * May be null when the response has no video; TopDealerCVResponseHandler.getVideoId checks for
     * that before reading the id.
     */
    @SerializedName("VIDEO")
    private MediaVideo video;
    @SerializedName("IS_DEFAULT")
    private Boolean isDefault;

    public String getImage() {
        return image;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public String getLogo() {
        return logo;
    }

    public MediaVideo getVideo() {
        return video;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
