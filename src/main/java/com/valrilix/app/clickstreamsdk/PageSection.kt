/*
 * Holds a nullable section name that append joins with a dot, for example home and banner give
 * home.banner. Once either side is invalid, append returns the INVALID section, and every later
 * append stays invalid.
 */
package com.valrilix.app.clickstreamsdk

import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.clickstreamsdk.helper.Utils
import java.io.Serializable

class PageSection(var name: String? = null) : Serializable {

    fun append(section: PageSection): PageSection {
        return if (this.isValid() && section.isValid()) {
            PageSection(this.name + "." + section.name)
        } else {
            // Taken when either side is blank, null or already contains INVALID.
            SectionType.INVALID.sectionName
        }
    }

    fun isValid(): Boolean {
        // A section is valid only when its name is non-blank and does not contain the text
        // INVALID.
        return !Utils.isNullOrBlankOrNull(name) && !name!!.contains("INVALID")
    }

    override fun toString(): String {
        return if (name == null) {
            ""
        } else
            name!!
    }
}
