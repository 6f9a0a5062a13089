package com.valrilix.app.clickstreamsdk;

import android.view.View;

import com.valrilix.app.clickstreamsdk.helper.EventType;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A custom view that can be tracked by clickstream: its page section (identifier), the kinds of
 * event it sends (click, impression), extra data sent with its events, and whether it joins the
 * activity's scroll observation (top-most). The state lives in the view's TrackableView handler
 * (the one the view keeps, through ViewTrackingLifecycle, ViewTrackingCallbacks or
 * TrackableViewProperties); views that keep none get one made for them on first use.
 */
public interface TrackableCustomView extends TrackableView2 {

    default boolean isTrackingEnabled() {
        TrackableView handler = Handlers.of(this);
        return handler.getSection().isValid() && handler.getTrackingMode() != EventType.NONE;
    }

    /** Sets the section and, when impressions are tracked for it, joins the scroll observation. */
    default void setIdentifier(PageSection identifier) {
        TrackableView handler = Handlers.of(this);
        handler.setSection(identifier);
        handler.registerScrollObserver();
    }

    default void setIdentifierWithoutObserver(PageSection identifier) {
        Handlers.of(this).setSection(identifier);
    }

    default PageSection getIdentifier() {
        return Handlers.of(this).getSection();
    }

    default void setEventType(EventType eventType) {
        Handlers.of(this).setTrackingMode(eventType);
    }

    default EventType getEventType() {
        return Handlers.of(this).getTrackingMode();
    }

    /** A top-most view registers itself for scroll (impression) observation. */
    default void setTopMost(boolean topMost) {
        Handlers.setTopMost(this, topMost);
        if (topMost) {
            Handlers.of(this).registerScrollObserver();
        }
    }

    default boolean isTopMost() {
        return Handlers.isTopMost(this);
    }

    @Override
    default boolean isSectionRoot() {
        return isTopMost();
    }

    default void setCustomData(Map<String, Object> customData) {
        if (customData != null) {
            Handlers.of(this).putCustomData(customData);
        }
    }

    default Map<String, Object> getCustomData() {
        return Handlers.of(this).getCustomData();
    }

    /** The handler of each tracked view; views that keep none get one here, dropped with the view. */
    final class Handlers {
        private static final WeakHashMap<View, WeakReference<TrackableView>> HANDLERS = new WeakHashMap<>();
        private static final WeakHashMap<TrackableCustomView, Boolean> TOP_MOST = new WeakHashMap<>();
        private static final TrackableViewListener NO_OP = new TrackableViewListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
            }

            @Override
            public void onPageStart() {
            }

            @Override
            public void onPageStop() {
            }

            @Override
            public void onPageResume() {
            }

            @Override
            public void onActivityDestroy() {
            }

            @Override
            public void onPageDestroy() {
            }
        };

        private Handlers() {
        }

        public static TrackableView of(TrackableCustomView trackable) {
            if (trackable instanceof ViewTrackingLifecycle) {
                return ((ViewTrackingLifecycle) trackable).getCustomViewEventHandler();
            }
            if (trackable instanceof ViewTrackingCallbacks) {
                return ((ViewTrackingCallbacks) trackable).getCustomViewEventHandler();
            }
            if (trackable instanceof TrackableViewProperties) {
                return ((TrackableViewProperties) trackable).getCustomViewEventHandler();
            }
            return forView((View) trackable);
        }

        public static TrackableView forView(View view) {
            synchronized (HANDLERS) {
                WeakReference<TrackableView> ref = HANDLERS.get(view);
                TrackableView handler = ref != null ? ref.get() : null;
                if (handler == null) {
                    TrackableViewListener listener = view instanceof TrackableViewListener
                            ? (TrackableViewListener) view : NO_OP;
                    handler = new TrackableView(view.getContext(), view, null, listener);
                    keepWithView(view, handler);
                    HANDLERS.put(view, new WeakReference<>(handler));
                }
                return handler;
            }
        }

        /** The view itself keeps its handler alive, so the handler lives exactly as long as the view. */
        private static void keepWithView(View view, final TrackableView handler) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                private final TrackableView kept = handler;

                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        static void setTopMost(TrackableCustomView trackable, boolean topMost) {
            synchronized (TOP_MOST) {
                TOP_MOST.put(trackable, topMost);
            }
        }

        static boolean isTopMost(TrackableCustomView trackable) {
            synchronized (TOP_MOST) {
                Boolean topMost = TOP_MOST.get(trackable);
                return topMost != null && topMost;
            }
        }
    }
}
