/*
 * Describes the video attached to a dealer's media: thumbnail links in three sizes, the video URL
 * and its id, bound to upper-case JSON keys. TopDealerCVResponseHandler reads videoId, and the
 * presenter's playVideo hands it to the view.
 */
package com.valrilix.app.topdealer.topdealercv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("CanBeFinal")
public class MediaVideo implements Serializable{

    @SerializedName("THUMBNAIL_DEFAULT")
    private String thumbnailDefault;

    @SerializedName("THUMBNAIL_HQ")
    private String thumbnailHq;

    @SerializedName("THUMBNAIL_MQ")
    private String thumbnailMq;

    @SerializedName("URL")
    private String url;

    @SerializedName("VIDEO_ID")
    private String videoId;

    public MediaVideo() {
    }

    public String getThumbnailMq() {
        return thumbnailMq;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getUrl() {
        return url;
    }
}
