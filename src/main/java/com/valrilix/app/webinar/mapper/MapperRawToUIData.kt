/*
 * Builds the adapter data for the webinar detail screen from whichever response arrives. A detail
 * response is rebuilt into fresh sections that are filtered and sorted by the ordering's component
 * ids. An upcoming-webinars response is merged into the old list the caller passes in, and the
 * index it touched is reported so the screen can refresh only that row. buildAdapterDataModel is
 * the error path: it keeps the current list and adds an error kind.
 */
package com.valrilix.app.webinar.mapper

import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.webinar.model.GuideItem
import com.valrilix.app.webinar.model.Pannel
import com.valrilix.app.webinar.model.UIUpcomingWebinarSectionModel
import com.valrilix.app.webinar.model.UIWebinarAboutProject
import com.valrilix.app.webinar.model.UIWebinarDetailModel
import com.valrilix.app.webinar.model.UIWebinarDisclaimerSectionModel
import com.valrilix.app.webinar.model.UIWebinarGuideSectionModel
import com.valrilix.app.webinar.model.UIWebinarInteractionSectionModel
import com.valrilix.app.webinar.model.UIWebinarModel
import com.valrilix.app.webinar.model.UIWebinarSummarySectionModel
import com.valrilix.app.webinar.model.UIWebinarUSP
import com.valrilix.app.webinar.model.Webinar
import com.valrilix.app.webinar.model.WebinarAdapterDataModel
import com.valrilix.app.webinar.model.WebinarDetailModel
import com.valrilix.app.webinar.model.WebinarModel
import com.valrilix.app.xid_revamp.xidutils.HomeWidgetType

/**
 * Turns the webinar screen's responses into its sections. The detail response gives every section
 * and their order (keyed by component id, which is the section type's name); the upcoming-webinars
 * response gives one section, which replaces the one already shown or is added after the others.
 */
class MapperRawToUIData {

    fun getUiData(oldList: List<UIWebinarDetailModel>?, rawModel: ApiBaseResponse?): WebinarAdapterDataModel {
        // Dispatch is on the response's runtime type. Any other response, including null, returns
        // the old list untouched, with no error kind, no position list and no order map.
        return when (rawModel) {
            is WebinarDetailModel -> mapDetail(rawModel)
            is WebinarModel -> mapUpcoming(oldList, rawModel)
            else -> WebinarAdapterDataModel(webinarUIList = oldList)
        }
    }

    /**
     * Keeps the sections already shown and adds the error kind of [errorResponse], if it carries a
     * network error.
     */
    fun buildAdapterDataModel(list: List<UIWebinarDetailModel>?, errorResponse: ApiBaseResponse?): WebinarAdapterDataModel {
        // With no volleyError, errorType stays null, so the screen gets the list with no error to
        // show.
        val error = errorResponse?.volleyError
        return WebinarAdapterDataModel(
            webinarUIList = list,
            errorType = if (error != null) ErrorFragment.resolveErrorType(error) else null
        )
    }

    private fun mapDetail(model: WebinarDetailModel): WebinarAdapterDataModel {
        val data = model.data
        // Maps each component id to its position. A repeated id keeps the last tuple's order, and
        // tuples with a null id are skipped.
        val orderMap = HashMap<String, Int>()
        data?.ordering?.tuples?.forEach { tuple ->
            tuple?.componentId?.let { orderMap[it] = tuple.order }
        }

        // Sections are built in a fixed order. That order only matters for ties, since sortedBy is
        // stable and keeps sections with equal orders in build order.
        val sections = mutableListOf<UIWebinarDetailModel>()
        val widget = data?.widget
        // Without the widget there is no summary section, and shareUrl, projectId and resCom come
        // back null.
        if (widget != null) {
            sections.add(
                UIWebinarSummarySectionModel(
                    heading = widget.title,
                    summaryData = Webinar(
                        widget.webinarId,
                        widget.coverImageText,
                        widget.coverUrl,
                        widget.projectId,
                        widget.projectName,
                        widget.address,
                        widget.webinarDate,
                        widget.webinarTime,
                        widget.sellerIconUrl,
                        widget.leadPanel?.imageUrl,
                        widget.leadPanel?.name,
                        widget.leadPanel?.designation,
                        widget.profileId,
                        widget.tagList?.let { ArrayList(it) }
                    )
                )
            )
        }
        data?.interaction?.let { interaction ->
            sections.add(
                UIWebinarInteractionSectionModel(
                    heading = interaction.title,
                    description = interaction.description,
                    pannelList = interaction.pannelArray?.mapTo(ArrayList()) {
                        Pannel(it.name, it.designation, it.companyName, it.imageUrl, it.isLead)
                    }
                )
            )
        }
        // The USP and guide sections both use toGuideItem, so both render as icon, text and sub
        // text rows.
        data?.usp?.let { usp ->
            sections.add(UIWebinarUSP(heading = usp.title, guideItem = usp.points?.map { toGuideItem(it) }))
        }
        data?.aboutProject?.let { about ->
            sections.add(
                UIWebinarAboutProject(
                    heading = about.title,
                    description = about.description,
                    footerTitle = about.detail
                )
            )
        }
        data?.guide?.let { guide ->
            sections.add(
                UIWebinarGuideSectionModel(
                    heading = guide.title,
                    subHeading = guide.subTitle,
                    guideItem = guide.points?.map { toGuideItem(it) },
                    helplineNumber = guide.helpLine
                )
            )
        }
        data?.footer?.let { footer ->
            sections.add(UIWebinarDisclaimerSectionModel(disclaimer = footer.disclaimer, moreText = footer.details))
        }
        // The upcoming webinars nested in the detail response go through the same conversion as a
        // standalone upcoming response.
        data?.upcommingWebinars?.let { upcoming -> sections.add(toUpcomingSection(upcoming)) }

        // Only the sections the screen's ordering names are shown, in that order.
        sections.forEach { it.sectionOrder = orderMap[it.sectionType.name] ?: -1 }
        // Example: with orderMap {WIDGET=2, GUIDE=1} and summary, interaction and guide sections
        // built, interaction gets -1 and is dropped, so the result is guide then summary. A
        // component id that is not exactly an enum name matches nothing.
        val ordered = sections.filter { it.sectionOrder != -1 }.sortedBy { it.sectionOrder }

        // orderMap is returned as well, so the screen's adapter gets the same ordering.
        return WebinarAdapterDataModel(
            webinarUIList = ordered,
            shareUrl = widget?.shareUrl,
            projectId = widget?.projectId,
            resCom = widget?.resCom,
            orderMap = orderMap
        )
    }

    private fun mapUpcoming(oldList: List<UIWebinarDetailModel>?, model: WebinarModel): WebinarAdapterDataModel {
        val section = toUpcomingSection(model)
        // Works on a copy, so the caller's list is not changed. A null old list starts empty.
        val list = oldList?.toMutableList() ?: mutableListOf()
        val index = list.indexOfFirst { it.sectionType == HomeWidgetType.UPCOMMING_WEBINARS }
        return if (index != -1) {
            // The replacement takes the old section's order, because a newly built section starts
            // at -1.
            section.sectionOrder = list[index].sectionOrder
            list[index] = section
            WebinarAdapterDataModel(webinarUIList = list, updateSectionPosition = listOf(index))
        } else {
            // The new section is appended with sectionOrder -1. Example: three sections and no
            // upcoming one gives index 3 and updateSectionPosition [3].
            list.add(section)
            WebinarAdapterDataModel(webinarUIList = list, updateSectionPosition = listOf(list.size - 1))
        }
    }

    private fun toUpcomingSection(model: WebinarModel): UIUpcomingWebinarSectionModel =
        UIUpcomingWebinarSectionModel(
            heading = model.data?.widgetTitle,
            subHeading = model.data?.widgetSubTitle,
            webinarData = UIWebinarModel.convertWebinarDataToUIData(model)
        )

    /**
     * A missing icon or text becomes an empty string; the sub text stays nullable.
     */
    private fun toGuideItem(point: WebinarDetailModel.Point): GuideItem =
        GuideItem(point.iconUrl ?: "", point.text ?: "", point.subText)
}
