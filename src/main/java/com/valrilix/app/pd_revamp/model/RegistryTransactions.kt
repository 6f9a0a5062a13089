/*
 * Immutable Serializable bundle of what one registry-transactions section carries, from headings
 * and tiles through layers and table to footer and login data.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class RegistryTransactions(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val rowCount: String,
    val infoBox: InfoBox,
    val summaryTiles: SummaryTiles,
    val frontLayer: FrontLayer,
    val detailLayer: DetailLayer,
    val table: Table,
    val footer: RegistryFooter,
    val loginData: LoginData
): Serializable
