/*
 * Holds the values a property card in the search results shows or needs: texts, flags, the
 * underlying PropertiesModel, dealer tags and a banner. Callers fill it through setters and read
 * it through getters, and no method computes anything. Most fields start at Java defaults (null or
 * false), so a new card is not visible, not enabled and not loading until those are set. Only
 * ctaLabel and statusFlag get explicit starting values in the constructor.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.rei.localityzone.models.uimodels.BossBanner;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class PropertyCardItem extends ListItem {
    private String actionLabel;
    private boolean adsEnabled;
    /**
     * Same BossBanner type that SrpResultsState holds for the whole page; here it is stored per
     * card.
     */
    private BossBanner bossBanner;
    private String bannerLabel;
    /**
     * CharSequence rather than String, so styled text such as a Spannable can be stored as is.
     */
    private CharSequence badgeText;
    private String contactLabel;
    private String ctaLabel;
    private CharSequence summaryText;
    private String description;
    /**
     * Null until setDealers is called; the list passed in is kept, not copied.
     */
    private List<SrpTupleTag> dealers;
    private FilterItemCard dealerType;
    private String extraInfo;
    private boolean enabled;
    /**
     * False until setExpanded is called; nothing in this class resets it.
     */
    private boolean expanded;
    private boolean featured;
    private String footer;
    /**
     * Both offer flags start false. Each has its own getter and setter, and neither affects the
     * other.
     */
    private boolean hasDiscount;
    private boolean hasOffer;
    private String locationText;
    /**
     * Per-card flag that is false on a new card and changed only by setLoading.
     */
    private boolean loading;
    /**
     * Null until setProperties is called; getProperties returns the same object that was stored.
     */
    private PropertiesModel properties;
    private String priceText;
    /**
     * Boxed, so it can hold null as well as true or false. The constructor starts it at FALSE, but
     * setStatusFlag accepts null.
     */
    private Boolean statusFlag;
    /**
     * False until setSelected(true) is called. The class keeps no link between cards, so setting
     * it on one card cannot clear it on another.
     */
    private boolean selected;
    private LiveTourBookingStatus priceTag;
    private String secondaryText;
    private String subtitle;
    private String tagline;
    private String title;
    private boolean verified;
    private String ownerName;
    /**
     * Defaults to false, unlike CampaignItem where visible starts true, so a card built here
     * reports getVisible() as false until setVisible(true) is called.
     */
    private boolean visible;
    private String societyName;
    private String tagRating;
    private String userPostedDateStatus;
    private String registeredDays;
    private String priceDetails;
    private String screenType;
    private String landmarkName;
    private String searchSummary;
    /**
     * Boxed; unboxing a null value, for example by assigning it to an int, throws
     * NullPointerException.
     */
    private Integer resultCount;
    private String url;
    /**
     * Free text held as is; the class does not check it against any set of types.
     */
    private String typeString;
    private String depositText;
    /**
     * Held as a String, not a boolean; the class puts no limit on its values.
     */
    private String shortlisted;
    private String showFilter;
    /**
     * Boxed and given no starting value, so getShowTop returns null until setShowTop is called;
     * unboxing that null throws NullPointerException.
     */
    private Boolean showTop;
    /**
     * Its accessors are isSAB and setSAB rather than getIsSAB, matching the style of isAdsEnabled.
     */
    private boolean isSAB;
    private String localityLabel;
    private boolean singleImage;

    public PropertyCardItem() {
        // ListItem receives the constant 3, which is the number
        // SrpResultsState.countTypeThreeItems compares getType() against.
        super(3);
        // Starts as an empty string rather than null, so getCtaLabel returns a non-null value
        // until setCtaLabel is given null.
        this.ctaLabel = "";
        // Starts at FALSE so the flag is not null on a new card.
        this.statusFlag = Boolean.FALSE;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getSecondaryText() {
        return this.secondaryText;
    }

    public final boolean getFeatured() {
        return this.featured;
    }

    public final BossBanner getBossBanner() {
        return this.bossBanner;
    }

    public final String getContactLabel() {
        return this.contactLabel;
    }

    public final String getBannerLabel() {
        return this.bannerLabel;
    }

    public final PropertiesModel getProperties() {
        return this.properties;
    }

    public final String getOwnerName() {
        return this.ownerName;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    /**
     * May hold spans if a Spannable was stored; calling toString() on it drops them.
     */
    public final CharSequence getBadgeText() {
        return this.badgeText;
    }

    public final String getActionLabel() {
        return this.actionLabel;
    }

    public final boolean getLoading() {
        return this.loading;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setSummaryText(CharSequence summaryText) {
        this.summaryText = summaryText;
    }

    public final void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public final void setVerified(boolean verified) {
        this.verified = verified;
    }

    public final void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public final void setBossBanner(BossBanner bossBanner) {
        this.bossBanner = bossBanner;
    }

    public final void setContactLabel(String contactLabel) {
        this.contactLabel = contactLabel;
    }

    public final void setBannerLabel(String bannerLabel) {
        this.bannerLabel = bannerLabel;
    }

    /**
     * Stores the model reference itself, so later changes to that object show through
     * getProperties.
     */
    public final void setProperties(PropertiesModel properties) {
        this.properties = properties;
    }

    public final void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Accepts null, which replaces the FALSE set in the constructor.
     */
    public final void setStatusFlag(Boolean statusFlag) {
        this.statusFlag = statusFlag;
    }

    public final void setBadgeText(CharSequence badgeText) {
        this.badgeText = badgeText;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final String getCtaLabel() {
        return this.ctaLabel;
    }

    public final void setCtaLabel(String ctaLabel) {
        this.ctaLabel = ctaLabel;
    }

    public final void setPriceTag(LiveTourBookingStatus priceTag) {
        this.priceTag = priceTag;
    }

    public final String getTagline() {
        return this.tagline;
    }

    public final void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public final boolean getHasOffer() {
        return this.hasOffer;
    }

    public final void setHasOffer(boolean hasOffer) {
        this.hasOffer = hasOffer;
    }

    public final String getLocationText() {
        return this.locationText;
    }

    public final void setLocationText(String locationText) {
        this.locationText = locationText;
    }

    public final boolean getExpanded() {
        return this.expanded;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final String getPriceText() {
        return this.priceText;
    }

    public final void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public final String getFooter() {
        return this.footer;
    }

    public final void setFooter(String footer) {
        this.footer = footer;
    }

    public final String getExtraInfo() {
        return this.extraInfo;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setDealerType(FilterItemCard dealerType) {
        this.dealerType = dealerType;
    }

    public final FilterItemCard getDealerType() {
        return this.dealerType;
    }

    /**
     * Returns the stored list itself, or null if setDealers was never called.
     */
    public final List<SrpTupleTag> getDealers() {
        return this.dealers;
    }

    public final void setDealers(List<SrpTupleTag> dealers) {
        this.dealers = dealers;
    }

    /**
     * Read with isAdsEnabled, while the other boolean flags use the get form, for example
     * getEnabled and getHasOffer.
     */
    public final boolean isAdsEnabled() {
        return this.adsEnabled;
    }

    public final void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    /**
     * False on a new card; only setEnabled changes it.
     */
    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getHasDiscount() {
        return this.hasDiscount;
    }

    public final void setHasDiscount(boolean hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    /**
     * Society or project name shown as the tuple"s title line.
     */
    public final String getSocietyName() {
        return this.societyName;
    }

    public final void setSocietyName(String value) {
        this.societyName = value;
    }

    /**
     * Project rating as sent (a number in text form), shown in the rating badge.
     */
    public final String getTagRating() {
        return this.tagRating;
    }

    public final void setTagRating(String value) {
        this.tagRating = value;
    }

    /**
     * Ready label such as "Posted 2 days ago"; preferred over registeredDays when set.
     */
    public final String getUserPostedDateStatus() {
        return this.userPostedDateStatus;
    }

    public final void setUserPostedDateStatus(String value) {
        this.userPostedDateStatus = value;
    }

    /**
     * Raw posted-on text, shown when no posted label was built.
     */
    public final String getRegisteredDays() {
        return this.registeredDays;
    }

    public final void setRegisteredDays(String value) {
        this.registeredDays = value;
    }

    /**
     * Line under the price (price per unit, deposit and the like).
     */
    public final String getPriceDetails() {
        return this.priceDetails;
    }

    public final void setPriceDetails(String value) {
        this.priceDetails = value;
    }

    /**
     * Screen the list was opened from; "LS" marks a landmark search.
     */
    public final String getScreenType() {
        return this.screenType;
    }

    public final void setScreenType(String value) {
        this.screenType = value;
    }

    /**
     * Landmark the distances are measured from on a landmark search.
     */
    public final String getLandmarkName() {
        return this.landmarkName;
    }

    public final void setLandmarkName(String value) {
        this.landmarkName = value;
    }

    /**
     * Summary of the search, such as "Flats in Noida", shown with the result count.
     */
    public final String getSearchSummary() {
        return this.searchSummary;
    }

    public final void setSearchSummary(String value) {
        this.searchSummary = value;
    }

    /**
     * Total results of the search, shown on the first tuple; null when unknown.
     */
    public final Integer getResultCount() {
        return this.resultCount;
    }

    /**
     * Accepts null, which makes getResultCount return null.
     */
    public final void setResultCount(Integer value) {
        this.resultCount = value;
    }
    /** The source screen the card was built for. */
    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String value) {
        this.url = value;
    }

    public final String getTypeString() {
        return this.typeString;
    }

    public final void setTypeString(String value) {
        this.typeString = value;
    }

    /** The deposit line shown under the price, e.g. "+Deposit 2 month(s) of rent". */
    public final String getDepositText() {
        return this.depositText;
    }

    public final void setDepositText(String value) {
        this.depositText = value;
    }

    /**
     * Returns the stored text as is; null until setShortlisted is called.
     */
    public final String getShortlisted() {
        return this.shortlisted;
    }

    public final void setShortlisted(String value) {
        this.shortlisted = value;
    }

    /**
     * Returns a String, not a boolean; null until set.
     */
    public final String getShowFilter() {
        return this.showFilter;
    }

    public final void setShowFilter(String value) {
        this.showFilter = value;
    }

    public final Boolean getShowTop() {
        return this.showTop;
    }

    /**
     * Accepts null as well as TRUE or FALSE.
     */
    public final void setShowTop(Boolean value) {
        this.showTop = value;
    }

    /** True when the card belongs to a SAB (similar and better) result set. */
    public final boolean isSAB() {
        return this.isSAB;
    }

    public final void setSAB(boolean value) {
        this.isSAB = value;
    }

    /** The locality line of the card, e.g. "in Sector 5". */
    public final String getLocalityLabel() {
        return this.localityLabel;
    }

    public final void setLocalityLabel(String value) {
        this.localityLabel = value;
    }

    /** True when the listing has at most one photo, so no photo carousel is shown. */
    public final boolean getSingleImage() {
        return this.singleImage;
    }

    public final void setSingleImage(boolean value) {
        this.singleImage = value;
    }
}
