package com.valrilix.app.clickstreamsdk.helper

import com.valrilix.app.clickstreamsdk.PageSection

/**
 * Builds clickstream page sections: a parent section and a child section joined as
 * "PARENT.CHILD" (PageSection.append), invalid when either part is invalid. The several names are
 * the same join, as the callers use them.
 */
object ClickstreamHelper {

    @JvmStatic
    fun buildSection(parent: SectionType, child: SectionType): PageSection =
        parent.sectionName.append(child.sectionName)

    @JvmStatic
    fun buildIdentifier(parent: SectionType, child: SectionType): PageSection = buildSection(parent, child)

    @JvmStatic
    fun createIdentifier(parent: SectionType, child: SectionType): PageSection = buildSection(parent, child)

    @JvmStatic
    fun createSection(parent: SectionType, child: SectionType): PageSection = buildSection(parent, child)

    @JvmStatic
    fun combineSections(parent: SectionType, child: SectionType): PageSection = buildSection(parent, child)

    @JvmStatic
    fun getSection(parent: SectionType, child: SectionType): PageSection = buildSection(parent, child)

    @JvmStatic
    fun buildEvent(parent: SectionType, child: SectionType): PageSection = buildSection(parent, child)

    @JvmStatic
    fun buildSectionTracking(parent: SectionType, child: SectionType): PageSection = buildSection(parent, child)

    @JvmStatic
    fun prepareIdVal(parent: SectionType, child: SectionType): PageSection = buildSection(parent, child)

    @JvmStatic
    fun SectionFor(parent: SectionType, child: SectionType): PageSection = buildSection(parent, child)
}
