package com.valrilix.app.rei.localityzone.models.uimodels

/**
 * The locality pages' buy/rent switch. name is the value the server sends (selectedTransactType,
 * trend ids); label is the text shown on the switcher chips and in section subtitles. INVALID
 * stands for "no switch" (vanilla sections) and for unknown values.
 */
enum class REITransactType(val label: String) {
    RESALE("Buy"),
    RENTAL("Rent"),
    INVALID("")
}
