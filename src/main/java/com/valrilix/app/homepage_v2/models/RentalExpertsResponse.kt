package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.ApiBaseResponse

/**
 * Answer of the rental experts call made from the results page (request code 226); no field of it is read.
 */
class RentalExpertsResponse : ApiBaseResponse()
