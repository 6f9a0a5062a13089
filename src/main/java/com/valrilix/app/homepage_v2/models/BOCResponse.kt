package com.valrilix.app.homepage_v2.models

import com.valrilix.app.model.ApiBaseResponse

/**
 * Answer of the BOC call made for the listings on the results page (request code 221); no field of it is read.
 */
class BOCResponse : ApiBaseResponse()
