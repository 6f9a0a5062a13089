package com.valrilix.app.model

/**
 * The tag a property or project carries for this user (seen, contacted, brochure downloaded,
 * reported), as SeenTagManager stores it: one status character.
 */
class PropTag(val status: Char) {
    companion object {
        const val SEEN_STATUS: Char = 'S'
        const val CONTACTED_STATUS: Char = 'C'
        const val BR_DOWNLOADED: Char = 'B'
        const val REPORTED_STATUS: Char = 'R'
    }
}
