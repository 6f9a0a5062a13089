package com.valrilix.app.mvp.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.valrilix.app.clickstream.model.PerformanceData;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.reactnative.ReactNativeScreen;
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher;
import com.valrilix.app.ui.LoadingDialog;

import java.io.Serializable;

/**
 * Base of the app's fragments: keeps the page identity used for tracking (from the arguments,
 * else the host screen's), knows whether it is the page shown in its host, and offers the
 * login layer, toasts and render timing of {@link BaseActivity}.
 */
public abstract class BaseMvpFragment extends Fragment {

    protected PageIdentifierModel pageIdentifierModel;

    /** The activity this fragment is attached to; null while detached. */
    protected Activity activityToAttached;

    private boolean visibleInHost = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pageIdentifierModel == null) {
            Bundle args = getArguments();
            Serializable fromArgs = args != null ? args.getSerializable("KEY_PAGE_IDENTIFIER_MODEL") : null;
            if (fromArgs instanceof PageIdentifierModel) {
                pageIdentifierModel = (PageIdentifierModel) fromArgs;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activityToAttached = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityToAttached = null;
    }

    public PageIdentifierModel getPageIdentifierModel() {
        if (pageIdentifierModel == null) {
            if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).getPageIdentifierModel() != null) {
                pageIdentifierModel = new PageIdentifierModel(((BaseActivity) getActivity()).getPageIdentifierModel());
            } else {
                pageIdentifierModel = new PageIdentifierModel();
            }
        }
        return pageIdentifierModel;
    }

    public void setPageIdentifierModel(PageIdentifierModel pageIdentifierModel) {
        this.pageIdentifierModel = pageIdentifierModel;
    }

    /** Told by the host whether this fragment is the page now shown. */
    public void onVisibilityChanged(boolean visible) {
        visibleInHost = visible;
    }

    public boolean isVisibleInHost() {
        return visibleInHost && isAdded() && !isHidden();
    }

    private LoadingDialog progressDialog;

    /** Shows the app's loading dialog over this page; it cannot be cancelled by the user. */
    public void showProgressView() {
        showProgressView(false);
    }

    /** Shows the app's loading dialog over this page, once; cancelable lets back close it. */
    public void showProgressView(boolean cancelable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                // The window may already be gone with its activity.
            }
        }
    }

    public void showToast(String message, int duration) {
        if (message != null && getContext() != null) {
            Toast.makeText(getContext(), message, duration).show();
        }
    }

    /**
     * Open the login layer for an action that needs a user; the result comes back to this
     * fragment's onActivityResult with request code 6000 and this source.
     */
    public void openNrvLayer(String source) {
        if (getContext() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_id", ReactNativeScreen.NRV.getIdentifier());
        bundle.putString("componentId", "LoginPopup");
        bundle.putString("source", source);
        bundle.putString("type", "shortlist");
        bundle.putString("pageIdentifierModel", new Gson().toJson(getPageIdentifierModel()));
        TransparentActivityLauncher.startTransparentActivityFromFragment(this, getContext(), bundle);
    }

    /** Page-load measurement data of the fragment, if it takes part; none by default. */
    protected PerformanceData getFragPerformanceData() {
        return null;
    }

    /** End the host screen's load-time traces at the first draw of this view. */
    public void registerPageRenderTrace(View renderedView) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).registerPageRenderTrace(renderedView);
        }
    }
}
