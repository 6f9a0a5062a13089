/*
 * Carries one locality zone page response; every section is nullable, so any may be absent.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

import com.valrilix.app.model.ApiBaseResponse

data class LocalityZoneResponse(
    val basicDetails: REIBasicDetails?,
    val components: Components?,
    val ordering: OrderingInfo?,
    val redirection: PageRedirection?,
) : ApiBaseResponse()
