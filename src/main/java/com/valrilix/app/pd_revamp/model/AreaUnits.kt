package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * One of the area units a property can be shown in. The app reads none of its fields.
 */
class AreaUnits : Serializable
