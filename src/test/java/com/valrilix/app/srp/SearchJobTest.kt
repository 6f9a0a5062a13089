/*
 * Exercises the search flow end to end: the search form, the suggestion screen, the several
 * results screens and their filters, hidden listings, project lists and the city pickers. It also
 * runs a few view-level checks on chips and rows. start() runs before each test and keeps the
 * server, so tests can read its requestLog or stop and restart it. The helpers chain: searchForm
 * builds the form, and suggest taps the place box and builds the suggestion screen the form
 * started for a result. pickPlace then taps Done and feeds that screen's answer back into the
 * form, while open builds whichever activity an intent names.
 */
package com.valrilix.app.srp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.AppLogin
import com.valrilix.app.R
import com.valrilix.app.StartPhoneApp
import com.valrilix.app.StartWatchApp
import com.valrilix.app.activity.CityListScreen
import com.valrilix.app.adapter.InlineTupleAdapter
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.fillterform.models.RangeFilterUI
import com.valrilix.app.fillterform.models.RangeFilterValue
import com.valrilix.app.fillterform.util.FilterFormHelper
import com.valrilix.app.fillterform.views.FilterFormActivity
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.fragment.SrpBottomSheetFragment
import com.valrilix.app.fillterform.views.FilterFormSuggestionView
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.model.SrpInlineRecyclerViewTupleItem
import com.valrilix.app.model.SrpNegationModel
import com.valrilix.app.model.SrpNegationRowModel
import com.valrilix.app.model.Suggestions
import com.valrilix.app.npSrpSearch.SearchResultActivityRevampNp
import com.valrilix.app.search.views.PropertySearchLandingActivity
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.srp.listing.SRPActivity
import com.valrilix.app.srp.listing.SrpHelper
import com.valrilix.app.srp.listing.SrpQuickFilterBuilder
import com.valrilix.app.srp.listing.ToggleGroupFilter
import com.valrilix.app.srp.listing.ResourceGroupFilterWidget
import com.valrilix.app.srp.v2.viewholders.InlineFiltersViewHolder
import com.valrilix.app.srp.v2.viewholders.InlineFiltersViewHolder2
import com.valrilix.app.customviews.NpSrpTupleView
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.utils.OneShotValue
import com.valrilix.app.srp.v2.hideunhide.HideBottomSheet
import com.valrilix.app.srp.v2.hideunhide.SrpUnhideActivity
import com.valrilix.app.pd_revamp.PDActivity
import com.valrilix.app.searchCityOrLocalityOrSociety.SearchCityOrLocalityOrSocietyActivity
import com.valrilix.app.suggestion.view.SuggestionDetailActivity
import com.valrilix.app.xid_revamp.view.XidActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import server.StubServer

/** The search job, from the search form the home search bar opens, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchJobTest {

    private val app: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer

    /** The app's start: the splash registers this device (its client id) and stores the config, then opens home. */
    @Before
    fun start() {
        server = AppLogin.started(app)
    }

    /** Runs the main looper (and lets the stand-in answer) until [done], for at most five seconds. */
    private fun idleUntil(done: () -> Boolean) {
        // Each round advances the main looper 100 ms and, if not done, sleeps 100 ms of real time
        // so the server threads can answer. After 50 rounds it returns without failing, leaving
        // the verdict to the caller's assertion.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(100)
        }
    }

    private fun texts(activity: Activity) = StartPhoneApp.texts(activity.window.decorView)

    private fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Taps the shown view with [text] (or its clickable parent). */
    private fun tap(activity: Activity, text: String) =
        tap(StartWatchApp.find(activity.window.decorView, text) ?: error("no \"$text\" in ${texts(activity)}"))

    private fun tap(shown: View) {
        var view = shown
        // Climbs from the found view to its nearest clickable ancestor; the cast throws if the
        // climb reaches a parent that is not a View.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        // Idling after each click lets the handlers posted by the tap run before the caller looks
        // at the screen.
        AppLogin.idle()
    }

    /** The search form as the home search bar opens it, for residential property to buy (or [preference] R, rent). */
    private fun searchForm(preference: String = "S"): FilterFormActivity = Robolectric.buildActivity(FilterFormActivity::class.java,
        Intent(app, FilterFormActivity::class.java).putExtra("RES_COM", "R").putExtra("PREFERENCE", preference)
            .putExtra("FORM_TYPE", "SF").putExtra("page", "SEARCH_FORM")).setup().get().also { AppLogin.idle() }

    /** Form -> the place box -> [typed] -> [picked]: the suggestion screen, started for its answer. */
    private fun suggest(form: FilterFormActivity, typed: String, picked: String): Pair<ShadowActivity.IntentForResult, SuggestionDetailActivity> {
        tap(form.findViewById<View>(R.id.suggestionText))
        var started: ShadowActivity.IntentForResult? = null
        // The form starts the suggestion screen for a result; capturing the IntentForResult keeps
        // the request, so the answer can later be delivered against it.
        idleUntil { shadowOf(form).nextStartedActivityForResult?.also { started = it } != null }
        val suggestions = open<SuggestionDetailActivity>(started!!.intent)
        suggestions.findViewById<EditText>(R.id.editText).setText(typed)
        // Suggestions come from the server, so the picked name is awaited before being tapped.
        idleUntil { StartWatchApp.find(suggestions.window.decorView, picked) != null }
        tap(suggestions, picked)
        // The request is returned with the screen so pickPlace can hand the answer back under the
        // same request.
        return started!! to suggestions
    }

    /** [suggest], then Done: the suggestion screen's answer handed back to the form. */
    private fun pickPlace(form: FilterFormActivity, typed: String, picked: String) {
        val (request, suggestions) = suggest(form, typed, picked)
        tap(suggestions, "Done")
        assertTrue(suggestions.isFinishing)
        // Robolectric does not pass results between separately built activities, so the suggestion
        // screen's result code and intent are delivered to the form by hand.
        shadowOf(form).receiveResult(request.intent, shadowOf(suggestions).resultCode, shadowOf(suggestions).resultIntent)
        AppLogin.idle()
    }

    /** Taps the shown project [name]: its project page starts, for [id]. */
    private fun tapProject(activity: Activity, name: String, id: String) {
        // Drains previously started intents so that the next read is the one this tap started.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        tap(activity, name)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(XidActivity::class.java.name, page.component?.className)
        assertEquals(id, page.getStringExtra("KEY_XID_PROJECT_ID"))
    }

    @Test
    fun aSearchFromTheFormListsTheMatchingPropertiesAndOpensOne() {
        val form = searchForm()
        pickPlace(form, "Lake", "Lakeside")
        // After the pick, the form shows the place as "in Lakeside".
        assertTrue(texts(form).toString(), "in Lakeside" in texts(form))

        form.findViewById<View>(R.id.buttonSearch).performClick()
        AppLogin.idle()
        val results = open<Activity>(shadowOf(form).nextStartedActivity)
        idleUntil { texts(results).any { "BHK" in it } }
        // The search request must carry city 1 and locality 102 side by side, in that order.
        assertTrue(server.requestLog.toString(), server.requestLog.any { "srp/search?" in it && "city=1&locality_array=102" in it })
        // Lakeside's three properties for sale, the first of them on screen
        assertTrue(texts(results).toString(), texts(results).containsAll(listOf("Showing 3 results", "1,050 sq.ft", "2 BHK Apartment for sale in Lakeside\u20B965 Lac")))

        while (shadowOf(results).nextStartedActivity != null) Unit
        tap(results, "1,050 sq.ft")
        // The tapped card starts an intermediate activity, which then starts PDActivity, so that
        // activity is built in order to read its own started intent.
        val router = open<Activity>(shadowOf(results).nextStartedActivity)
        val page = shadowOf(router).nextStartedActivity
        assertEquals(PDActivity::class.java.name, page.component?.className)
        // If Prop_Id is missing, the fallback puts the extras' key names into the failure message.
        assertEquals("P1001", page.getStringExtra("Prop_Id") ?: page.extras?.keySet()?.joinToString())
    }

    @Test
    fun aSearchWithNoPlaceShowsTheSuggestionRowsError() {
        val form = searchForm()
        // Searching without a place keeps the form open and shows the inline error under the
        // suggestion row.
        form.findViewById<View>(R.id.buttonSearch).performClick()
        AppLogin.idle()
        val error = form.findViewById<TextView>(R.id.suggestions_error_msg)
        assertTrue(error.isShown)
        assertEquals("Please select a city to search in", error.text.toString())
    }

    @Test
    fun aSearchWithNoMatchShowsTheEmptyResultView() {
        val form = searchForm("R")
        // Preference "R" is rent, the form's other mode besides the default "S".
        pickPlace(form, "River", "Riverside")
        form.findViewById<View>(R.id.buttonSearch).performClick()
        AppLogin.idle()
        val results = open<Activity>(shadowOf(form).nextStartedActivity)
        idleUntil { "No matching properties" in texts(results) }
        // The request must be for rent, so the empty view comes from the rent search and not the
        // buy one.
        assertTrue(server.requestLog.toString(), server.requestLog.any { "srp/search?" in it && "preference=R" in it })
        assertTrue(texts(results).toString(), texts(results).containsAll(listOf("No matching properties", "Try changing or removing some filters")))
    }

    /** The results screen for residential property to buy in Northfield with [criteria], as SrpHelper.launchSearch opens it. */
    private fun resultsFor(vararg criteria: Pair<String, String>): SRPActivity {
        // The criteria come after the base pairs, and mapOf keeps the last value for a repeated
        // key, so a criterion can replace city, res_com or preference.
        val request = LocalityZoneHelper.buildSearchRequest(mapOf("city" to "1", "res_com" to "R", "preference" to "S", *criteria))
        return open(Intent(app, SRPActivity::class.java).putExtra("KEY_INTENT_REQUEST", request)
            .putExtra("KEY_INTENT_RES_COM", "R").putExtra("KEY_INTENT_PREFERENCE", "S"))
    }

    @Test
    fun aFailedSearchShowsTheErrorPage() {
        // The server is stopped so that the first search fails, and the finally block restarts it
        // even if building or waiting throws.
        server.stop()
        val results = try {
            // A view appearing in error_layout_container marks the failed load.
            resultsFor("locality_array" to "102").also { idleUntil { it.supportFragmentManager.findFragmentById(R.id.error_layout_container)?.view != null } }
        } finally {
            server.start()
        }
        val error = results.supportFragmentManager.findFragmentById(R.id.error_layout_container)
        assertTrue(error.toString(), error is ErrorFragment)
        // The error page replaces the listings, so no listing text may be shown.
        assertTrue(texts(results).toString(), texts(results).containsAll(listOf("Something went wrong", "Retry")) && "1,050 sq.ft" !in texts(results))
    }

    @Test
    fun aQuickFilterChipAsksTheSearchAgain() {
        val results = resultsFor("locality_array" to "102")
        idleUntil { "1,050 sq.ft" in texts(results) }
        assertTrue(texts(results).toString(), texts(results).containsAll(listOf("Owner", "Verified", "New Bookings")))
        tap(results, "Owner")
        // The Owner chip narrows the three Lakeside results to one.
        idleUntil { "Showing 1 results" in texts(results) }
        // a switch, not the hidden list's chip: the results are asked again with the chip's filter, and no other screen opens
        assertTrue(server.requestLog.toString(), server.requestLog.any { "srp/search?" in it && "class=O" in it })
        assertTrue(texts(results).toString(), "1,050 sq.ft" in texts(results) && "1,450 sq.ft" !in texts(results))
        // Null confirms the chip changed the search in place without starting a screen.
        assertEquals(null, shadowOf(results).nextStartedActivity)
    }

    @Test
    fun theNewProjectsSearchListsTheCitysProjectsAndOneOpensItsPage() {
        // as an older search form starts it, for new projects in Northfield
        val results = open<SearchResultActivityRevampNp>(Intent(app, SearchResultActivityRevampNp::class.java)
            .putExtra("REST_URL_SRP_PAGE", "&city=1&res_com=R&Mode=S&keyword=").putExtra("SEARCH_TYPE", "NP"))
        idleUntil { "Market Square Residency" in texts(results) }
        // The first request of the new-projects list asks page 1 for city 1.
        assertTrue(server.requestLog.toString(), server.requestLog.any { "project/searchWidget?" in it && "&city=1" in it && "page=1" in it })
        assertTrue(texts(results).toString(), texts(results).containsAll(listOf("Lakeside Greens", "Lakeside, Northfield", "2, 3 BHK Apartment")))
        // A project the city search should not return must be absent.
        assertTrue("Harbour Heights" !in texts(results))

        tapProject(results, "Lakeside Greens", "9001")
    }

    @Test
    fun aRecommendationLandingListsTheSearchsProperties() {
        // as a recommendation notification opens it, with its search
        val landing = open<PropertySearchLandingActivity>(Intent(app, PropertySearchLandingActivity::class.java)
            .putExtra("REST_URL_SRP_PAGE", "city=1&locality_array=102&preference=S").putExtra("KEY_NEW_NOTIFICATION_TYPE", "FROM_PROP_REC_NOTIFICATION"))
        idleUntil { "3 BHK Apartment for sale in Lakeside" in texts(landing) }
        // The landing asks the recommendation endpoint with the notification's search params
        // unchanged.
        assertTrue(server.requestLog.toString(), server.requestLog.any { "recom/search?city=1&locality_array=102" in it })
        assertTrue(texts(landing).toString(), "2 BHK Apartment for sale in Lakeside" in texts(landing) && "Old Market, Northfield" !in texts(landing))
    }

    @Test
    fun theOlderResultsScreensFilterButtonAndOwnerChipWorkOnItsSearch() {
        // as a notification opens it, for residential property to buy
        AppConstants.EMPTY_TEXT_A = "R"
        AppConstants.EMPTY_TEXT_B = "S"
        val results = open<SearchResultActivityRevamp>(Intent(app, SearchResultActivityRevamp::class.java).putExtra("REST_URL_SRP_PAGE", "&city=1&preference=S"))
        idleUntil { "Builder" in texts(results) }
        results.findViewById<View>(R.id.fab_filter).performClick()
        // The filter button starts the refine form for a result, and the intent carries the
        // current search's server params.
        val refine = shadowOf(results).nextStartedActivityForResult.intent
        assertTrue(refine.extras.toString(), refine.getStringExtra("KEY_SEARCH_PARAMS_FROM_SERVER")!!.contains("city=1"))
        val form = open<Activity>(refine)
        // with the search's localities to pick from
        idleUntil { "Localities" in texts(form) }
        assertTrue(texts(form).toString(), texts(form).containsAll(listOf("Refine", "Bedrooms", "Budget", "Localities", "Apply filter")))
        // its Localities tab lists them, and a tapped one is ticked
        tap(form, "Localities")
        val localities = form.findViewById<ListView>(R.id.refine_localities_list)
        val lakeside = StartWatchApp.find(localities, "Lakeside") as CheckedTextView
        // performItemClick needs the row view (the text's parent) and its position, which is taken
        // from the list, so it works whatever Lakeside's index is.
        localities.performItemClick(lakeside.parent as View, localities.getPositionForView(lakeside), 0)
        assertTrue(lakeside.isChecked)
        // Snapshot of the search requests so far, so that the refined request can be told apart
        // from those already sent.
        val searches = server.requestLog.count { "srp/search?" in it }
        tap(form, "Apply filter")
        // The refine form's answer is delivered to the results screen by hand, under the original
        // request intent.
        shadowOf(results).receiveResult(refine, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        idleUntil { server.requestLog.count { "srp/search?" in it } > searches }
        // the refine form's search, residential in the city and the picked locality, asked again
        val refined = server.requestLog.last { "srp/search?" in it }
        // The refined search keeps residential, buy and city 1, and adds the ticked locality 102.
        assertTrue(refined, "res_com=R&Mode=S&city=1" in refined && "locality_array=102" in refined)
        idleUntil { "Builder" in texts(results) }

        tap(results, "Owner")
        // "Builder" disappearing marks the Owner filter's refreshed results.
        idleUntil { "Builder" !in texts(results) }
        assertTrue(server.requestLog.toString(), server.requestLog.any { "srp/search?" in it && "class=O" in it })
        assertTrue(texts(results).toString(), "Owner - Meera Owner" in texts(results))
    }

    @Test
    fun theNewProjectsListGoesOnToTheNextPageAtItsEnd() {
        // Southbridge's eleven new projects, ten a page
        val results = open<SearchResultActivityRevampNp>(Intent(app, SearchResultActivityRevampNp::class.java)
            .putExtra("REST_URL_SRP_PAGE", "&city=3&res_com=R&Mode=S").putExtra("SEARCH_TYPE", "NP"))
        val list = results.findViewById<RecyclerView>(R.id.searchResultsList)
        // The first page holds ten of the city's eleven projects.
        idleUntil { list.adapter?.itemCount == 10 }
        assertEquals(10, list.adapter?.itemCount)
        // The quick filter row is hidden on the new-projects list.
        assertEquals(View.GONE, results.findViewById<View>(R.id.recyclerViewQuickFilter).visibility)

        // Scrolling far past the end triggers the next page load, after which the adapter holds
        // eleven items.
        list.scrollBy(0, 20000)
        idleUntil { list.adapter?.itemCount == 11 }
        // Scrolling to position 10 lays out the last row so its text can be found.
        list.scrollToPosition(10)
        idleUntil { "Fort Gate Residency" in texts(results) }
        assertTrue(texts(results).toString(), "Fort Gate Residency" in texts(results))
        // one request a page
        assertEquals(server.requestLog.toString(), listOf("page=1", "page=2"), server.requestLog
            .filter { "project/searchWidget?" in it && "city=3" in it }.map { Regex("page=\\d").find(it)!!.value })
    }

    @Test
    fun aGroupedResultOpensItsProjectsListings() {
        // a grouped-only search (a popular builder's criteria)
        val results = resultsFor("onlyGroupedData" to "Y")
        idleUntil { "Lakeside Greens" in texts(results) }
        tap(results, "Lakeside Greens")
        // A grouped row starts another SRPActivity for a result, and its request map carries the
        // project's xid.
        val header = shadowOf(results).nextStartedActivityForResult
        assertEquals(SRPActivity::class.java.name, header?.intent?.component?.className)
        assertEquals("9001", (header.intent.getSerializableExtra("KEY_INTENT_REQUEST") as SearchRequest).map["xid"])
    }

    @Test
    fun aHiddenPropertyLeavesTheResultsAndIsUnhiddenFromTheHiddenList() {
        val results = resultsFor("locality_array" to "102")
        idleUntil { "1,050 sq.ft" in texts(results) }
        var card = StartWatchApp.find(results.window.decorView, "1,050 sq.ft")!!
        // Climbs from the area text to the ancestor card that contains hideIcon.
        while (card.findViewById<View>(R.id.hideIcon) == null) card = card.parent as View
        tap(card.findViewById<View>(R.id.hideIcon))
        val sheet = results.supportFragmentManager.fragments.filterIsInstance<HideBottomSheet>().single()
        // If the option is missing, the failure message lists the sheet's texts.
        tap(StartWatchApp.find(sheet.requireView(), "Hide this property") ?: error(StartPhoneApp.texts(sheet.requireView()).toString()))
        assertTrue(texts(results).toString(), "1,050 sq.ft" !in texts(results))

        // The hidden list is opened directly through openUnhideActivity and built from the intent
        // it starts for a result.
        results.openUnhideActivity()
        val hidden = open<SrpUnhideActivity>(shadowOf(results).nextStartedActivityForResult.intent)
        idleUntil { "2 BHK Apartment for sale in Lakeside" in texts(hidden) }
        // The hidden list is fetched with the hidden property's id; the trailing "&" keeps P1001
        // from matching a longer id.
        assertTrue(server.requestLog.toString(), server.requestLog.any { "hiddenData?" in it && "target_spids=P1001&" in it })
        assertTrue(texts(hidden).toString(), "65 Lac | 1050 sq.ft." in texts(hidden))
        tap(hidden, "2 BHK Apartment for sale in Lakeside")
        tap(hidden, "Unhide")
        assertTrue(hidden.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(hidden).resultCode)
        // Unhiding leaves an empty negation list under the key buildTypeKey(3, "S", "R") makes,
        // and !! fails the test if no list was stored at all.
        assertEquals(emptyList<String>(), SrpHelper.loadNegationList()!![SrpHelper.buildTypeKey(3, "S", "R")])
    }

    @Test
    fun aPickedPlaceListsItsCitysProjectsAndOneOpensItsPage() {
        // Done is not tapped, so the suggestion screen stays open and goes on to list the picked
        // place's city projects.
        val (_, suggestions) = suggest(searchForm(), "Lake", "Lakeside")
        idleUntil { "Projects in Northfield" in texts(suggestions) }
        assertTrue(texts(suggestions).toString(), texts(suggestions).containsAll(listOf("Lakeside Greens", "Market Square Residency")))
        assertTrue("Harbour Heights" !in texts(suggestions))

        tapProject(suggestions, "Market Square Residency", "9002")
    }

    @Test
    fun theHomeSheetsCitySearchListsTheTypedCityAndHandsItBack() {
        // as the home sheet's "Where?" starts it
        val search = open<SearchCityOrLocalityOrSocietyActivity>(Intent(app, SearchCityOrLocalityOrSocietyActivity::class.java)
            .putExtra("KEY_SEARCH_TYPE", SearchCityOrLocalityOrSocietyActivity.SearchType.CITY).putExtra("COUNT", true))
        AppLogin.idle()
        // Typing into the search box's EditText starts the city lookup.
        search.findViewById<FilterFormSuggestionView>(R.id.searchCity).getEditText()!!.setText("North")
        idleUntil { StartWatchApp.find(search.window.decorView, "Northfield") != null }
        tap(search, "Northfield")
        assertTrue(search.isFinishing)
        // The picked city comes back as a Suggestions parcelable under "intent_data"; comparing a
        // pair checks name and city id together.
        val picked = shadowOf(search).resultIntent.getParcelableExtra<Suggestions>("intent_data")
        assertEquals("Northfield" to "1", picked?.name to picked?.city)
    }

    @Test
    fun theCityListListsTheServedCitiesAndHandsThePickedOneBack() {
        val list = open<CityListScreen>(Intent(app, CityListScreen::class.java).putExtra("cityName", "Northfield").putExtra("cityId", "1"))
        idleUntil { "Southbridge" in texts(list) }
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("Northfield", "Easthaven", "Southbridge")))
        // Clicking row 1, the second, finishes the list and hands back the city id "2" as
        // last_search_city.
        shadowOf(list.findViewById<ListView>(R.id.listView1)).performItemClick(1)
        assertTrue(list.isFinishing)
        assertEquals("2", shadowOf(list).resultIntent.getStringExtra("last_search_city"))
    }

    @Test
    fun aBudgetChipTappedOffAndOnKeepsItsBounds() {
        // a budget of buckets 2 to 5, its chip tapped off and on again as the last-search sheet's chip group does
        val budget = RangeFilterUI("Budget", "RANGE", RangeFilterValue(minRangeValue = 0, maxRangeValue = 10, selectedMinValue = "2", selectedMaxValue = "5"))
            .apply { filterName = "BUDGET_BUY" }
        val chips = FilterFormHelper.getSelectedValues(listOf(budget), source = null)
        // single() fails if the budget yields anything other than one chip.
        FilterFormHelper.updateFilterSelection(chips.single(), listOf(budget), chips, false)
        FilterFormHelper.updateFilterSelection(chips.single(), listOf(budget), chips, true)
        assertEquals("2" to "5", budget.rangeFilterValues!!.let { it.selectedMinValue to it.selectedMaxValue })
    }

    @Test
    fun aPgListingWithNoRoomTypeIsLabelledByItsBeds() {
        // a PG listing as the results list's fresh-listings widget labels it
        val pg = PropertiesModel().apply { setPropResCom("R"); setProperty_mode("P"); setPropNumBeds("2") }
        assertEquals("2 BHK", SrpQuickFilterBuilder().buildBhkLabel(pg))
    }

    @Test
    fun anInlineFilterChipTappedOnAndOffBringsTheRecommendationsBack() {
        // the results list's furnishing row, as its adapter builds and binds it
        val form = searchForm()
        // The row is created on a FrameLayout in the form's context and then added to the form's
        // content, so it is attached and can be laid out and animated.
        val row = InlineFiltersViewHolder.create(FrameLayout(form))
        row.bindData(ToggleGroupFilter("Looking for Furnished Property?", R.drawable.ic_furnishing, "Apply Filters", "FURNISH_PILLS")
            .apply { selectedValues = OneShotValue(listOf(GroupFilterUiValue("1", "Yes, Furnished"), GroupFilterUiValue("2", "Unfurnished"))) }, null)
        form.addContentView(row.itemView, row.itemView.layoutParams)
        AppLogin.idle()
        // The recommendations section hides once a chip is picked and must come back when it is
        // unpicked.
        val recommendations = row.itemView.findViewById<View>(R.id.reiSection)
        tap(StartWatchApp.find(row.itemView, "Unfurnished")!!)
        idleUntil { recommendations.visibility == View.GONE }
        assertEquals(View.GONE, recommendations.visibility)
        tap(StartWatchApp.find(row.itemView, "Unfurnished")!!)
        // Alpha is awaited too, because visibility alone may return before the section is fully
        // opaque again.
        idleUntil { recommendations.visibility == View.VISIBLE && recommendations.alpha == 1f }
        assertEquals(View.VISIBLE to 1f, recommendations.visibility to recommendations.alpha)
    }

    @Test
    fun aSecondPickedPlaceIsInsertedAtItsChipsRowNotTheEditBoxs() {
        val (_, suggestions) = suggest(searchForm(), "Lake", "Lakeside")
        val inserted = mutableListOf<Int>()
        // The observer records the start position of every insertion into the chips list.
        suggestions.findViewById<RecyclerView>(R.id.chips_recycler).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart }
        })
        suggestions.findViewById<EditText>(R.id.editText).setText("Old")
        idleUntil { StartWatchApp.find(suggestions.window.decorView, "Old Market") != null }
        tap(suggestions, "Old Market")
        // Lakeside's chip is row 0, Old Market's row 1, and the edit box follows them at 2
        assertEquals(listOf(1), inserted)
    }

    /** The older results screen, as a notification opens it, for residential property to buy in Northfield. */
    private fun olderResults() = Robolectric.buildActivity(SearchResultActivityRevamp::class.java,
        Intent(app, SearchResultActivityRevamp::class.java).putExtra("REST_URL_SRP_PAGE", "&city=1&preference=S"))
        .also { AppConstants.EMPTY_TEXT_A = "R"; AppConstants.EMPTY_TEXT_B = "S" }.setup()

    @Test
    fun anInlineQuestionsChipTappedAfterAnotherIsTheOnlyOneShownSelected() {
        val results = olderResults().get()
        // the ready-to-move question's chips, a screen wide each, as the results adapter builds its card
        val chips = RecyclerView(results).apply { layoutManager = LinearLayoutManager(results, RecyclerView.HORIZONTAL, false) }
        chips.adapter = InlineTupleAdapter(results, arrayListOf(SrpInlineRecyclerViewTupleItem("Yes, Ready to Move"),
            SrpInlineRecyclerViewTupleItem("No, Under Construction"), SrpInlineRecyclerViewTupleItem("Both")), "INLINE_AVAILABILITY")
        results.addContentView(chips, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        AppLogin.idle()
        tap(StartWatchApp.find(chips, "Yes, Ready to Move")!!)
        chips.scrollToPosition(2)
        AppLogin.idle()
        tap(StartWatchApp.find(chips, "Both")!!)
        chips.scrollToPosition(0)
        AppLogin.idle()
        // Once rebound after scrolling back, the first chip must not show as selected after "Both"
        // was tapped.
        assertEquals(false, StartWatchApp.find(chips, "Yes, Ready to Move")!!.isSelected)
    }

    @Test
    fun theHiddenDealersSheetClosesWhenItsScreenIsRecreated() {
        // The controller is kept so that the activity can be recreated, and get() then returns the
        // current instance.
        val screen = olderResults()
        idleUntil { "Builder" in texts(screen.get()) }
        // the hidden dealers' sheet, as the screen's hidden-dealers chip shows it
        val dealer = SrpNegationRowModel().apply { string = "Ravi Realty"; id = "S7"; type = 1 }
        SrpBottomSheetFragment.newInstance(screen.get(), SrpNegationModel(1, arrayListOf(dealer)), true, screen.get(), "Unhide dealers")
            .show(screen.get().supportFragmentManager, "bottomSheetDialog")
        AppLogin.idle()
        val sheets = { screen.get().supportFragmentManager.fragments.filterIsInstance<SrpBottomSheetFragment>() }
        assertEquals(1, sheets().size)
        // recreate destroys and rebuilds the activity; the new instance's fragment manager must
        // not hold the sheet.
        screen.recreate()
        idleUntil { "Builder" in texts(screen.get()) }
        assertEquals(0, sheets().size)
        assertTrue(texts(screen.get()).toString(), "Builder" in texts(screen.get()))
    }

    @Test
    fun aRecentlyPostedRowBoundAgainKeepsItsPickedChip() {
        // the results list's recently-posted row, bound again to its item as after scrolling away and back
        val row = InlineFiltersViewHolder2.create(FrameLayout(searchForm()))
        // "Last 24 hours" is created already selected; "Last week" is not.
        val widget = ResourceGroupFilterWidget("Filter by recently posted", R.drawable.ic_last_posted, "Apply Filter", "LAST_POSTED_PILLS")
            .apply { resourceFilterValues = OneShotValue(listOf(GroupFilterUiValue("1", "Last 24 hours", true), GroupFilterUiValue("7", "Last week"))) }
        // Binding the same widget twice must not change its selection: the joined server ids stay
        // "1".
        row.bindData(widget, emptyMap())
        row.bindData(widget, emptyMap())
        assertEquals("1", widget.joinSelectedServerIds(","))
    }

    @Test
    fun aNewProjectRowReboundWithNoNumericPerSqftPriceHidesTheLastOne() {
        // One view is bound to a project with a numeric per-sqft price and then rebound to one
        // with "On request".
        val row = NpSrpTupleView(searchForm(), null)
        fun project(perSqft: String) = ProjectModel().apply { setNPCount("1"); setPriceDisp("45 L"); setIsBspShow("true"); setPriceSqft(perSqft) }
        row.bindProject(project("4500"))
        row.bindProject(project("On request"))
        // The per-sqft line left over from the first binding must be INVISIBLE after the second.
        assertEquals(View.INVISIBLE, row.findViewById<View>(R.id.sqft_onwards).visibility)
    }
}
