/*
 * Sections live in items, which only submit replaces: it diffs the old list against the new one
 * with HpDiffCallback and dispatches only the changes. getItemViewType maps each model class to an
 * int type, and onCreateViewHolder maps that int back to a holder, so the two when blocks must
 * stay in step. Every holder is bound with one shared RecycledViewPool. The requested set of
 * section ids makes onSectionShown fire once per id until an empty list resets it. A partial
 * update reaches bindPayload only when its last payload is a non-empty Bundle.
 */
package com.valrilix.app.homepage_v2.default_hp.adapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.viewholder.AppRateReactViewHolder
import com.valrilix.app.homepage_v2.default_hp.viewholder.BudgetCardViewHolder
import com.valrilix.app.homepage_v2.default_hp.viewholder.ContactUsViewHolder
import com.valrilix.app.homepage_v2.default_hp.viewholder.EmptyViewHolder
import com.valrilix.app.homepage_v2.default_hp.viewholder.ExploreCardViewHolder
import com.valrilix.app.homepage_v2.default_hp.viewholder.HorizontalSectionViewHolder
import com.valrilix.app.homepage_v2.default_hp.viewholder.PreLeaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.viewholder.ReactArticlesViewHolder
import com.valrilix.app.homepage_v2.default_hp.viewholder.ReactViewHolder
import com.valrilix.app.homepage_v2.default_hp.viewholder.TestimonialViewHolder
import com.valrilix.app.homepage_v2.models.BudgetCardSection
import com.valrilix.app.homepage_v2.models.CardSectionModel
import com.valrilix.app.homepage_v2.models.CuratedServicesUiModel
import com.valrilix.app.homepage_v2.models.ExploreCardModel
import com.valrilix.app.homepage_v2.models.FeatureProjectUiModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.HpReactUiModel
import com.valrilix.app.homepage_v2.models.PopularCityModel
import com.valrilix.app.homepage_v2.models.PreLeaseCardModel
import com.valrilix.app.homepage_v2.models.SectionWithListModel
import com.valrilix.app.homepage_v2.models.TestimonialModel
import com.valrilix.app.homepage_v2.models.TopArticleModel
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.CuratedServicesViewHolder
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.FeatureProjectViewHolder

/**
 * The default home page's sections, one holder a section model type; a section the page has no
 * holder for takes an empty row. A new list is diffed against the shown one (HpDiffCallback), so
 * a section whose data arrived is rebound in place. Each section asks for its data once, when it is
 * first shown; an empty list (the page being rebuilt) lets them ask again.
 */
class DefaultHpAdapter(private val onSectionShown: (Int) -> Unit) : RecyclerView.Adapter<HpBaseViewHolder>() {

    /**
     * The type ids must stay distinct. 0 is the fallback for models without a holder.
     */
    private val typeEmpty = 0
    private val typeExploreCard = 1
    private val typeTestimonial = 2
    private val typePopularCity = 3
    private val typeArticles = 4
    private val typeHorizontalSection = 5
    private val typeBudgetCard = 6
    private val typeContactUs = 7
    private val typePreLease = 8
    private val typeReact = 9
    private val typeAppRating = 10
    private val typeFeaturedProjects = 11
    private val typeCuratedServices = 12

    private val items = mutableListOf<HpBaseUiModel>()
    /**
     * Shared by the nested lists of all sections, so their item views can be reused from one
     * section to the next.
     */
    private val pool = RecyclerView.RecycledViewPool()
    /**
     * Ids whose sections have already reported being shown. If one list has the same id twice,
     * only the first position bound reports.
     */
    private val requested = mutableSetOf<String>()

    fun submit(list: List<HpBaseUiModel>) {
        // Cleared before the diff, so after a rebuild the next bound sections report again.
        if (list.isEmpty()) requested.clear()
        // The diff is computed first, and items is replaced before the updates are dispatched. The
        // binds that the dispatch causes then read the new data.
        val diff = DiffUtil.calculateDiff(HpDiffCallback(items.toList(), list))
        items.clear()
        items.addAll(list)
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The first matching branch wins, so a model that is an instance of two listed classes takes
     * the earlier one. For example, an HpReactUiModel with id "APP_RATING_NUDGE" gives 10, and any
     * other HpReactUiModel gives 9.
     */
    override fun getItemViewType(position: Int): Int = when (val model = items[position]) {
        is ExploreCardModel -> typeExploreCard
        is TestimonialModel -> typeTestimonial
        is PopularCityModel -> typePopularCity
        is TopArticleModel -> typeArticles
        is SectionWithListModel -> typeHorizontalSection
        is BudgetCardSection -> typeBudgetCard
        is CardSectionModel -> typeContactUs
        is PreLeaseCardModel -> typePreLease
        is HpReactUiModel -> if (model.id == "APP_RATING_NUDGE") typeAppRating else typeReact
        is FeatureProjectUiModel -> typeFeaturedProjects
        is CuratedServicesUiModel -> typeCuratedServices
        else -> typeEmpty
    }

    /**
     * Any type without its own branch, including typeEmpty, gets an EmptyViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HpBaseViewHolder = when (viewType) {
        typeExploreCard -> ExploreCardViewHolder.create(parent)
        typeTestimonial -> TestimonialViewHolder.create(parent)
        typePopularCity -> com.valrilix.app.homepage_v2.default_hp.viewholder.PopularCityViewHolder.create(parent)
        typeArticles -> ReactArticlesViewHolder.create(parent)
        typeHorizontalSection -> HorizontalSectionViewHolder.create(parent)
        typeBudgetCard -> BudgetCardViewHolder.create(parent)
        typeContactUs -> ContactUsViewHolder.create(parent)
        typePreLease -> PreLeaseViewHolder.create(parent)
        typeReact -> ReactViewHolder.create(parent)
        typeAppRating -> AppRateReactViewHolder.create(parent)
        typeFeaturedProjects -> FeatureProjectViewHolder.create(parent)
        typeCuratedServices -> CuratedServicesViewHolder.create(parent)
        else -> EmptyViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: HpBaseViewHolder, position: Int) {
        holder.bind(items[position], pool)
        // add returns false for an id already recorded, so rebinding on scroll or after a data
        // update does not ask again. For example, section "x" first bound at position 2 reports 2
        // once; after submit(emptyList()) it reports again. The view model gets the position, not
        // the id.
        if (requested.add(items[position].id)) {
            onSectionShown(position)
        }
    }

    override fun onBindViewHolder(holder: HpBaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the last payload is read. A missing or empty Bundle falls back to a full bind,
        // which also runs the first-shown check.
        val bundle = payloads.lastOrNull() as? Bundle
        if (bundle == null || bundle.isEmpty) {
            onBindViewHolder(holder, position)
        } else {
            // A partial bind does not touch requested.
            holder.bindPayload(items[position], bundle)
        }
    }
}
