package com.valrilix.app.model

/**
 * Answer of the property images call made from the results page (request code 162); it goes only
 * to the caller's listener, and no field of it is read.
 */
class PropertiesImages : ApiBaseResponse()
