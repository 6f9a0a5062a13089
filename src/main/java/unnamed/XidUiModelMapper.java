/*
 * Converts a raw media response into the UI model for the tour layer: image and video categories
 * become ordered maps from a group key to a list of gallery items, and the two EOI blocks become
 * flat EoiData records. A null response yields null, and every nested object is null-checked
 * before it is read, except where noted below. The headings, tab title, brochure CTAs and EOI
 * cards are passed through unchanged into a UITourLayerData, which is marked as holding response
 * data before it is returned.
 */
package unnamed;

import com.valrilix.app.gallery.model.GalleryItem2;
import com.valrilix.app.gallery.model.GalleryMediaItem;
import com.valrilix.app.gallery.model.VideoItem;
import com.valrilix.app.xid_revamp.model.RawModel.Category;
import com.valrilix.app.xid_revamp.model.RawModel.Eoi;
import com.valrilix.app.xid_revamp.model.RawModel.EoiCard;
import com.valrilix.app.xid_revamp.model.RawModel.Media;
import com.valrilix.app.xid_revamp.model.RawModel.MediaInfo;
import com.valrilix.app.xid_revamp.model.RawModel.MediaTuple;
import com.valrilix.app.xid_revamp.model.UiModel.EoiData;
import com.valrilix.app.xid_revamp.model.UiModel.GalleryKeyData;
import com.valrilix.app.xid_revamp.model.UiModel.UITourLayerData;
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class XidUiModelMapper {


    /**
     * Returns null for null input, so callers must handle a missing model rather than an empty
     * one.
     */
    public static final XidUiModel toXidUiModel(Media media) {
        if (media == null) {
            return null;
        }
        // LinkedHashMap keeps categories in response order, so tabs or groups appear in the order
        // the server sent them.
        Map<GalleryKeyData, ArrayList<GalleryItem2>> images = new LinkedHashMap();
        Map<GalleryKeyData, ArrayList<GalleryItem2>> videos = new LinkedHashMap();

        MediaTuple imageMediaTuple = media.getImages();
        List<Category> imageCategories = null;

        if (imageMediaTuple != null) {
            imageCategories = imageMediaTuple.getCategories();
        }
        // A missing image tuple or category list simply leaves the images map empty.
        if (imageCategories != null) {
            for (Category category : imageCategories) {
                ArrayList imageItems = new ArrayList();
                String label = category.getType().getLabel();
                String value = category.getType().getValue();

                // A category with null tuples still gets a map entry, with an empty item list and
                // a count of "0".
                if (category.getTuples() != null) {
                    for (MediaInfo mediaInfo : category.getTuples()) {
                        String name = mediaInfo.getName();
                        // Each variant URL is null when the item has no variants object; images
                        // use the small, medium, original and optimised sizes in that order.
                        String mediaThumbnail = mediaInfo.getVariants() == null ?
                                null : mediaInfo.getVariants().getSmall();
                        String mediaUrl200 = mediaInfo.getVariants() == null ?
                                null : mediaInfo.getVariants().getMedium();
                        String mediaUrlOriginal = mediaInfo.getVariants() == null ?
                                null : mediaInfo.getVariants().getOriginal();
                        String mediaUrlOptimised = mediaInfo.getVariants() == null ?
                                null : mediaInfo.getVariants().getOptimised();
                        imageItems.add(new GalleryMediaItem(name, label, mediaThumbnail, mediaUrl200, mediaUrlOriginal, mediaUrlOptimised,
                                null, null, null, null, null, null, null, null, null));
                    }
                }
                // The count is stored as text: a category with three tuples gives "3", and null
                // tuples give "0".
                String count = String.valueOf(category.getTuples() == null ? 0 : category.getTuples().size());
                String galleryGroup = category.getGalleryGroup();

                // The last boolean is always false here; the key carries label, value, count and
                // gallery group so the UI can title and group the list.
                images.put(new GalleryKeyData(label, value, count, galleryGroup, false), imageItems);
            }
        }
        MediaTuple videoMediaTuple = media.getVideos();
        List<Category> videoCategories = null;

        if (videoMediaTuple != null) {
            videoCategories = videoMediaTuple.getCategories();
        }
        if (videoCategories != null) {
            for (Category category : videoCategories) {
                ArrayList videoItems = new ArrayList();
                String label = category.getType().getLabel();
                String value = category.getType().getValue();

                // Unlike the image loop, tuples are read without a null check, so every video
                // category must carry a tuple list.
                for (MediaInfo mediaInfo : category.getTuples()) {
                    String name = mediaInfo.getName();
                    String mediaThumbnail = mediaInfo.getVariants() == null ?
                            null : mediaInfo.getVariants().getSmall();
                    // For videos the second URL slot is filled from the large variant, and the
                    // medium variant is used below as the share URL.
                    String mediaUrl200 = mediaInfo.getVariants() == null ?
                            null : mediaInfo.getVariants().getLarge();
                    String mediaUrlOriginal = mediaInfo.getVariants() == null ?
                            null : mediaInfo.getVariants().getOriginal();
                    String videoId = mediaInfo.getVideoId();
                    String videoShareUrl = mediaInfo.getVariants() == null ?
                            null : mediaInfo.getVariants().getMedium();

                    // The boolean passed after the video id is always false for items built here,
                    // and the last argument is always null.
                    videoItems.add(new VideoItem(name, label, mediaThumbnail, mediaUrl200, mediaUrlOriginal,
                            videoId, false, videoShareUrl, null));
                }
                // Same count rule as for images: the number of tuples, written as a decimal
                // string.
                String count = String.valueOf(category.getTuples().size());
                String galleryGroup = category.getGalleryGroup();

                videos.put(new GalleryKeyData(label, value, count, galleryGroup, false), videoItems);
            }

        }

        String heading = media.getHeading();
        String subHeading = media.getSubHeading();
        String tabTitle = media.getMenuTabTitle();
        // Each EOI field is null when the EOI block, or the nested object it comes from, is
        // absent, so EoiData can hold any mix of set and null values.
        String eoiType = media.getEoi() != null ? media.getEoi().getType() : null;
        String eoiDisplayLabel = media.getEoi() != null ? media.getEoi().getDisplayLabel() : null;
        String eoiSource = media.getEoi() != null ? media.getEoi().getSource() : null;
        // The page type comes from the profile id inside the params object, not from a field named
        // for the page.
        String eoiPageType = media.getEoi() != null && media.getEoi().getParams() != null ? media.getEoi().getParams().getConfIdProfileId() : null;
        // The form-detail heading and CTA come from the contact-form details, so they hold the
        // same values as the contact-form heading and CTA set further down; only the subheading
        // comes from the form-detail object.
        String eoiFormDetailHeading = media.getEoi() != null &&
                media.getEoi().getContactFormDetails() != null
                ? media.getEoi().getContactFormDetails().getHeading() : null;
        String eoiFormDetailSubheading = media.getEoi() != null &&
                media.getEoi().getFormDetail() != null
                ? media.getEoi().getFormDetail().getSubHeading() : null;
        String eoiFormDetailCta = media.getEoi() != null &&
                media.getEoi().getContactFormDetails() != null
                ? media.getEoi().getContactFormDetails().getCtaText() : null;

        String eoiContactFormHeading = media.getEoi() != null &&
                media.getEoi().getContactFormDetails() != null
                ? media.getEoi().getContactFormDetails().getHeading() : null;

        String eoiContactFormCta = media.getEoi() != null &&
                media.getEoi().getContactFormDetails() != null
                ? media.getEoi().getContactFormDetails().getCtaText() : null;


        EoiData imageEoiData = new EoiData(eoiType, eoiDisplayLabel, eoiSource, eoiPageType, eoiFormDetailHeading,
                eoiFormDetailSubheading, eoiFormDetailCta, eoiContactFormHeading, eoiContactFormCta);

        // The video EOI is built in the same way from the detail-layer EOI block instead of the
        // top-level one.
        String videoEoiType = media.getDetailLayerEoi() != null ? media.getDetailLayerEoi().getType() : null;
        String videoEoiDisplayLabel = media.getDetailLayerEoi() != null ? media.getDetailLayerEoi().getDisplayLabel() : null;
        String videoEoiSource = media.getDetailLayerEoi() != null ? media.getDetailLayerEoi().getSource() : null;
        String videoEoiPageType = media.getDetailLayerEoi() != null && media.getDetailLayerEoi().getParams() != null ? media.getDetailLayerEoi().getParams().getConfIdProfileId() : null;
        String videoEoiFormDetailHeading = media.getDetailLayerEoi() != null &&
                media.getDetailLayerEoi().getContactFormDetails() != null
                ? media.getDetailLayerEoi().getContactFormDetails().getHeading() : null;
        String videoEoiFormDetailSubheading = media.getDetailLayerEoi() != null &&
                media.getDetailLayerEoi().getFormDetail() != null
                ? media.getDetailLayerEoi().getFormDetail().getSubHeading() : null;
        String videoEoiFormDetailCta = media.getDetailLayerEoi() != null &&
                media.getDetailLayerEoi().getContactFormDetails() != null
                ? media.getDetailLayerEoi().getContactFormDetails().getCtaText() : null;

        String videoEoiContactFormHeading = media.getDetailLayerEoi() != null &&
                media.getDetailLayerEoi().getContactFormDetails() != null
                ? media.getDetailLayerEoi().getContactFormDetails().getHeading() : null;

        String videoEoiContactFormCta = media.getDetailLayerEoi() != null &&
                media.getDetailLayerEoi().getContactFormDetails() != null
                ? media.getDetailLayerEoi().getContactFormDetails().getCtaText() : null;


        EoiData videoEoiData = new EoiData(videoEoiType, videoEoiDisplayLabel, videoEoiSource, videoEoiPageType, videoEoiFormDetailHeading,
                videoEoiFormDetailSubheading, videoEoiFormDetailCta, videoEoiContactFormHeading, videoEoiContactFormCta);

        // The brochure CTAs and EOI cards are passed on as raw model objects, with no mapping or
        // null handling.
        Eoi listBrochureCta = media.getListMediaBrochureCTA();
        Eoi singleBrochureCta = media.getSingleMediaBrochureCTA();
        EoiCard listEoiCard = media.getListMediaEoiCard();
        EoiCard singleEoiCard = media.getSingleMediaEoiCard();


        XidUiModel xidUiModel = new UITourLayerData(heading, subHeading, tabTitle,
                imageEoiData, videoEoiData, images, videos, listBrochureCta, singleBrochureCta, listEoiCard, singleEoiCard);
        // Set on every model this method returns, so consumers can tell it came from an actual
        // response.
        xidUiModel.setResponseDataContain(true);
        return xidUiModel;
    }

}
