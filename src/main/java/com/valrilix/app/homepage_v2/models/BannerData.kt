package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.ApiBaseResponse

/**
 * A banner slot's response: the banners to show in it, first one first.
 */
class BannerData(val data: BannerList? = null) : ApiBaseResponse() {

    class BannerList(val bannerList: List<Banner>? = null)
}
