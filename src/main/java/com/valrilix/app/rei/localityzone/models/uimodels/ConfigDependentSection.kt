package com.valrilix.app.rei.localityzone.models.uimodels

/**
 * A locality page section whose content depends on the configuration (BHK) picked in it; the
 * page keeps the picked configuration here and rebuilds the section when it changes.
 */
interface ConfigDependentSection {
    var selectedConfigId: String?
}
