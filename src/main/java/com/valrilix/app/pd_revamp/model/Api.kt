package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * The API a button or layer calls. The app reads none of its fields.
 */
class Api : Serializable
