/*
 * Base fragment that owns a page identifier and reports tracking events for it, sending the page
 * identifier, the event type and the concrete class's simple name. onViewCreated calls the
 * subclass's initViews and then, for a user-visible fragment, sends a "SECTION_VIEW" event; pause
 * and resume are forwarded to PageTracker only while the fragment is visible. setSectionAndTrack
 * extends the section name before it sends its event. A cache maps view ids to views found in the
 * current view tree.
 */
package com.valrilix.app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.base.BaseFragment;
import com.valrilix.app.extensions.BooleanExtensionsKt;
import com.valrilix.app.factory.mangers.PageTracker;
import com.valrilix.app.factory.trackingConstants.TrackingEvent;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.utils.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public abstract class TrackedFragment extends BaseFragment {

    /**
     * Starts as a new model, and setPageIdentifierModel ignores null, so assignments in this class
     * never make it null.
     */
    private PageIdentifierModel pageIdentifier = new PageIdentifierModel();

    /**
     * Maps a view id to the view found for it; entries are added by _$_findCachedViewById and
     * removed only by _$_clearFindViewByIdCache.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void _$_clearFindViewByIdCache() {
        viewCache.clear();
    }

    public TrackedFragment() { super(); }

    protected abstract void initViews();

    private void trackSectionView() {
        if (pageIdentifier != null) {
            trackEvent("SECTION_VIEW");
        }
    }


    /**
     * Bit 2 of mask replaces eventType with "CLICK", so mask 2 with any eventType sends a "CLICK"
     * event; a non-null marker throws instead.
     */
    public static void setSectionAndTrackDefaults$default(TrackedFragment trackedFragment, String section, String eventType, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setSectionInPageIdentifierAndSendTracking");
        }
        if ((mask & 2) != 0) {
            eventType = "CLICK";
        }
        trackedFragment.setSectionAndTrack(section, eventType);
    }

    /**
     * Appends a section to the page identifier: an unset section name is replaced outright, a set
     * one gets ".section" added unless it already contains section, so "home" plus "list" becomes
     * "home.list" and a second "list" changes nothing. The event is sent in every case, even when
     * section is null.
     */
    /** {@link #setSectionAndTrack(String, String)} with the default event type, "CLICK". */
    protected final void setSectionAndTrack(String section) {
        setSectionAndTrack(section, "CLICK");
    }

    protected final void setSectionAndTrack(String section, String eventType) {
        PageIdentifierModel pageIdentifier = this.pageIdentifier;
        String currentSectionName = null;
        Boolean containsSection = null;
        // With no section name yet, section is stored as given, null included, and nothing is
        // appended.
        if ((pageIdentifier != null ? pageIdentifier.getSectionName() : null) == null) {
            if (pageIdentifier != null) {
                pageIdentifier.setSectionName(section);
            }
        } else if (section != null) {
            String sectionName = pageIdentifier != null ? pageIdentifier.getSectionName() : null;
            if (sectionName != null) {
                // The check is a case-sensitive substring match, so with "home.listing" and
                // section "list" the name stays unchanged.
                containsSection = kotlin.text.StringsKt.contains(sectionName, section, false);
            }
            if (BooleanExtensionsKt.isNullOrFalse(containsSection)) {
                if (pageIdentifier != null) {
                    StringBuilder sb = new StringBuilder();
                    if (pageIdentifier != null) {
                        currentSectionName = pageIdentifier.getSectionName();
                    }
                    sb.append(currentSectionName);
                    sb.append('.');
                    sb.append(section);
                    pageIdentifier.setSectionName(sb.toString());
                }
            }
        }
        // Sent in every branch, including when section is null or already present.
        trackEvent(eventType);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment whose user visible hint is set reports pause and resume to the tracker.
        if (getUserVisibleHint()) {
            updateListenersOnEvent(TrackingEvent.ON_PAUSE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            updateListenersOnEvent(TrackingEvent.ON_RESUME);
           }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before the section view event, so a subclass can set the page identifier
        // there and have it used by that event.
        initViews();
        if (getUserVisibleHint()) {
            trackSectionView();
        }
    }

    private void trackEvent(String eventType) {
        AppUtils.Companion.sendPageTracking(pageIdentifier, eventType, this.getClass().getSimpleName());
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // A cached view is returned at once; on a miss the current view tree is searched and only
        // a found view is cached, and with no view tree the result is null.
        View view = viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                }
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * A null argument leaves the current model in place.
     */
    protected final void setPageIdentifierModel(PageIdentifierModel pageIdentifierModel) {
        if (pageIdentifierModel != null) {
            pageIdentifier = pageIdentifierModel;
        }
    }

    /**
     * This function gets the pageIdentifier that is used to build the listener
    */
    public final PageIdentifierModel getPageIdentifierModel() {
        return pageIdentifier;
    }


    /** The current section name of the page identifier; null when there is none. */
    protected final String getSectionName() {
        return pageIdentifier != null ? pageIdentifier.getSectionName() : null;
    }

    /**
     * Replaces the section name outright and sends no event, unlike setSectionAndTrack.
     */
    protected final void setSectionName(String sectionName) {
        if (pageIdentifier != null) {
            pageIdentifier.setSectionName(sectionName);
        }
    }

    public final void updateListenersOnEvent(TrackingEvent trackingEvent) {
        // Forwards the event and current page identifier to the PageTracker singleton.
        PageTracker.INSTANCE.handleEvent(trackingEvent, pageIdentifier);
    }
}
