/*
 * List item of a caller-chosen type that carries optional Bundle extras and a label. Its private
 * section name starts as SectionType.INVALID's.
 */
package com.valrilix.app.srp.listing

import android.os.Bundle
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.helper.SectionType

open class SrpBundleItem constructor(itemType: Int,
                                     var extras: Bundle?,
                                     private val label: String? = null) : ListItem(itemType){

    private var sectionName: PageSection = SectionType.INVALID.sectionName
}
