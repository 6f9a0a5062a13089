package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * One entry of the brand listings section. The app reads none of its fields.
 */
class DataXXXXX : Serializable
