/*
 * Builds the item lists and header text for a recommendation landing page that has a project
 * section and a property section, and appends later result pages to those lists.
 * buildProjectSection and buildPropertySection each pick one of three layouts, based on whether
 * the primary list is null, empty or non-empty. Each also saves its "other" recommendation inputs
 * into projectState or propertyState, and sets an expired flag when the primary list is null.
 * appendProjects and appendProperties read that saved state and flag, so each build method must
 * run on the same instance before its matching append method. Header titles replace the
 * <RESULT_COUNT> placeholder with the total count, and later title sources take precedence over
 * earlier ones.
 */
package com.valrilix.app.notification.mlnotification.landingpage

import android.graphics.Color
import com.valrilix.app.R
import com.valrilix.app.application.AppState
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.newProjectTuple.ProjectImageInfo
import com.valrilix.app.customviews.newProjectTuple.ProjectTupleData
import com.valrilix.app.customviews.newProjectTuple.TagInfo
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.homepage_v2.models.PropertyItemUiModel
import com.valrilix.app.homepage_v2.models.PropertyWidgetUiModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.notification.mlnotification.landingpage.model.ActionButton
import com.valrilix.app.notification.mlnotification.landingpage.model.ButtonItem
import com.valrilix.app.notification.mlnotification.landingpage.model.ItemList
import com.valrilix.app.notification.mlnotification.landingpage.model.MessageItem
import com.valrilix.app.notification.mlnotification.landingpage.model.ProjectTupleItem
import com.valrilix.app.notification.mlnotification.landingpage.model.ProjectWidgetItem
import com.valrilix.app.notification.mlnotification.landingpage.model.PropertyTupleItem
import com.valrilix.app.notification.mlnotification.landingpage.model.PropertyWidgetItem
import com.valrilix.app.notification.mlnotification.landingpage.model.RecomWidgetState
import com.valrilix.app.srp.listing.SrpQuickFilterBuilder
import com.valrilix.app.srp.listing.ListChangeType
import com.valrilix.app.srp.listing.SrpProjectListItem

/**
 * One instance carries state from a section build to the appends that follow it, so the same
 * instance must be reused for every page of one landing page.
 */
class LandingPageBuilder {

    /**
     * Filled by buildProjectSection with the other-project list, titles, page size and search
     * params. appendProjects reads it to build the other-projects widget once a primary page fills
     * up.
     */
    val projectState = OtherProjectRecommendation()
    private var projectList: List<ProjectModel>? = null
    /**
     * Set to true only when buildProjectSection gets a null primary list, and never reset in this
     * class. It routes non-primary appendProjects calls to the tuple-appending branch instead of
     * the widget-extending branch.
     */
    private var projectsExpired: Boolean = false
    /**
     * Set to true only when buildPropertySection gets a null primary list, and never reset here.
     * It decides how appendProperties handles non-primary pages.
     */
    private var propertiesExpired: Boolean = false
    /**
     * Filled by buildPropertySection and read by appendProperties when it builds the
     * other-properties widget after a primary page.
     */
    val propertyState = OtherPropertyRecommendation()


    /**
     * Appends one MessageItem to items; a null title or message is stored as given.
     */
    private fun addMessage(items: ItemList, title: String?, message: String?) {
        val item = MessageItem()
        item.title = title
        item.body = message
        items.add(item)
    }

    /**
     * Maps one ProjectModel to the tuple card data: scalar fields are copied over, USP tuples
     * become the image list, and up to three tags are added. The source model is kept on the
     * result through data.project.
     */
    private fun toProjectTuple(model: ProjectModel): ProjectTupleData {

        val data = ProjectTupleData()
        data.setPossessionStatus(model.projLC)
        data.shortlisted = false  // not shortlisted
        data.subtitle = model.possessionstatus
        data.priceRange = model.projImage
        data.projectName = model.projName
        data.launchDate = model.appreciationValue
        // A missing or non-numeric rating string becomes a null rating rather than throwing.
        data.rating = model.ratingsAndReviews?.rating?.toFloatOrNull()
        data.configurations = model.configDetails

        // Each USP tuple becomes a check-icon entry whose imageUrl field holds the tuple's label
        // and whose sortOrder holds its order. A null uspDetailsNew or null tuples leaves the list
        // empty.
        val images = ArrayList<ProjectImageInfo>()
        val uspDetails = model.uspDetailsNew?.tuples
        uspDetails?.forEach {
            images.add(ProjectImageInfo().apply {
                this.imageUrl = it.label
                this.sortOrder = it.order
                this.imageRes = R.drawable.ic_check_24px
            })

        }
        data.images = images

        // Tags are appended in a fixed order: RERA, offer, Grade A. For example, a model with
        // reraTag set, no offerLabel and a gradeA that isTrue accepts gets two tags, with the RERA
        // tag first.
        val tags: MutableList<TagInfo> = ArrayList()
        model.reraTag?.takeIf { it != null }?.run {
            tags.add(TagInfo().apply {
                this.label = model.reraTag
                this.textColor = R.color.white
                this.backgroundRes = R.drawable.ic_white_tick_rera_tag
                this.iconRes = R.drawable.shape_rectangle_bg_rera
            })
        }

        model.offerLabel?.takeIf { it != null }?.run {
            tags.add(TagInfo().apply {
                this.label = model.offerLabel
                this.textColor = R.color.white
                this.backgroundRes = R.drawable.ic_offer_percent_white
                this.iconRes = R.drawable.shape_rectangle_bg_offer
            })
        }

        // The Grade A tag needs gradeA to be non-null and accepted by isTrue; its label is the
        // fixed text "Grade A", not taken from the model.
        model.gradeA?.takeIf { it != null }?.run {
            if (isTrue(model.gradeA)) {
                tags.add(TagInfo().apply {
                    this.label = "Grade A"
                    this.textColor = R.color.white
                    // Resource ID 0 is the Android convention for no resource, so only the icon
                    // shape is set for this tag.
                    this.backgroundRes = 0
                    this.iconRes = R.drawable.shape_rectangle_bg_grade
                })
            }
        }

        data.tags = tags
        data.project = model

        return data
    }

    /**
     * Returns the project section's widget state. A null projectList is treated as expired: the
     * other projects are shown as tuples, or an expired message if there are none. An empty list
     * shows an expired message plus an optional other-projects widget. A non-empty list shows its
     * tuples, and the closing widget and button appear only once the total is reached.
     */
    fun buildProjectSection(
        projectList: List<ProjectModel>?,
        otherProjectList: List<ProjectModel>?,
        primaryTitle: String?,
        primarySubTitle: String?,
        totalCount: String?,
        pageSize: String?,
        overrideTitle: String?,
        overrideSubtitle: String?,
        otherTitle: String?,
        otherSubTitle: String?,
        searchParams: SearchParamsModel?
    ): RecomWidgetState {
        // The grey default background is kept for tuple layouts; the layouts built around the
        // expired message switch it to white.
        var bgColor = Color.rgb(235, 236, 240)
        var recomTitle: String?
        var recomSubTitle: String? = ""
        // The other-* inputs are saved before any branch runs, so appendProjects can build the
        // other widget later even when this call does not show it.
        projectState.otherProjects = otherProjectList
        projectState.otherRecomTitle = otherTitle
        projectState.otherRecomSubTitle = otherSubTitle
        // The page size, not the total count, is stored as otherTotalCount; appendProjects later
        // uses it as the widget's page size.
        projectState.otherTotalCount = pageSize
        projectState.otherProjectSearchParams = searchParams

        val items = ItemList()
        if (null == projectList) {
            this.projectsExpired = true
            // With no alternatives to show, the section is just the expired message and a homepage
            // button with an empty description.
            if (otherProjectList.isNullOrEmpty()) {

                addMessage(
                    items,
                    "Recommended projects have expired!",
                    "The recommended projects have either expired or deleted! Want to go to homepage?"
                )
                val actionButton = ActionButton().apply {
                    this.label = "Go to my homepage"
                    this.description = ""
                }
                items.add(ButtonItem().apply { button = actionButton })

                bgColor = Color.WHITE
            } else {

                // In the expired case, alternatives are shown as individual tuples rather than
                // inside a widget.
                otherProjectList.forEach {
                    val tuple = ProjectTupleItem().apply {
                        this.projectTuple = toProjectTuple(it)
                    }
                    items.add(tuple)
                }

                // The explore button is added only when this page came back full. With pageSize
                // "10", 10 other projects add it and 7 do not. A non-numeric pageSize makes toInt
                // throw NumberFormatException.
                if (pageSize != null && otherProjectList.size == pageSize.toInt()) {
                    val actionButton = ActionButton().apply {
                        this.label = "Go to my homepage"
                        this.description =
                            "Explore more projects that match your preferences on your personalized homepage"
                    }
                    items.add(ButtonItem().apply { this.button = actionButton })
                }

            }
        } else if (projectList.isEmpty()) {

            if (otherProjectList.isNullOrEmpty().not()) {

                addMessage(
                    items,
                    "Projects in this list have expired",
                    "The recommended projects have either expired or deleted!"
                )

                // The widget needs otherTitle. The title becomes the section's localityName and
                // otherSubTitle becomes its searchKey.
                if (null != otherTitle) {
                    val projectListItem = ProjectWidgetItem()
                    val section = SrpProjectListItem(projectListItem.sectionId).apply {
                        this.loaded = true
                        // The cast needs the caller's list to be a MutableList at runtime, because
                        // appendProjects later adds more projects into section.projects.
                        this.projects = otherProjectList as MutableList<ProjectModel>
                        // Tracking is switched off on the shared ProjectModel objects themselves,
                        // not on copies made here.
                        this.projects?.forEach { it.shouldSendTracking = false }
                        if (pageSize != null) {
                            this.pageSize = pageSize.toInt()
                        }
                        localityName = otherTitle
                        this.searchKey = otherSubTitle
                        this.searchParams = searchParams
                        this.queryText = searchParams?.algoType
                        this.sectionName = SectionType.OTHERS.sectionName
                    }
                    projectListItem.section = section
                    items.add(projectListItem)
                }

            } else {

                addMessage(
                    items,
                    "Recommended projects have expired!",
                    "The recommended projects have either expired or deleted! Want to go to homepage?"
                )
            }
            // In the empty-list case the homepage button is added whether or not the widget was
            // added, so it always comes last.
            val actionButton = ActionButton().apply {
                this.label = "Go to my homepage"
                this.description = ""
            }
            items.add(ButtonItem().apply { button = actionButton })
            bgColor = Color.WHITE
        } else {
            projectList.forEach {
                val tuple = ProjectTupleItem().apply {
                    this.projectTuple = toProjectTuple(it)
                }
                items.add(tuple)
            }

            // totalCount must be non-null and numeric, or this line throws. The closing widget and
            // button are added only when the primary tuples cover the total. With totalCount "5",
            // 5 projects close the list; 3 leave it open for appendProjects to add more.
            if (projectList.size >= totalCount!!.toInt()) {
                if (!otherProjectList.isNullOrEmpty() && otherTitle != null) {
                    val projectListItem = ProjectWidgetItem()
                    val section = SrpProjectListItem(projectListItem.sectionId).apply {
                        this.loaded = true
                        this.projects = otherProjectList as MutableList<ProjectModel>
                        this.projects?.forEach { it.shouldSendTracking = false }
                        if (pageSize != null) {
                            this.pageSize = pageSize.toInt()
                        }
                        this.localityName = otherTitle
                        this.searchKey = otherSubTitle
                        this.searchParams = searchParams
                        this.queryText = searchParams?.algoType
                        this.sectionName = SectionType.OTHERS.sectionName
                    }
                    projectListItem.section = section
                    items.add(projectListItem)
                }

                val actionButton = ActionButton().apply {
                    this.label = "Go to my homepage"
                    this.description =
                        "Explore more projects that match your preferences on your personalized homepage"
                }
                items.add(ButtonItem().apply { this.button = actionButton })
            }
        }

        // Titles resolve in order: primary, then override, then other title. A later non-null
        // source replaces an earlier one. A total of exactly "0" gives the fixed "Recommended
        // Projects" text. Otherwise, "<RESULT_COUNT> projects" with totalCount "12" becomes "12
        // projects".
        recomTitle = if (primaryTitle.isNullOrEmpty().not()) {
            if ("0" == totalCount) {
                "Recommended Projects"
            } else {
                primaryTitle?.replace("<RESULT_COUNT>", totalCount.toString(), false)
            }
        } else {
            ""
        }

        // Subtitles have no special case for "0". If no subtitle source applies, the subtitle
        // stays the empty string.
        if (primarySubTitle.isNullOrEmpty().not()) {
            recomSubTitle = primarySubTitle?.replace("<RESULT_COUNT>", totalCount.toString(), false)
        }

        // The override applies in every layout, including the expired and empty ones.
        if (null != overrideTitle) {
            recomTitle = if ("0" == totalCount) {
                "Recommended Projects"
            } else {
                overrideTitle.replace("<RESULT_COUNT>", totalCount.toString(), false)
            }
        }
        if (null != overrideSubtitle) {
            recomSubTitle = overrideSubtitle.replace("<RESULT_COUNT>", totalCount.toString(), false)
        }
        // Other titles win only when the primary list is null and the other list is non-null; an
        // empty other list still qualifies. A null otherTitle keeps the title chosen above.
        if (null == projectList && null != otherProjectList) {
            recomTitle = if (otherTitle != null) {
                if ("0" == totalCount) {
                    "Recommended Projects"
                } else {
                    otherTitle.replace("<RESULT_COUNT>", totalCount.toString(), false)
                }
            } else {
                recomTitle
            }

            if (otherSubTitle != null) {
                recomSubTitle =
                    otherSubTitle.replace("<RESULT_COUNT>", totalCount.toString(), false)
            }
        }

        return RecomWidgetState().apply {
            this.title = recomTitle
            this.subtitle = recomSubTitle
            this.backgroundColor = bgColor
            this.items = items
        }

    }

    /**
     * Returns the property section's widget state, using the same three-way choice and title rules
     * as buildProjectSection. Primary and expired-case alternatives become cards through
     * SrpQuickFilterBuilder.buildCardModel, while the other-properties widget is filled with
     * PropertyItemUiModel entries instead.
     */
    fun buildPropertySection(
        finalProperty: List<PropertiesModel>?,
        otherProperty: List<PropertiesModel>?,
        primaryProperty: String?,
        primaryPropertySubTitle: String?,
        propertyTotalCount: String?,
        propertyPageSize: String?,
        overrideTitle: String?,
        overrideSubtitle: String?,
        otherRecomTitle: String?,
        otherRecomSubTitle: String?,
        searchParams: SearchParamsModel?
    ): RecomWidgetState {

        var bgColor = Color.rgb(235, 236, 240)
        var propRecomTitle: String?
        var propRecomSubtitle: String? = ""
        // Saved before branching so appendProperties can build or extend the other-properties
        // widget on later pages.
        propertyState.otherProperty = otherProperty
        propertyState.otherRecomTitle = otherRecomTitle
        propertyState.otherRecomSubTitle = otherRecomSubTitle
        propertyState.otherTotalCount = propertyPageSize
        propertyState.otherPropertySearchParams = searchParams
        val items = ItemList()
        if (null == finalProperty) {
            this.propertiesExpired = true
            if (otherProperty.isNullOrEmpty())  {

                addMessage(
                    items,
                    "Recommended properties have expired!",
                    "The recommended properties have either expired or deleted! Want to go to homepage?"
                )

                items.add(
                    ButtonItem().apply {
                        this.button =    ActionButton().apply {
                            this.label = "Go to my homepage"
                            this.description = ""
                        }

                    }
                )

                bgColor = Color.WHITE
            } else {

                val ctx = SrpQuickFilterBuilder()
                otherProperty.forEach {
                    // Only the model and its property_mode are passed to buildCardModel; the
                    // remaining arguments are fixed nulls and false flags.
                    val item = ctx.buildCardModel(it, null, null, it.property_mode, null, false, false)
                    items.add(
                        PropertyTupleItem().apply { this.propertyCard = item }
                    )
                }

                // As with projects, the button appears only when the other list exactly fills
                // propertyPageSize; for example, page size "10" with 10 properties adds it.
                if (propertyPageSize != null && otherProperty.size == propertyPageSize.toInt()) {
                    items.add(
                        ButtonItem().apply {
                            this.button = ActionButton().apply {
                                this.label = "Go to my homepage"
                                this.description =
                                    "Explore more properties that match your preferences on your personalized homepage"
                            }
                        }
                    )
                }
            }
        } else if (finalProperty.isEmpty()) {

            // As with projects, an empty but non-null list leaves propertiesExpired false.
            if (otherProperty.isNullOrEmpty().not()) {

                addMessage(
                    items,
                    "Properties in this list have expired",
                    "The recommended properties have either expired or deleted!"
                )
                if (null != otherRecomTitle) {
                    val propertyListItem = PropertyWidgetItem()
                    // The widget uses a single span. Each entry's verified flag is true only for
                    // propVerified "Y", and the next flag comes from AppState.configMap by propId,
                    // defaulting to false when the key is absent.
                    val model = PropertyWidgetUiModel("OTHERS", otherRecomTitle, otherRecomSubTitle, true).apply {
                        this.spanCount = 1
                    }
                    val searchResultProperties = ArrayList<PropertyItemUiModel>()
                    val tracker = SrpQuickFilterBuilder()

                    otherProperty?.forEach {
                        val data = PropertyItemUiModel(
                            it,
                            it.propId,
                            it.propPhoto,
                            it.propVerified == "Y",
                            AppState.configMap[it.propId] ?: false,
                            tracker.buildBhkLabel(it),
                            tracker.buildLocalityText(it, true),
                            it.propPrice,
                            null,
                            "OTHER",
                            tracker.buildPostedByText(it, true),
                        )
                        data.shouldSendTracking = false
                        searchResultProperties.add(data)
                    }

                    model.searchResultProperties = searchResultProperties
                    model.trackingIdentifier = SectionType.OTHERS.sectionName
                    propertyListItem.widgetModel = model
                    items.add(propertyListItem)
                }

            } else {

                addMessage(
                    items,
                    "Recommended properties have expired!",
                    "The recommended properties have either expired or deleted! Want to go to homepage?"
                )
            }

            items.add(
                ButtonItem().apply {
                    this.button = ActionButton().apply {
                        this.label = "Go to my homepage"
                        this.description = ""
                    }
                }
            )

            bgColor = Color.WHITE

        } else {

            val tracker = SrpQuickFilterBuilder()

            finalProperty.forEach {
               val item = tracker.buildCardModel(it, null, null, it.property_mode, null, false, false)
                items.add(
                    PropertyTupleItem().apply {
                        this.propertyCard = item
                    }
                )
            }

            // propertyTotalCount must be non-null and numeric here. The widget and button close
            // the list only when the primary cards reach the total.
            if (finalProperty.size >= propertyTotalCount!!.toInt()) {

                if (!otherProperty.isNullOrEmpty() && otherRecomTitle != null) {

                    val propertyWidgetItem = PropertyWidgetItem()
                    val model =
                        PropertyWidgetUiModel("OTHERS", otherRecomTitle, otherRecomSubTitle, true).apply {
                            this.spanCount = 1
                        }
                    val searchResultProperties = ArrayList<PropertyItemUiModel>()
                    val tracker = SrpQuickFilterBuilder()
                    otherProperty?.forEach {
                        val data = PropertyItemUiModel(
                            it,
                            it.propId,
                            it.propPhoto,
                            it.propVerified == "Y",
                            AppState.configMap[it.propId] ?: false,
                            tracker.buildBhkLabel(it),
                            tracker.buildLocalityText(it, true),
                            it.propPrice,
                            null,
                            "OTHERS",
                            tracker.buildPostedByText(it, true),
                        )
                         data.shouldSendTracking = false
                        searchResultProperties.add(data)
                    }
                    model.searchResultProperties = searchResultProperties
                    model.trackingIdentifier = SectionType.OTHERS.sectionName
                    propertyWidgetItem.widgetModel = model
                    items.add(propertyWidgetItem)


                }


                items.add(ButtonItem().apply {
                    this.button  =  ActionButton().apply {
                        this.label =  "Go to my homepage"
                        this.description = "Explore more properties that match your preferences on your personalized homepage"

                    }
                })
            }

        }

        // Same precedence as the project titles: primary, then override, then other title. A total
        // of "0" gives "Recommended Properties" in place of substitution.
        propRecomTitle = if (primaryProperty.isNullOrEmpty().not()) {
            if ("0" == propertyTotalCount) {
                "Recommended Properties"
            } else {
                primaryProperty?.replace(
                    "<RESULT_COUNT>",
                    propertyTotalCount.toString(),
                    false
                )
            }
        } else {
            ""
        }

        if (null != overrideTitle) {
            propRecomTitle = if ("0" == propertyTotalCount) {
                "Recommended Properties"
            } else {
                overrideTitle.replace(
                    "<RESULT_COUNT>",
                    propertyTotalCount.toString(),
                    false
                )
            }
        }

        // Subtitles are resolved after both titles; the override subtitle replaces the primary one
        // when non-null.
        if (primaryPropertySubTitle.isNullOrEmpty().not()) {
            propRecomSubtitle = primaryPropertySubTitle?.replace(
                "<RESULT_COUNT>",
                propertyTotalCount.toString(),
                false
            )
        }

        if (null != overrideSubtitle) {
            propRecomSubtitle = overrideSubtitle.replace(
                "<RESULT_COUNT>",
                propertyTotalCount.toString(),
                false
            )
        }

        // Other titles apply only when finalProperty is null and otherProperty is non-null.
        if (null == finalProperty && null != otherProperty) {

            propRecomTitle = if (otherRecomTitle != null) {
                if ("0" == propertyTotalCount) {
                    "Recommended Properties"
                } else {
                    otherRecomTitle.replace("<RESULT_COUNT>", propertyTotalCount.toString(), false)
                }
            } else {
                propRecomTitle
            }

            if (otherRecomSubTitle != null) {
                propRecomSubtitle = otherRecomSubTitle.replace("<RESULT_COUNT>", propertyTotalCount.toString(), false)
            }
        }


        return RecomWidgetState().apply {
            this.title = propRecomTitle
            this.subtitle = propRecomSubtitle
            this.backgroundColor = bgColor
            this.items = items
        }
    }




    /**
     * Appends one more page to an existing project section state. A "PRIMARY" page adds tuples,
     * then the other widget and button once the list reaches the page size. Any other page either
     * appends other projects as tuples (when projectsExpired) or grows the widget already in the
     * list.
     */
    fun appendProjects(
        items: RecomWidgetState?,
        projectList: List<ProjectModel>?,
        otherProjectList: List<ProjectModel>?,
        projectPageSize: String?,
        totalCount: String?,
        searchParamsModel: SearchParamsModel?,
        rsltPage: String?
    ) {
        // Only the exact string "PRIMARY" selects the primary branch; null or any other value
        // takes the other branch.
        val isPrimary = rsltPage == "PRIMARY"

        if (isPrimary) {
            // A null or empty primary page adds nothing, not even the closing items.
            if (projectList?.isNotEmpty() == true) {
                projectList.forEach {
                    val data = ProjectTupleItem().apply {
                        this.projectTuple = toProjectTuple(it)
                    }
                    items?.items?.add(data)
                }

                // The count is the whole list size, not this page alone. With projectPageSize
                // "20", 10 earlier tuples plus 10 new ones reach 20 and close the list. items, its
                // list and projectPageSize must be non-null, or the !! operators throw.
                if (items?.items?.size!! >= projectPageSize!!.toInt()) {
                    // Only a non-null saved list is needed here, so a null saved title leaves
                    // localityName null.
                    if (projectState.otherProjects != null) {

                        val data = ProjectWidgetItem()
                        val section = SrpProjectListItem(data.sectionId).apply {
                            loaded = true
                            projects = projectState.otherProjects as MutableList<ProjectModel>?
                            projects?.forEach {
                                it.shouldSendTracking = false
                            }
                            // This value came from the pageSize passed to buildProjectSection.
                            if (projectState.otherTotalCount != null) {
                                pageSize = projectState.otherTotalCount!!.toInt()
                            }

                            localityName = projectState.otherRecomTitle
                            searchKey = projectState.otherRecomSubTitle
                            this.searchParams = projectState.otherProjectSearchParams
                            this.queryText = projectState.otherProjectSearchParams?.algoType
                            sectionName = SectionType.OTHERS.sectionName
                        }
                        data.section = section
                        items?.items?.add(data)
                    }

                    val button = ActionButton().apply {
                        label = "Go to my homepage"
                        description = "Explore more projects that match your preferences on your personalized homepage"
                    }

                    items?.items?.add(ButtonItem().apply {
                        this.button = button
                    })
                }
            }
        } else {
            // Expired sections hold plain tuples, so alternatives keep being appended as tuples.
            if (isTrue(projectsExpired)) {

                otherProjectList?.forEach {
                    val item = ProjectTupleItem().apply {
                        this.projectTuple = toProjectTuple(it)
                    }
                    items?.items?.add(item)
                }

                // Both sides are nullable, so a null list with a null totalCount also compares
                // equal and adds the button; 10 projects with totalCount "10" add it too.
                if (otherProjectList?.size == totalCount?.toInt()) {
                    val button = ActionButton().apply {
                        label = "Go to my homepage"
                        description =
                            "Explore more projects that match your preferences on your personalized homepage"
                    }

                    items?.items?.add(ButtonItem().apply {
                        this.button = button
                    })
                }

            } else {
                // The widget is expected second-to-last because the build and primary paths put
                // the homepage button after it.
                val index = items?.items?.size ?: 0

                if (index > 1) {

                    // The second-to-last item may hold the other-projects widget
                    val data = items?.items?.get(index - 2)
                    if (data is ProjectWidgetItem) {
                        // otherProjectList must be non-null here, and section.projects must be
                        // mutable for addAll to work.
                        data.section?.projects?.addAll(otherProjectList!!)
                        // Reports one changed item at position index - 2 so that only the widget
                        // is redrawn.
                        items?.items?.notifyChange(Triple(index - 2, 1, ListChangeType.CHANGE))
                    }
                }
            }

            // Updated after every non-primary page, so a widget later built by the primary branch
            // uses the newest search params.
            projectState.otherProjectSearchParams = searchParamsModel
        }
    }


    /**
     * Property counterpart of appendProjects. It follows the same branches, but builds cards and
     * widget entries the same way buildPropertySection does.
     */
    fun appendProperties(
        items: RecomWidgetState?,
        propertiesList: List<PropertiesModel>?,
        otherPropertiesList: List<PropertiesModel>?,
        projectPageSize: String?,
        totalCount: String?,
        searchParamsModel: SearchParamsModel?,
        rsltPage: String?
    ) {
        val isPrimary = rsltPage == "PRIMARY"

        if (isPrimary) {
            if (propertiesList?.isNotEmpty() == true) {

                val data = SrpQuickFilterBuilder()
                propertiesList.forEach {
                    val item = data.buildCardModel(it, null, null, it.property_mode, null, false, false)
                    items?.items?.add(PropertyTupleItem().apply { this.propertyCard = item })
                }

                // projectPageSize is compared against the whole list size, as in appendProjects; a
                // null items or page size throws.
                if (items?.items?.size!! >= projectPageSize!!.toInt()) {
                  // Unlike appendProjects, this needs the saved title as well as the saved list.
                  if (propertyState.otherProperty != null && propertyState.otherRecomTitle != null) {

                        val item = PropertyWidgetItem()
                        val model = PropertyWidgetUiModel(
                            "OTHERS",
                            propertyState.otherRecomTitle!!,
                            propertyState.otherRecomSubTitle,
                            true
                        ).apply {
                            spanCount = 1
                        }
                        val searchResultProperties = ArrayList<PropertyItemUiModel>()
                        val result = SrpQuickFilterBuilder()
                        propertyState.otherProperty?.forEach {
                            searchResultProperties.add( PropertyItemUiModel(
                                it,
                                it.propId,
                                it.propPhoto,
                                it.propVerified == "Y",
                                AppState.configMap[it.propId] ?: false,
                                result.buildBhkLabel(it),
                                result.buildLocalityText(it, true),
                                it.propPrice,
                                null,
                                "OTHER",
                                result.buildPostedByText(it, true)
                            ).apply { shouldSendTracking = false }
                            )

                        }
                        model.searchResultProperties = searchResultProperties
                        model.trackingIdentifier = SectionType.OTHERS.sectionName
                        item.widgetModel = model

                        items?.items?.add(item)
                    }


                    val button = ActionButton().apply {
                        label = "Go to my homepage"
                        description = "Explore more projects that match your preferences on your personalized homepage"
                    }

                    items?.items?.add(ButtonItem().apply {
                        this.button = button
                    })
                }
            }
        } else {
            if (isTrue(propertiesExpired)) {

                val tracking = SrpQuickFilterBuilder()

                otherPropertiesList?.forEach {
                    val item = tracking.buildCardModel(it, null, null, it.property_mode, null, false, false)
                    items?.items?.add(
                        PropertyTupleItem().apply {
                            this.propertyCard = item
                        }
                    )
                }

                // Both sides are nullable, so a null list with a null totalCount also counts as a
                // match and adds the button.
                if (otherPropertiesList?.size == totalCount?.toInt()) {

                    items?.items?.add(
                        ButtonItem().apply {
                            button = ActionButton().apply {
                                this.label = "Go to my homepage"
                                this.description =
                                    "Explore more properties that match your preferences on your personalized homepage"
                            }
                        }
                    )
                }

            } else {
                // As in appendProjects, the widget is looked for just before the trailing homepage
                // button.
                val index = items?.items?.size ?: 0

                if (index > 1) {

                    // The second-to-last item may hold the other-properties widget
                    val data = items?.items?.get(index - 2)
                    if (data is PropertyWidgetItem) {
                        val model = ArrayList<PropertyItemUiModel>()

                        val tracker = SrpQuickFilterBuilder()

                        // New entries are built with the same fields and tracking flag as the
                        // widget entries built in buildPropertySection.
                        otherPropertiesList?.forEach {

                           val item = PropertyItemUiModel(
                               it,
                               it.propId,
                               it.propPhoto,
                               it.propVerified == "Y",
                               AppState.configMap[it.propId] ?: false,
                               tracker.buildBhkLabel(it),
                               tracker.buildLocalityText(it, true),
                               it.propPrice,
                               null,
                               "OTHER",
                               tracker.buildPostedByText(it, true),

                               )

                            item.shouldSendTracking = false
                            model.add(item)
                        }

                        // The cast needs the existing list to be a MutableList; the new entries
                        // are appended to it and the same list is assigned back before the change
                        // is reported.
                        val searchResultProperties =
                            data.widgetModel?.searchResultProperties as MutableList<PropertyItemUiModel>
                        searchResultProperties.addAll(model)
                        data.widgetModel?.searchResultProperties = searchResultProperties
                        items?.items?.notifyChange(Triple(index - 2, 1, ListChangeType.CHANGE))
                    }
                }
            }
            propertyState.otherPropertySearchParams = searchParamsModel
        }
    }

}
