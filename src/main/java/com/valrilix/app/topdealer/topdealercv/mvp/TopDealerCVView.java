/*
 * Declares what the dealer screen shows for the presenter: the detail, the contact form, listings,
 * video, a loader, and errors made of a string resource id, a neutral message and a retry flag.
 */
package com.valrilix.app.topdealer.topdealercv.mvp;

import com.valrilix.app.model.EOIData;
import com.valrilix.app.mvp.mosby.MvpView;
import com.valrilix.app.topdealer.topdealercv.model.TopDealerDetail;

public interface TopDealerCVView extends MvpView {
    void showTopDealerDetail(TopDealerDetail topDealerDetailModel);

    void showEoiForm(EOIData eoiData);

    void showListingsLoading();

    void showListings(String query, long queryHash);

    void showVideo(String videoId);

    void showLoading();

    void hideLoading();

    void showError(int errorMessage, String errorMessageNeutral, boolean showErrorRetry);
}
