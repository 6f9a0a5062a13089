package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * The dashboard section of a property detail response. The app reads none of its fields.
 */
class Dashboard : Serializable
