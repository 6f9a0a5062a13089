/*
 * Static factory with one method per UI model type, each returning a newly built view binder, view
 * holder or adapter for that model. Every call uses the no-argument constructor and nothing is
 * cached, so two calls never share an object. The Kotlin KClass argument is never read; it only
 * ties each method to its model type at compile time. Because Java generics are invariant, the
 * argument must be typed exactly as a KClass of that model, such as
 * JvmClassMappingKt.getKotlinClass returns for the Java class.
 */
package com.valrilix.app;

import com.valrilix.app.homepage_v2.models.BrowseByUiModel;
import com.valrilix.app.homepage_v2.models.CardSectionWithContentUiModel;
import com.valrilix.app.homepage_v2.models.ProjectInvestmentUiModel;
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.BrowseByViewBinder;
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.BrowseByVariantTwoViewBinder;
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.CardSectionWithContentViewBinder;
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.OtherZonesViewBinder;
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.PopularBuildersViewBinder;
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.ProjectInvestmentViewBinder;
import com.valrilix.app.rei.localityzone.models.rawmodels.REIProjectItem;
import com.valrilix.app.rei.localityzone.models.uimodels.BrowseByVariantTwoUIModel;
import com.valrilix.app.rei.localityzone.models.uimodels.ConfigOption;
import com.valrilix.app.rei.localityzone.models.uimodels.ItemListUIModel;
import com.valrilix.app.rei.localityzone.models.uimodels.OtherZonesUIModel;
import com.valrilix.app.rei.localityzone.models.uimodels.REIPopularBuildersUIModel;
import com.valrilix.app.rei.localityzone.models.uimodels.REIPriceInsightsUIModel;
import com.valrilix.app.rei.localityzone.models.uimodels.REIPriceTrendsUIModel;
import com.valrilix.app.rei.localityzone.models.uimodels.ReactUIModel;
import com.valrilix.app.rei.localityzone.models.uimodels.ReactWebUIModel;
import com.valrilix.app.rei.localityzone.viewholders.ConfigOptionViewHolder;
import com.valrilix.app.rei.localityzone.viewholders.ItemListViewHolder;
import com.valrilix.app.rei.localityzone.viewholders.PriceInsightsAdapter;
import com.valrilix.app.rei.localityzone.viewholders.PriceTrendsViewHolder;
import com.valrilix.app.rei.localityzone.viewholders.ProjectItemViewHolder;
import com.valrilix.app.rei.localityzone.viewholders.ReactViewAdapter;
import com.valrilix.app.rei.localityzone.viewholders.ReactWebViewAdapter;
import com.valrilix.app.xid_revamp.model.UiModel.UIDisclaimerLayerData;
import com.valrilix.app.xid_revamp.viewholder.DisclaimerViewBinder;

public final class ViewHolderFactory {

    public static final BrowseByViewBinder createBrowseByViewBinder(kotlin.reflect.KClass<BrowseByUiModel> modelClass) {
        return new BrowseByViewBinder();
    }

    public static final CardSectionWithContentViewBinder createCardSectionWithContentViewBinder(
            kotlin.reflect.KClass<CardSectionWithContentUiModel> modelClass) {
        return new CardSectionWithContentViewBinder();
    }

    public static final OtherZonesViewBinder createOtherZonesViewBinder(kotlin.reflect.KClass<OtherZonesUIModel> modelClass) {
        return new OtherZonesViewBinder();
    }

    /**
     * BrowseByVariantTwoUIModel is a locality-zone model, yet it maps to a home page binder next
     * to BrowseByViewBinder; the two browse-by variants are told apart only by the model type
     * passed.
     */
    public static final BrowseByVariantTwoViewBinder createBrowseByVariantTwoViewBinder(
            kotlin.reflect.KClass<BrowseByVariantTwoUIModel> modelClass) {
        return new BrowseByVariantTwoViewBinder();
    }

    public static final PopularBuildersViewBinder createPopularBuildersViewBinder(kotlin.reflect.KClass<REIPopularBuildersUIModel> modelClass) {
        return new PopularBuildersViewBinder();
    }

    public static final ProjectInvestmentViewBinder createProjectInvestmentViewBinder(kotlin.reflect.KClass<ProjectInvestmentUiModel> modelClass) {
        return new ProjectInvestmentViewBinder();
    }

    /**
     * From here the methods serve locality-zone models and return view holders or adapters instead
     * of binders, built in the same way.
     */
    public static final ConfigOptionViewHolder createConfigOptionViewHolder(kotlin.reflect.KClass<ConfigOption> modelClass) {
        return new ConfigOptionViewHolder();
    }

    public static final ItemListViewHolder createItemListViewHolder(kotlin.reflect.KClass<ItemListUIModel> modelClass) {
        return new ItemListViewHolder();
    }

    /**
     * Price insights get an adapter while price trends get a view holder; the return type is what
     * tells callers which kind they receive.
     */
    public static final PriceInsightsAdapter createPriceInsightsAdapter(kotlin.reflect.KClass<REIPriceInsightsUIModel> modelClass) {
        return new PriceInsightsAdapter();
    }

    public static final PriceTrendsViewHolder createPriceTrendsViewHolder(kotlin.reflect.KClass<REIPriceTrendsUIModel> modelClass) {
        return new PriceTrendsViewHolder();
    }

    public static final ProjectItemViewHolder createProjectItemViewHolder(kotlin.reflect.KClass<REIProjectItem> modelClass) {
        return new ProjectItemViewHolder();
    }

    /**
     * The web and native React models each map to their own adapter, so passing the other model's
     * KClass does not compile.
     */
    public static final ReactWebViewAdapter createReactWebViewAdapter(kotlin.reflect.KClass<ReactWebUIModel> modelClass) {
        return new ReactWebViewAdapter();
    }

    public static final ReactViewAdapter createReactViewAdapter(kotlin.reflect.KClass<ReactUIModel> modelClass) {
        return new ReactViewAdapter();
    }

    /**
     * The disclaimer model and binder come from the xid_revamp package, the one pairing outside
     * the home page and locality-zone groups.
     */
    public static final DisclaimerViewBinder createDisclaimerViewBinder(
            kotlin.reflect.KClass<UIDisclaimerLayerData> modelClass) {
        return new DisclaimerViewBinder();
    }
}
