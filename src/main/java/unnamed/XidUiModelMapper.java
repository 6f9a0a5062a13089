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
     * Returns null for null input; otherwise a UITourLayerData with setResponseDataContain(true).
     */
    public static final XidUiModel toXidUiModel(Media media) {
        if (media == null) {
            return null;
        }
        // Insertion-ordered, so keys keep the order of the input categories.
        Map<GalleryKeyData, ArrayList<GalleryItem2>> images = new LinkedHashMap();
        Map<GalleryKeyData, ArrayList<GalleryItem2>> videos = new LinkedHashMap();

        MediaTuple imageMediaTuple = media.getImages();
        List<Category> imageCategories2 = null;

        // A missing image tuple or category list leaves images empty rather than null.
        if (imageMediaTuple != null) {
            imageCategories2 = imageMediaTuple.getCategories();
        }
        if (imageCategories2 != null) {
            for (Category it : imageCategories2) {
                ArrayList arrayList = new ArrayList();
                // getType() must be non-null for every category.
                String label = it.getType().getLabel();
                String value = it.getType().getValue();

                if (it.getTuples() != null) {
                    for (MediaInfo mediaInfo : it.getTuples()) {
                        String name = mediaInfo.getName();
                        // With no variants, every URL of the item is null.
                        String mediaThumbnail = mediaInfo.getVariants() == null ?
                                null : mediaInfo.getVariants().getSmall();
                        String mediaUrl200 = mediaInfo.getVariants() == null ?
                                null : mediaInfo.getVariants().getMedium();
                        String mediaUrlOriginal = mediaInfo.getVariants() == null ?
                                null : mediaInfo.getVariants().getOriginal();
                        String mediaUrlOptimised = mediaInfo.getVariants() == null ?
                                null : mediaInfo.getVariants().getOptimised();
                        // Each image becomes a GalleryMediaItem carrying its category label; the
                        // remaining arguments are fixed.
                        arrayList.add(new GalleryMediaItem(name, label, mediaThumbnail, mediaUrl200, mediaUrlOriginal, mediaUrlOptimised,
                                null, null, null, null, null, null, null, null, null));
                    }
                }
                // Count is the tuple total as text: a category with 3 tuples gives "3".
                String count = String.valueOf(it.getTuples() == null ? 0 : it.getTuples().size());
                String galleryGroup = it.getGalleryGroup();

                // One entry per category; a category with an empty tuple list still gets a key
                // with count "0" and an empty list.
                images.put(new GalleryKeyData(label, value, count, galleryGroup, false), arrayList);
            }
        }
        MediaTuple videoMediaTuple = media.getVideos();
        List<Category> videoCategories2 = null;

        // Likewise, no video tuple or category list gives an empty videos map.
        if (videoMediaTuple != null) {
            videoCategories2 = videoMediaTuple.getCategories();
        }
        if (videoCategories2 != null) {
            for (Category it : videoCategories2) {
                ArrayList arrayList = new ArrayList();
                String label = it.getType().getLabel();
                String value = it.getType().getValue();

                // Each video category needs non-null getType() and getTuples().
                for (MediaInfo mediaInfo1 : it.getTuples()) {
                    String name = mediaInfo1.getName();
                    String mediaThumbnail = mediaInfo1.getVariants() == null ?
                            null : mediaInfo1.getVariants().getSmall();
                    // Videos fill the second URL slot from getLarge() and the share URL from
                    // getMedium(); images use getMedium() for that slot.
                    String mediaUrl200 = mediaInfo1.getVariants() == null ?
                            null : mediaInfo1.getVariants().getLarge();
                    String mediaUrlOriginal = mediaInfo1.getVariants() == null ?
                            null : mediaInfo1.getVariants().getOriginal();
                    String videoId = mediaInfo1.getVideoId();
                    String videoShareUrl = mediaInfo1.getVariants() == null ?
                            null : mediaInfo1.getVariants().getMedium();

                    arrayList.add(new VideoItem(name, label, mediaThumbnail, mediaUrl200, mediaUrlOriginal,
                            videoId, false, videoShareUrl, null));
                }
                String count = String.valueOf(it.getTuples().size());
                String galleryGroup = it.getGalleryGroup();

                videos.put(new GalleryKeyData(label, value, count, galleryGroup, false), arrayList);
            }

        }

        String heading = media.getHeading();
        String subHeading = media.getSubHeading();
        String tabTitle = media.getMenuTabTitle();
        // Each EOI field is null when getEoi() or the sub-object it reads is null.
        String eoiType = media.getEoi() != null ? media.getEoi().getType() : null;
        String eoiDisplayLabel = media.getEoi() != null ? media.getEoi().getDisplayLabel() : null;
        String eoiSource = media.getEoi() != null ? media.getEoi().getSource() : null;
        String eoiPageType = media.getEoi() != null && media.getEoi().getParams() != null ? media.getEoi().getParams().getConfIdProfileId() : null;
        // Heading and CTA here come from getContactFormDetails(), so they equal the contact-form
        // values below; only the subheading reads getFormDetail().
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

        // Same mapping as the image EOI, read from getDetailLayerEoi() instead.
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

        // These four are passed on as read, null or not.
        Eoi oneEoi = media.getListMediaBrochureCTA();
        Eoi twoEoi = media.getSingleMediaBrochureCTA();
        EoiCard threeEoiCard = media.getListMediaEoiCard();
        EoiCard fourEoiCard = media.getSingleMediaEoiCard();


        XidUiModel srpUiModel = new UITourLayerData(heading, subHeading, tabTitle,
                imageEoiData, videoEoiData, images, videos, oneEoi, twoEoi, threeEoiCard, fourEoiCard);
        srpUiModel.setResponseDataContain(true);
        return srpUiModel;
    }

}
