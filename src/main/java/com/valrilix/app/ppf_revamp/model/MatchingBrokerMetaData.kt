package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep

/**
 * One entry of PPFRequest.matchingBrokerMetaList, the brokers matched to the listing. The app only
 * carries the list through the request (Gson fills and writes it); it reads no field of its own.
 */
@Keep
class MatchingBrokerMetaData
