package com.valrilix.app.rei.localityzone.models.rawmodels

import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.rei.localityzone.models.uimodels.REIBaseUIModel

/**
 * A locality page component read from the server that knows how to become its UI model: the
 * returned function maps the component (this same response) to the section's REIBaseUIModel, or
 * null when the component has nothing to show.
 */
interface REIBaseRawModel {
    fun uiModelOf(): (ApiBaseResponse) -> REIBaseUIModel?
}
