/*
 * Abstract base fragment that creates its presenter once the view exists and sends page-tracking
 * events for the page identifier model that subclasses supply. onViewCreated runs the superclass
 * setup, then createPresenter, then sends a "VIEW" event if the fragment is marked user-visible.
 * setSection overwrites the model's section name, while updateSectionAndTrack extends it with a
 * dot-joined sub-section before sending. Every event goes through sendPageTrack, which tags it
 * with the concrete subclass's simple name.
 */
package com.valrilix.app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.extensions.BooleanExtensionsKt;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.mvp.base.BaseMvpFragment;
import com.valrilix.app.utils.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public abstract class BasePageFragment extends BaseMvpFragment {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    protected abstract void createPresenter();

    /**
     * Sends a "VIEW" event only when a page identifier model exists, so fragments without one stay
     * silent.
     */
    protected void trackPageView() {
        if (getPageIdentifierModel() != null) {
            sendPageTrack("VIEW");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        createPresenter();
        // Tracking waits for the presenter to be created, and a fragment not marked user-visible
        // sends no view event from here.
        if (getUserVisibleHint()) {
            trackPageView();
        }
    }

    /**
     * The model is passed as-is, so updateSectionAndTrack can send it even when it is null.
     */
    private final void sendPageTrack(String section) {
        AppUtils.helper.trackPage(getPageIdentifierModel(), section, getClass().getSimpleName());
    }

    protected final void setSection(String sectionName) {
        PageIdentifierModel pageIdentifierModel = getPageIdentifierModel();
        if (pageIdentifierModel != null) {
            pageIdentifierModel.setSectionName(sectionName);
        }
    }

    // Appends the sub-section to the current section name unless it is already part of it, then tracks the page
    protected final void updateSectionAndTrack(String subSection, String section) {
        PageIdentifierModel pageIdentifierModel = getPageIdentifierModel();
        Boolean containsSubSection = null;
        // Example: section "HOME" with sub-section "FILTER" becomes "HOME.FILTER", and a repeat
        // call leaves it unchanged. The check is a case-sensitive substring match, so "FILT" would
        // also count as already present.
        if ((pageIdentifierModel != null ? pageIdentifierModel.getSectionName() : null) != null) {
            if (subSection != null) {
                PageIdentifierModel currentModel = getPageIdentifierModel();
                if (currentModel != null) {
                    String sectionName = currentModel.getSectionName();
                    if (sectionName != null) {
                        containsSubSection = kotlin.text.StringsKt.contains(sectionName, subSection, false);
                    }
                }
                if (BooleanExtensionsKt.isNotTrue(containsSubSection)) {
                    getPageIdentifierModel().setSectionName(getPageIdentifierModel().getSectionName() + "." + subSection);
                }
            }
        } else {
            PageIdentifierModel currentModel = getPageIdentifierModel();
            if (currentModel != null) {
                currentModel.setSectionName(subSection);
            }
        }
        // The event is sent on every path, even when nothing about the section changed.
        sendPageTrack(section);
    }
}
