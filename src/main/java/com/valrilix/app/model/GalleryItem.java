/*
 * A gallery page object whose fields are mostly fixed at construction; only imageUrl, photoId and
 * isSample can change afterwards. The six-argument constructor delegates to the eight-argument one
 * with isEoiCard false and null card data, so an image page carries no card data unless it is
 * built with the full constructor.
 */
package com.valrilix.app.model;

import com.valrilix.app.xid_revamp.model.RawModel.EoiCard;

import java.io.Serializable;

/**
 * One page of the full-screen gallery pager: an image with its caption and CTA, or an EOI card.
 */
public class GalleryItem implements Serializable {
    private String imageUrl;
    private String title;
    private String caption;
    private String pdUrl;
    private String ctaString;
    private String feedback;
    private boolean isEoiCard;
    private EoiCard eoiCardData;
    /**
     * photoId and isSample are not constructor arguments; they stay null and false until their
     * setters run.
     */
    private String photoId;
    private boolean isSample;

    public GalleryItem(String imageUrl, String title, String caption, String pdUrl, String ctaString, String feedback) {
        this(imageUrl, title, caption, pdUrl, ctaString, feedback, false, null);
    }

    public GalleryItem(String imageUrl, String title, String caption, String pdUrl, String ctaString, String feedback,
                       boolean isEoiCard, EoiCard eoiCardData) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.caption = caption;
        this.pdUrl = pdUrl;
        this.ctaString = ctaString;
        this.feedback = feedback;
        // isEoiCard is stored independently of eoiCardData, so a page flagged as a card may still
        // hold null card data if it was built that way; check the flag and the data separately.
        this.isEoiCard = isEoiCard;
        this.eoiCardData = eoiCardData;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCaption() {
        return caption;
    }

    public String getPdUrl() {
        return pdUrl;
    }

    public String getCtaString() {
        return ctaString;
    }

    public String getFeedback() {
        return feedback;
    }

    public boolean getIsEoiCard() {
        return isEoiCard;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public EoiCard getEoiCardData() {
        return eoiCardData;
    }

    /** True for a sample photo (not of the listing itself), which the grid labels as such. */
    public boolean isSample() {
        return isSample;
    }

    public void setIsSample(boolean isSample) {
        this.isSample = isSample;
    }
}
