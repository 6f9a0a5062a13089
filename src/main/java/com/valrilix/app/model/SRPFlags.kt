package com.valrilix.app.model

import java.io.Serializable

/**
 * The "srpFlags" object of a search result answer, handed on to the tuple builders; no field of it
 * is read.
 */
class SRPFlags : Serializable
