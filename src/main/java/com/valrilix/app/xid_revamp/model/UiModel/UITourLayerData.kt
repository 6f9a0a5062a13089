/*
 * Carries data for the media tour section: EOI data for the layer and its detail view, image and
 * video maps keyed by GalleryKeyData, and optional brochure CTAs and EOI cards. The heading
 * argument to XidUiModel is always null.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.gallery.model.GalleryItem2
import com.valrilix.app.xid_revamp.model.RawModel.Eoi
import com.valrilix.app.xid_revamp.model.RawModel.EoiCard
import com.valrilix.app.xid_revamp.xidutils.XidSection

import java.util.ArrayList

class UITourLayerData(
    title: String?,
    subtitle: String?,
    footer: String?,
    val eoiData:EoiData?,
    val detailLayerEoiData:EoiData?,
    val imagesMap:Map<GalleryKeyData, ArrayList<GalleryItem2>>?,
    val videosMap:Map<GalleryKeyData, ArrayList<GalleryItem2>>?,
    val listMediaBrochureCTA: Eoi? = null,
    val singleMediaBrochureCTA: Eoi? = null,
    val listMediaEoiCard: EoiCard?=null,
    val singleMediaEoiCard: EoiCard? = null
) : XidUiModel(title, subtitle, null, footer){
    /**
     * Returns MEDIA_TOUR each time, so consumers handle this model as the tour section.
     */
    override val sectionType: XidSection
        get() = XidSection.MEDIA_TOUR
}
