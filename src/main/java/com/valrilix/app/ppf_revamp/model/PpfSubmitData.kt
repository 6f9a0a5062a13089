package com.valrilix.app.ppf_revamp.model

/** The filled posting form handed to submitListing; its request carries the listing to post. */
data class PpfSubmitData(val formData: PPFRequest = PPFRequest())
