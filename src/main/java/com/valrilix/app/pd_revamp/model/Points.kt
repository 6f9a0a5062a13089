package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * One point of a bottom sheet's list. The app reads none of its fields.
 */
class Points : Serializable
