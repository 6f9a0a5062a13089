/*
 * Wraps the "topDealerDetail" object in an ApiBaseResponse subtype, so it can pass through the
 * generic fetch callbacks and be recognised by the instanceof check in TopDealerCVResponseHandler.
 */
package com.valrilix.app.topdealer.topdealercv.model;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.model.ApiBaseResponse;

@SuppressWarnings("CanBeFinal")
public class TopDealerCVResponse extends ApiBaseResponse {
	
    @SerializedName("topDealerDetail")
    private TopDealerDetail topDealerDetail;
	
	public TopDealerDetail getTopDealerDetail() {
		return topDealerDetail;
	}

	public void setTopDealerDetail(TopDealerDetail topDealerDetail) {
		this.topDealerDetail = topDealerDetail;
	}
}
