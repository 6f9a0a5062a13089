package com.valrilix.app.model

/** Answer of a call whose body the app does not read; only success or failure matters. */
class BasicResponse : ApiBaseResponse()
