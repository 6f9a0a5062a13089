/*
 * Turns a raw Building into the about-society section model. The from factory converts each nested
 * tuple with PDAboutSocietyTuple.from and collects the tags into a fresh list. It maps the EOI
 * block through PDEOIModel.from and forwards the remaining fields, renaming several of them on the
 * way.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.Building
import com.valrilix.app.pd_revamp.model.Tag
import com.valrilix.app.pd_revamp.model.UiModel.PDEOIModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

class PDAboutSocietyUiModel(
    componentId: String?,
    heading: String?,
    subHeading: String?,
    menuTabTitle: String?,
    val projectName: String?,
    val tags: List<Tag>?,
    val icon: String?,
    val projectUrl: String?,
    val eoi: EoiData?,
    val brochureUrl: String?,
    val viewBrochureText: String?,
    val subTitle: String?,
    val tuples: List<PDAboutSocietyTuple>?
) : PDUiModel(componentId, heading, subHeading, menuTabTitle) {
    /**
     * Reports whatever sectionName holds instead of a fixed constant.
     */
    override val sectionType: PdSectionName
        get() = sectionName

    companion object {
        fun from(aboutSociety: Building): PDAboutSocietyUiModel {
            val tupleList: MutableList<PDAboutSocietyTuple> = mutableListOf()
            // A null tuples list gives an empty list, so the built model never has null tuples.
            aboutSociety.tuples.let {
                it?.forEach { tuple ->
                    tupleList.add(PDAboutSocietyTuple.from(tuple))
                }
            }
            val tagList: MutableList<Tag> = mutableListOf()
            // Tags are read without a null check and added to a new list, so later changes to the
            // source list do not show here.
            aboutSociety.tags.forEach { tagList.add(it) }
            // Renames as it maps: title becomes projectName, link becomes projectUrl, buttonAction
            // becomes brochureUrl and buttonText becomes viewBrochureText.
            return PDAboutSocietyUiModel(
                componentId = aboutSociety.componentId,
                heading = aboutSociety.heading,
                subHeading = aboutSociety.subHeading,
                menuTabTitle = aboutSociety.menuTabTitle,
                projectName = aboutSociety.title,
                tags = tagList,
                eoi = PDEOIModel.from(aboutSociety.eoi),
                tuples = tupleList,
                icon = aboutSociety.icon,
                projectUrl = aboutSociety.link,
                brochureUrl = aboutSociety.buttonAction,
                viewBrochureText = aboutSociety.buttonText,
                subTitle = aboutSociety.subTitle
            )
        }
    }
}
