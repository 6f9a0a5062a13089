/*
 * RecyclerView-style holder that hosts a React Native root view showing the ratings widget. The
 * constructor takes the shared ReactInstanceManager, finds the root view in the inflated layout
 * and posts a mount event for it. bindViewData starts the React app once, passing the model's
 * review data as a JSON string, and Companion.from inflates the layout.
 */
package com.valrilix.app.pd_revamp.viewholder.residential;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.google.gson.JsonObject;
import com.valrilix.app.R;
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent;
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel;
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDRatingsAndReviewsUiModel;
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder;
import com.valrilix.app.reactnative.ReactNativeManager;
import com.valrilix.app.reactnative.ReactNativeScreen;

public final class PDRatingsAndReviewsViewHolder extends PDBaseViewHolder {

    public static final Companion Companion = new Companion();
    private final View view;
    private final ReactRootView reactRootView;
    private final ReactInstanceManager reactInstanceManager;
    /**
     * Set after the first startReactApplication; once it is true, bindViewData returns at once, so
     * later models bound to this holder do not change the rendered widget.
     */
    private boolean isReactMounted;

    public final View getView() {
        return view;
    }

    public PDRatingsAndReviewsViewHolder(View view, Context context) {
        super(view);
        this.view = view;
        reactInstanceManager = ReactNativeManager.INSTANCE.getInstanceManager();
        this.reactRootView = itemView.findViewById(R.id.reactView);
        new ReactViewHolderMountedEvent(reactRootView).post();

    }

    @Override
    public void bindViewData(PDUiModel model) {
        if (model instanceof PDRatingsAndReviewsUiModel) {

            if(isReactMounted)
                return;

            Bundle bundle = new Bundle();
            // The bundle names the widget screen and page, and it is passed as the initial
            // properties of the ReactApp component.
            bundle.putString("key_id", ReactNativeScreen.RATINGS_WIDGET.getIdentifier());
            bundle.putString("pageName", "PD");
            JsonObject data = new JsonObject();
            // Only the review JSON's data member is sent, wrapped as {"response": ...}; a missing
            // payload or a missing data key gives {"response":null}, because JsonObject.add stores
            // null as JsonNull.
            data.add("response",((PDRatingsAndReviewsUiModel) model).getJsonObject()==null?null:((PDRatingsAndReviewsUiModel) model).getJsonObject().get("data"));
            bundle.putString("stringData", data.toString());

            //To start react component
            if (!isReactMounted) {
                reactRootView.startReactApplication(reactInstanceManager,
                        "ReactApp", bundle);
                isReactMounted = true;
            } else {
                //To update react component to RN
                reactRootView.setAppProperties(bundle);
            }

        }
    }

    public static final class Companion {

        public final PDRatingsAndReviewsViewHolder from(ViewGroup parent, Context context) {
            // attachToRoot is false, so the parent only supplies layout params and the view is
            // attached later by its container.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.react_view_holder, parent, false);
            return new PDRatingsAndReviewsViewHolder(view, context);
        }

        private Companion() {
        }

    }
}
