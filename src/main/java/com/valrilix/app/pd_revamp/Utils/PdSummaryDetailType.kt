/*
 * Area kinds, each paired with a string key; SUPER_BUILTUP_AREA's key lacks one underscore.
 */
package com.valrilix.app.pd_revamp.Utils

enum class PdSummaryDetailType(var typeName: String = "") {
    AREA("AREA"),
    CARPET_AREA("CARPET_AREA"),
    SUPER_BUILTUP_AREA("SUPERBUILTUP_AREA"),
}
