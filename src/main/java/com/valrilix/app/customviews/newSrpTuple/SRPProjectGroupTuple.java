/*
 * A FrameLayout that renders one ProjectCardModel as a card with a name, a subheading, a row of
 * tag chips, optional configuration rows and either a company logo or an initials fallback.
 * Callers run bind first; it stores the model in projectGroup. After that, bindShortlist reads the
 * model immediately, and the hide, shortlist and view-detail click handlers read it when tapped.
 * Every bind rebuilds the tag and configuration rows from scratch. Tapping a configuration row
 * maps the row's position in configurationsSection back to the model's list and reports it through
 * ConfigurationClickListener.
 */
package com.valrilix.app.customviews.newSrpTuple;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;

import com.valrilix.app.R;
import com.valrilix.app.ViewIds;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.application.AppState;
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView;
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView;
import com.valrilix.app.clickstreamsdk.helper.EventType;
import com.valrilix.app.extensions.BooleanExtensionsKt;
import com.valrilix.app.extensions.ViewExtensions;
import com.valrilix.app.model.ConfigurationDetail;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.srp.listing.ProjectCardModel;
import com.valrilix.app.srp.listing.ProjectTag;
import com.valrilix.app.utils.AppUtils2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

@StabilityInferred(parameters = 0)
public final class SRPProjectGroupTuple extends FrameLayout {
    /**
     * Maps a view id to its child view. findCachedView fills it lazily, and this class never
     * clears it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Holds the model from the latest bind. Click handlers read this field when tapped, so after a
     * rebind they see the new model.
     */
    private ProjectCardModel projectGroup;
    /**
     * When false, bind leaves configurationsSection untouched, keeping whatever rows and
     * visibility it already had.
     */
    private boolean shouldShowConfigurations = true;
    /**
     * May stay null; configuration taps are then dropped silently.
     */
    private ConfigurationClickListener configurationListener;

    public SRPProjectGroupTuple(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.srp_group_tuple_proj_info, (ViewGroup) this, true);
    }

    /**
     * Inflates one configuration row without attaching it and fills in the heading and subheading.
     * It toggles the divider through setVisibleIf with showDivider. The caller adds the row to the
     * section.
     */
    private final View createConfigurationView(ConfigurationDetail configurationDetail, LayoutInflater layoutInflater, ViewGroup viewGroup, boolean showDivider) {
        View view = layoutInflater.inflate(R.layout.srp_grp_project_configuration, viewGroup, false);
        ((TextView) view.findViewById(R.id.heading)).setText(configurationDetail.getHeading());
        ((TextView) view.findViewById(R.id.subHeading)).setText(configurationDetail.getSubHeading());
        ViewExtensions.setVisibleIf(view.findViewById(R.id.divider), showDivider);
        return view;
    }

    /**
     * Inflates one unattached tag chip and styles it from the ProjectTag: text, then text color
     * and background resolved from resource ids, then an optional left drawable.
     */
    private final View createTagView(ProjectTag projectTag, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.srp_tuple_tag, viewGroup, false);
        TextView textView = (TextView) view.findViewById(R.id.tvTag);
        textView.setText(projectTag.getText());
        textView.setTextColor(ContextCompat.getColor(view.getContext(), projectTag.getTextColorRes()));
        textView.setBackground(ContextCompat.getDrawable(view.getContext(), projectTag.getBackgroundRes()));
        // Without a left drawable, the chip keeps whatever compound drawables its layout defines.
        if (projectTag.getLeftDrawable() != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(view.getContext(), projectTag.getLeftDrawable().intValue()), (Drawable) null, (Drawable) null, (Drawable) null);
        }
        // Secondary tags are all caps. Every other tag gets setAllCaps(false) explicitly.
        textView.setAllCaps(projectTag.isSecondaryType());
        return view;
    }

    /**
     * Body of each configuration row's click listener: forwards the tapped row to
     * notifyConfigurationClicked.
     */
    private static final void handleConfigurationClick(SRPProjectGroupTuple tuple, View view) {
        tuple.notifyConfigurationClicked(view);
    }

    /**
     * Default-argument bridge. Bit 2 of mask means onHide was omitted and becomes null, so the
     * hide icon can be shown without an action. For example, mask 2 with (true, f) calls
     * bindHideAction(true, null).
     */
    public static /* synthetic */ void bindHideAction$default(SRPProjectGroupTuple tuple, boolean visible, Function1 onHide, int mask, Object marker) {
        if ((mask & 2) != 0) {
            onHide = null;
        }
        tuple.bindHideAction(visible, onHide);
    }

    /**
     * The child index matches the list position because bind adds one row per configuration, in
     * list order, into a section it has just emptied.
     */
    private final void notifyConfigurationClicked(View view) {
        ConfigurationDetail configurationDetail;
        int index = ((LinearLayout) findCachedView(ViewIds.configurationsSection)).indexOfChild(view);
        List<ConfigurationDetail> configurations = this.projectGroup.getConfigurations();
        if (configurations != null) {
            configurationDetail = configurations.get(index);
        } else {
            configurationDetail = null;
        }
        // A null configurations list, or a null entry at that position, ends the tap without
        // notifying anyone.
        if (configurationDetail == null) {
            return;
        }
        if (this.configurationListener != null) {
            this.configurationListener.onConfigurationClick(configurationDetail, this.projectGroup);
        }
    }

    /**
     * Passes the whole card model as it stands at tap time.
     */
    private static final void onHideClick(Function1 onHide, SRPProjectGroupTuple tuple, View view) {
        if (onHide != null) {
            onHide.invoke(tuple.projectGroup);
        }
    }

    /**
     * Reads the ProjectModel from the stored card model at tap time, not when the listener was
     * set.
     */
    private static final void onShortlistClick(Function1 onShortlist, SRPProjectGroupTuple tuple, View view) {
        if (onShortlist != null) {
            onShortlist.invoke(tuple.projectGroup.getProject());
        }
    }

    private static final void onViewDetailClick(Function1 onViewDetail, SRPProjectGroupTuple tuple, View view) {
        if (onViewDetail != null) {
            onViewDetail.invoke(tuple.projectGroup.getProject());
        }
    }

    /**
     * Stores the model first so the handlers and bindShortlist can read it. It then sets the
     * texts, rebuilds the tag chips and, unless shouldShowConfigurations is off, rebuilds the
     * configuration rows. Last, it chooses between the logo image and the initials text.
     */
    public final void bind(ProjectCardModel projectCardModel) {
        int configurationCount;
        this.projectGroup = projectCardModel;
        ((TextView) findCachedView(ViewIds.tvProjName)).setText(projectCardModel.getHeading());
        ((TextView) findCachedView(ViewIds.tvProjConfiguration)).setText(projectCardModel.getSubheading());
        // Clearing the old chips first stops a reused view from stacking chips from its previous
        // model.
        if (((LinearLayout) findCachedView(ViewIds.tagSection)).getChildCount() > 0) {
            ((LinearLayout) findCachedView(ViewIds.tagSection)).removeAllViews();
        }
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(getContext());
        List<ProjectTag> sections = projectCardModel.getSections();
        if (sections != null) {
            for (ProjectTag projectTag : sections) {
                ((LinearLayout) findCachedView(ViewIds.tagSection)).addView(createTagView(projectTag, layoutInflaterFrom, (LinearLayout) findCachedView(ViewIds.tagSection)));
            }
        }
        if (this.shouldShowConfigurations) {
            if (((LinearLayout) findCachedView(ViewIds.configurationsSection)).getChildCount() > 0) {
                ((LinearLayout) findCachedView(ViewIds.configurationsSection)).removeAllViews();
            }
            List<ConfigurationDetail> countedConfigurations = projectCardModel.getConfigurations();
            if (countedConfigurations != null) {
                configurationCount = countedConfigurations.size();
            } else {
                configurationCount = 0;
            }
            // The section is visible only when there is at least one configuration; a null list
            // counts as zero.
            ViewExtensions.setVisibleIf((LinearLayout) findCachedView(ViewIds.configurationsSection), configurationCount > 0);
            List<ConfigurationDetail> configurations = projectCardModel.getConfigurations();
            if (configurations != null) {
                int i = 0;
                for (Object configuration : configurations) {
                    int nextIndex = i + 1;
                    // throwIndexOverflow runs only if the counter has wrapped past
                    // Integer.MAX_VALUE to a negative value.
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    // every configuration row except the last one shows a divider
                    View configurationView = createConfigurationView((ConfigurationDetail) configuration, layoutInflaterFrom, (LinearLayout) findCachedView(ViewIds.configurationsSection), i < configurationCount + (-1));
                    if (configurationView != null) {
                        // Every row shares one handler, which finds the tapped configuration from
                        // the row's position.
                        configurationView.setOnClickListener(view -> handleConfigurationClick(this, view));
                        ((LinearLayout) findCachedView(ViewIds.configurationsSection)).addView(configurationView);
                    }
                    i = nextIndex;
                }
            }
        }
        // The image path runs when the footnote has text, and also when the heading is empty. So
        // initials are built only from a non-empty heading paired with an empty footnote. For
        // example, an empty footnote with the heading "Green Acres" shows the fallback text, while
        // an empty footnote with an empty heading loads an empty footnote as the image.
        if (!TextUtils.isEmpty(projectCardModel.getFootnote()) || TextUtils.isEmpty(projectCardModel.getHeading())) {
            ((AppCompatImageView) findCachedView(ViewIds.imageViewCompanyLogo)).setVisibility(View.VISIBLE);
            ((TextView) findCachedView(ViewIds.textViewLogoErrorFallback)).setVisibility(View.GONE);
            // The footnote string is the image source for the logo.
            ValriLix.getImageLoader().loadImage(projectCardModel.getFootnote(), (AppCompatImageView) findCachedView(ViewIds.imageViewCompanyLogo));
        } else {
            // no logo available: show text built from the project heading instead
            ((AppCompatImageView) findCachedView(ViewIds.imageViewCompanyLogo)).setVisibility(View.GONE);
            int fallbackViewId = ViewIds.textViewLogoErrorFallback;
            ((TextView) findCachedView(fallbackViewId)).setVisibility(View.VISIBLE);
            ((TextView) findCachedView(fallbackViewId)).setText(AppUtils2.utils.getInitials(projectCardModel.getHeading(), 2, " "));
        }
    }

    /**
     * When visible is false, the icon is hidden but keeps any listener it had before. When visible
     * is true, a new listener replaces the old one.
     */
    public final void bindHideAction(boolean visible, final Function1<? super ProjectCardModel, Unit> onHide) {
        ViewExtensions.setVisibleIf((AppCompatImageView) findCachedView(ViewIds.hide), visible);
        if (visible) {
            ((AppCompatImageView) findCachedView(ViewIds.hide)).setOnClickListener(view -> onHideClick(onHide, this, view));
        }
    }

    /**
     * Needs bind to have run. It looks up the card id in AppState's config map to pick the initial
     * icon, and treats a missing entry as not shortlisted.
     */
    public final void bindShortlist(boolean visible, final Function1<? super ProjectModel, Unit> onShortlist) {
        ViewExtensions.setVisibleIf((NNImageView) findCachedView(ViewIds.shortlist), visible);
        if (visible) {
            Boolean shortlisted = AppState.INSTANCE.getConfigMap().get(this.projectGroup.getId());
            updateShortlistIcon(BooleanExtensionsKt.orFalse(shortlisted));
            ((NNImageView) findCachedView(ViewIds.shortlist)).setOnClickListener(view -> onShortlistClick(onShortlist, this, view));
        }
    }

    /**
     * Like bindHideAction: hiding leaves any earlier listener in place, and showing installs a new
     * one.
     */
    public final void bindViewDetail(boolean visible, final Function1<? super ProjectModel, Unit> onViewDetail) {
        ViewExtensions.setVisibleIf((NNTextView) findCachedView(ViewIds.viewDetail), visible);
        if (visible) {
            ((NNTextView) findCachedView(ViewIds.viewDetail)).setOnClickListener(view -> onViewDetailClick(onViewDetail, this, view));
        }
    }

    /**
     * Returns the cached view, or searches for it and caches a non-null result. An id that is
     * absent is searched again on every call and returns null.
     */
    public View findCachedView(int id) {
        Map map = this.viewCache;
        Integer key = Integer.valueOf(id);
        View view = (View) map.get(key);
        if (view == null) {
            View found = findViewById(id);
            if (found != null) {
                this.viewCache.put(key, found);
                view = found;
            } else {
                view = null;
            }
        }
        return view;
    }

    public final void setConfigurationClickListener(ConfigurationClickListener configurationClickListener) {
        this.configurationListener = configurationClickListener;
    }

    public final void setShortlistTrackingEventType(EventType eventType) {
        ((NNImageView) findCachedView(ViewIds.shortlist)).setEventType(eventType);
    }

    public final boolean getShouldShowConfigurations() {
        return this.shouldShowConfigurations;
    }

    /**
     * Takes effect on the next bind. Rows that are already built are neither removed nor re-shown
     * here.
     */
    public final void setShouldShowConfigurations(boolean shouldShow) {
        this.shouldShowConfigurations = shouldShow;
    }

    /**
     * Collapsed hides the configuration rows; expanded shows them again when any were built.
     */
    public final void setExpanded(boolean expanded) {
        LinearLayout configurationsSection = (LinearLayout) findCachedView(ViewIds.configurationsSection);
        // Visibility depends on rows already in the section. Calling this before any bind that
        // built rows keeps the section hidden even when expanded is true.
        ViewExtensions.setVisibleIf(configurationsSection, expanded && configurationsSection.getChildCount() > 0);
    }

    public final void setTvProjectNameTextColor(@ColorRes int colorRes) {
        // A colorRes of 0 is treated as no color, so the current text color stays.
        if (colorRes != 0) {
            ((TextView) findCachedView(ViewIds.tvProjName)).setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    /**
     * Chooses the active or inactive heart drawable; bindShortlist uses it to set the icon's
     * initial state.
     */
    public final void updateShortlistIcon(boolean shortlisted) {
        ((NNImageView) findCachedView(ViewIds.shortlist)).setImageResource(shortlisted ? R.drawable.ic_heart_group_active : R.drawable.ic_heart_group_inactive);
    }

    /**
     * Receives the tapped configuration together with the card model it belongs to.
     */
    public interface ConfigurationClickListener {
        void onConfigurationClick(ConfigurationDetail configurationDetail, ProjectCardModel projectCardModel);
    }
}
