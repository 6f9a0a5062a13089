/*
 * Passes the thumbnail up as the image, uses the title as both title and caption, and leaves link,
 * CTA and feedback null, adding a video id, two playback links and an orientation.
 */
package com.valrilix.app.model;

/**
 * A video page of the full-screen gallery pager; the thumbnail is its image.
 */
public class GalleryVideoItem extends GalleryItem {
    private String videoId;
    private String youtubeInstalledUrl;
    private String youtubeNotInstalledUrl;
    /**
     * Stays null until setOrientation runs.
     */
    private String orientation;

    public GalleryVideoItem(String videoId, String previewUrl, String thumbnailUrl, String title) {
        super(thumbnailUrl, title, title, null, null, null);
        this.videoId = videoId;
        // Both playback links start as the same preview URL, and this class has no setter for
        // either, so their getters return equal values.
        this.youtubeInstalledUrl = previewUrl;
        this.youtubeNotInstalledUrl = previewUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getYoutubeInstalledUrl() {
        return youtubeInstalledUrl;
    }

    public String getYoutubeNotInstalledUrl() {
        return youtubeNotInstalledUrl;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }
}
