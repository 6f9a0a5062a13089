package com.valrilix.app.xid_revamp.model.RawModel

import java.io.Serializable

/**
 * Common parent of the section models Gson reads into XidComponents. It carries no fields of its
 * own; it is Serializable because XidDetail (and so every section it holds) travels in Bundles.
 */
open class XidSectionBaseModel : Serializable
