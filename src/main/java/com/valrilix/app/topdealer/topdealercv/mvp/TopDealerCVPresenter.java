/*
 * Declares the actions the dealer detail screen can ask for: loading the detail, opening the
 * contact form, loading all or only verified listings, and playing the dealer's video. It is bound
 * to TopDealerCVView through MvpBasePresenter.
 */
package com.valrilix.app.topdealer.topdealercv.mvp;

import com.valrilix.app.mvp.mosby.MvpBasePresenter;

public abstract class TopDealerCVPresenter extends MvpBasePresenter<TopDealerCVView> {

    public abstract void loadTopDealerCV(String dealerId, String cityId, String resCom, String preference, String tag_top_dealer_detail);

    public abstract void sendEoiRequest(String resCom, String subUser, String localityId);

    public abstract void loadLocalityListings(String resCom, String preference, String city);

    public abstract void loadVerifiedListings(String resCom, String preference, String city);

    public abstract void playVideo();
}
