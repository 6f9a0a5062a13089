package com.valrilix.app.gallery.model

import com.valrilix.app.gallery.GallerySource
import com.valrilix.app.model.GalleryItem
import com.valrilix.app.xid_revamp.model.RawModel.Eoi
import com.valrilix.app.xid_revamp.model.RawModel.EoiCard
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.GalleryKeyData

/**
 * The gallery data of the screen that opened the gallery (XID, PD or React Native). It is one
 * shared object: the opening screen fills it and the gallery screens read it.
 */
object GalleryState {
    /** Headers, media, videos and EOI cards in list order. */
    var mList: List<GalleryItem2>? = null

    /** Tab key to the list position where its items start. */
    var mTabList: Map<GalleryKeyData, Int>? = null

    /** Type or title of the tab to open first. */
    var mInitialTab: String? = null

    /** Per configuration id and transaction scope: the media list and the tab positions. */
    var configMediaList: MutableMap<String, HashMap<String, ArrayList<GalleryItem2>>>? = null
    var configTabMap: MutableMap<String?, HashMap<String, HashMap<GalleryKeyData, Int>>?>? = null

    var mSource: GallerySource? = null

    var mEoiData: EoiData? = null
    var mDetailLayerEoiData: EoiData? = null
    var mStickyEoiData: List<EoiData?>? = null

    var listMediaEoiCard: EoiCard? = null
    var singleMediaEoiCard: EoiCard? = null
    var listMediaBrochureCTA: Eoi? = null
    var singleMediaBrochureCTA: Eoi? = null

    /** Items of the full-screen pager, built from [mList]. */
    var mGalleryItemList: List<GalleryItem>? = null
}
