package com.valrilix.app.mvp.base;

import android.app.ProgressDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.myapplication.NNActivityObserver;
import com.google.gson.Gson;
import com.valrilix.app.R;
import com.valrilix.app.clickstream.model.FPSPerformanceData;
import com.valrilix.app.clickstream.model.PerformanceData;
import com.valrilix.app.clickstreamsdk.TrackableViewListener;
import com.valrilix.app.clickstreamsdk.TrackingEvent;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.performanceMonitoring.PerformanceTraceManager;
import com.valrilix.app.reactnative.ReactNativeScreen;
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's screens: keeps the page identity used for tracking, sets up the toolbar,
 * shows a blocking progress view, opens the login layer when an action needs a user, times the
 * first render of the page, and tells tracked views when they come on or go off screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected PageIdentifierModel pageIdentifierModel = new PageIdentifierModel();

    private final NNActivityObserver nnActivityObserver = new NNActivityObserver();

    private final Map<TrackableViewListener, View> scrollObservedViews = new HashMap<>();
    private final Map<TrackableViewListener, Boolean> visibleStates = new HashMap<>();
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    private ProgressDialog progressDialog;

    private final List<String> pendingTraces = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        nnActivityObserver.onPageStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nnActivityObserver.onPageResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        nnActivityObserver.onPageStop();
    }

    @Override
    protected void onDestroy() {
        hideProgressView();
        if (scrollChangedListener != null) {
            View decor = getWindow() != null ? getWindow().getDecorView() : null;
            if (decor != null && decor.getViewTreeObserver().isAlive()) {
                decor.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            }
            scrollChangedListener = null;
        }
        scrollObservedViews.clear();
        visibleStates.clear();
        for (String trace : pendingTraces) {
            PerformanceTraceManager.INSTANCE.stopTrace(trace);
        }
        pendingTraces.clear();
        nnActivityObserver.onPageDestroy();
        super.onDestroy();
    }

    public PageIdentifierModel getPageIdentifierModel() {
        return pageIdentifierModel;
    }

    public void setPageIdentifierModel(PageIdentifierModel pageIdentifierModel) {
        this.pageIdentifierModel = pageIdentifierModel;
    }

    /** Extra payload (e.g. the project shown) sent with this page's tracking events. */
    public void setTrackingPaylodData(Map<String, ?> payload) {
        if (payload == null) {
            return;
        }
        if (pageIdentifierModel == null) {
            pageIdentifierModel = new PageIdentifierModel();
        }
        pageIdentifierModel.getCustomData().putAll(payload);
    }

    /** Back handling of the screen; by default the system back. */
    protected void handleBackPressed() {
        super.onBackPressed();
    }

    /** Page-load measurement data of the screen, if it takes part; none by default. */
    protected PerformanceData getPerformanceData() {
        return null;
    }

    /** Frame-rate measurement data of the screen, if it takes part; none by default. */
    protected FPSPerformanceData getFPSPerformanceData() {
        return null;
    }

    /** Start a named load-time trace; it ends at the first draw of the view given to {@link #registerPageRenderTrace(View)}. */
    public void startFirebasePerformanceTrace(String traceName) {
        if (TextUtils.isEmpty(traceName)) {
            return;
        }
        PerformanceTraceManager.INSTANCE.startTrace(traceName);
        pendingTraces.add(traceName);
    }

    /** End the traces started so far when this view is drawn for the first time. */
    public void registerPageRenderTrace(View renderedView) {
        if (renderedView == null || pendingTraces.isEmpty()) {
            return;
        }
        final List<String> traces = new ArrayList<>(pendingTraces);
        pendingTraces.clear();
        final ViewTreeObserver observer = renderedView.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewTreeObserver current = renderedView.getViewTreeObserver();
                if (current.isAlive()) {
                    current.removeOnPreDrawListener(this);
                }
                for (String trace : traces) {
                    PerformanceTraceManager.INSTANCE.stopTrace(trace);
                }
                return true;
            }
        });
    }

    public void setupToolbar(boolean showBack) {
        setupToolbar(null, R.id.toolbar, showBack);
    }

    public void setupToolbar(String title) {
        setupToolbar(title, R.id.toolbar, true);
    }

    public void setupToolbar(boolean showBack, @DrawableRes int navigationIcon) {
        Toolbar toolbar = setupToolbar(null, R.id.toolbar, showBack);
        if (toolbar != null && showBack) {
            toolbar.setNavigationIcon(navigationIcon);
        }
    }

    /**
     * Make the toolbar with this id the action bar, with the title (when given) and an up arrow
     * that runs the screen's back handling.
     */
    public Toolbar setupToolbar(@Nullable String title, @IdRes int toolbarId, boolean showBack) {
        View view = findViewById(toolbarId);
        if (!(view instanceof Toolbar)) {
            return null;
        }
        Toolbar toolbar = (Toolbar) view;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showBack);
            actionBar.setDisplayShowTitleEnabled(title != null);
            if (title != null) {
                actionBar.setTitle(title);
            }
        }
        if (showBack) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBackPressed();
                }
            });
        }
        return toolbar;
    }

    public void showProgressView() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.please_wait_text));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Open the login layer (the NRV React Native login popup) for an action that needs a user;
     * its result comes back to onActivityResult with request code 6000 and this source.
     */
    public void openNrvLayer(String source) {
        Bundle bundle = new Bundle();
        bundle.putString("key_id", ReactNativeScreen.NRV.getIdentifier());
        bundle.putString("componentId", "LoginPopup");
        bundle.putString("source", source);
        bundle.putString("type", "shortlist");
        if (pageIdentifierModel != null) {
            bundle.putString("pageIdentifierModel", new Gson().toJson(pageIdentifierModel));
        }
        TransparentActivityLauncher.startTransparentActivity(this, bundle);
    }

    public NNActivityObserver getNnActivityObserver() {
        return nnActivityObserver;
    }

    /**
     * Send a tracked view's event (a click-stream {@code TrackingEvent}) as a section view, filled
     * with this page's identity first.
     */
    public void sendTrackingEvent(Object trackingEvent) {
        if (trackingEvent == null) {
            return;
        }
        try {
            if (pageIdentifierModel != null) {
                trackingEvent.getClass().getMethod("copyFrom", PageIdentifierModel.class)
                        .invoke(trackingEvent, pageIdentifierModel);
            }
            Class<?> senderClass = Class.forName("com.valrilix.app.clickstreamsdk.tracking_send.TrackingSender");
            Object sender = senderClass.getConstructor().newInstance();
            senderClass.getMethod("sendSectionViewTracking", trackingEvent.getClass()).invoke(sender, trackingEvent);
        } catch (ReflectiveOperationException e) {
            android.util.Log.w("BaseActivity", "tracking event not sent: " + e);
        }
    }

    /**
     * Send a tap on a tracked view as a click event, filled with this page's identity first.
     */
    public void sendClickTrackingEvent(TrackingEvent trackingEvent) {
        if (trackingEvent == null) {
            return;
        }
        if (pageIdentifierModel != null) {
            trackingEvent.copyFrom(pageIdentifierModel);
        }
        try {
            Class<?> senderClass = Class.forName("com.valrilix.app.clickstreamsdk.tracking_send.TrackingSender");
            Object sender = senderClass.getConstructor().newInstance();
            senderClass.getMethod("sendClickTracking", TrackingEvent.class).invoke(sender, trackingEvent);
        } catch (ReflectiveOperationException e) {
            android.util.Log.w("BaseActivity", "click tracking event not sent: " + e);
        }
    }

    /**
     * Watch a tracked view (a click-stream {@code TrackableView}) while the page scrolls and tell
     * it when it comes on or goes off screen.
     */
    public void addViewForScrollObserver(TrackableViewListener trackable) {
        if (trackable == null || scrollObservedViews.containsKey(trackable)) {
            return;
        }
        View view;
        try {
            view = (View) trackable.getClass().getMethod("getView").invoke(trackable);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return;
        }
        if (view == null) {
            return;
        }
        scrollObservedViews.put(trackable, view);
        if (scrollChangedListener == null && getWindow() != null) {
            scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkTrackedVisibility();
                }
            };
            getWindow().getDecorView().getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
        checkTrackedVisibility();
    }

    private void checkTrackedVisibility() {
        Rect rect = new Rect();
        for (Map.Entry<TrackableViewListener, View> entry : new HashMap<>(scrollObservedViews).entrySet()) {
            View view = entry.getValue();
            boolean visible = view.isShown() && view.getGlobalVisibleRect(rect);
            Boolean before = visibleStates.get(entry.getKey());
            if (before == null || before != visible) {
                visibleStates.put(entry.getKey(), visible);
                entry.getKey().onVisibilityChanged(visible);
            }
        }
    }
}
