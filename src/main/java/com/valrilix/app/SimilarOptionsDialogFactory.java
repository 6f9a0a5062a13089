/*
 * Packs the heading, recommendation URL, page name and widget tag into the arguments of a bottom
 * sheet that fetches its own list. The sheet starts the request in onCreate, builds its views in
 * code, fills the adapter when the answer arrives and opens the detail activity for a tapped
 * tuple. The properties field is shared by the response callback and view creation, so the code
 * works whichever of the two runs first.
 */
package com.valrilix.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valrilix.app.activity.PropertyDetailActivity;
import com.valrilix.app.adapter.SuggestionAdapter;
import com.valrilix.app.interfaces.PropertyActionListener;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.PropertyRecomGroupingModel;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.ArrayList;

/**
 * Builds the "similar options" sheet of a recommended property: a bottom sheet with the heading
 * and the properties that the similar-recommendation URL returns. A tapped tuple opens the detail
 * pager marked IS_FROM_EOI_SIMILAR, so that screen starts no further recommendation fetch.
 */
public final class SimilarOptionsDialogFactory {

    /**
     * Argument keys; the sheet reads them back from getArguments, so create and the sheet must use
     * the same ones.
     */
    private static final String KEY_HEADING = "KEY_HEADING";
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_PAGE = "KEY_PAGE";
    private static final String KEY_WIDGET_TAG = "KEY_WIDGET_TAG";

    private SimilarOptionsDialogFactory() {
    }

    /**
     * @param pageName  the page the sheet is opened from, sent on as the detail page's referrer
     * @param sourceModel the property whose similar options are listed
     * @param widgetTag the widget the click came from, sent on as the referrer section
     */
    public static DialogFragment create(String heading, FragmentActivity activity, String url, String pageName,
                                        PropertiesModel sourceModel, String widgetTag) {
        // The strings go in the arguments rather than in fields, since a fragment's arguments
        // survive its recreation.
        Bundle args = new Bundle();
        args.putString(KEY_HEADING, heading);
        args.putString(KEY_URL, url);
        args.putString(KEY_PAGE, pageName);
        args.putString(KEY_WIDGET_TAG, widgetTag);
        SimilarOptionsSheet sheet = new SimilarOptionsSheet();
        sheet.setArguments(args);
        return sheet;
    }

    /**
     * The sheet itself. It fetches the list once it is created; a failed or empty answer closes
     * it, since there is nothing to show.
     */
    public static class SimilarOptionsSheet extends BottomSheetDialogFragment
            implements PropertyActionListener, ResponseListener<PropertyRecomGroupingModel> {

        /**
         * Null until onCreateView runs; onResponse checks it because the answer can arrive before
         * the view exists.
         */
        private SuggestionAdapter adapter;
        /**
         * Starts empty so the adapter has a list before the answer; it is replaced, not filled in,
         * when data arrives.
         */
        private ArrayList<PropertiesModel> properties = new ArrayList<>();

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without a URL no request is sent and the sheet keeps its empty list.
            String url = getArguments() != null ? getArguments().getString(KEY_URL) : null;
            if (!AppUtils2.isNullOrEmpty(url)) {
                // The sheet is the listener, so onResponse or onErrorResponse runs for this
                // request.
                RequestQueueHelper.addToQueue(new ApiJsonRequest<>(requireContext(), url, null, this,
                        PropertyRecomGroupingModel.class));
            }
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            // 16 dp converted to pixels for this screen; at density 2.0 that is 32 px on each
            // side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    getResources().getDisplayMetrics());
            LinearLayout root = new LinearLayout(requireContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);

            TextView headingView = new TextView(requireContext());
            TextViewCompat.setTextAppearance(headingView, R.style.bold_section_header);
            headingView.setText(getArguments() != null ? getArguments().getString(KEY_HEADING) : null);
            root.addView(headingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            RecyclerView list = new RecyclerView(requireContext());
            list.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
            String widgetTag = getArguments() != null ? getArguments().getString(KEY_WIDGET_TAG) : null;
            // No call button on these tuples: the sheet only leads on to the detail pages.
            adapter = new SuggestionAdapter(requireActivity(), properties, this, false, widgetTag, false, null);
            list.setAdapter(adapter);
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return root;
        }

        @Override
        public void onResponse(VolleyRequest<PropertyRecomGroupingModel> request, PropertyRecomGroupingModel response) {
            ArrayList<PropertiesModel> found = null;
            // Only the first recommendation group is used; a null response, an empty group list or
            // a null first group all count as nothing found.
            if (response != null && !AppUtils2.isNullOrEmpty(response.getRecommendationData())
                    && response.getRecommendationData().get(0) != null) {
                found = response.getRecommendationData().get(0).getPropertiesModels();
            }
            // An empty list closes the sheet; dismissAllowingStateLoss avoids the exception a
            // plain dismiss throws when the answer comes after the state has been saved.
            if (AppUtils2.isNullOrEmpty(found)) {
                dismissAllowingStateLoss();
                return;
            }
            // Kept in the field so that a view created after this answer builds its adapter from
            // it.
            properties = found;
            if (adapter != null) {
                // The adapter gets the new list, since it was built with the earlier empty one.
                adapter.setProperties(properties);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onErrorResponse(VolleyRequest<PropertyRecomGroupingModel> request, VolleyError error) {
            // Any request error closes the sheet in the same way.
            dismissAllowingStateLoss();
        }

        @Override
        public void onPropertyTupleClick(ArrayList<String> list, int itemPosition, String pageActivity) {
            // With nothing to page through, or with the sheet detached, no screen is opened.
            if (AppUtils2.isNullOrEmpty(list) || getActivity() == null) {
                return;
            }
            // Falls back to an empty bundle, so the referrer extras are null rather than failing.
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            Intent intent = new Intent(getActivity(), PropertyDetailActivity.class);
            intent.putExtra("IS_FROM_EOI_SIMILAR", true);
            // The position is sent as a string, e.g. "2" for the third tuple.
            intent.putExtra("initialItem", String.valueOf(itemPosition));
            intent.putExtra("CS_TRACKING_REFERRER", args.getString(KEY_PAGE));
            intent.putExtra("REFERRER_SECTION", args.getString(KEY_WIDGET_TAG));
            // Sent through putExtra's Serializable form, as ArrayList is Serializable.
            intent.putExtra("mPostingData", list);
            getActivity().startActivity(intent);
        }

        /**
         * These callbacks are left empty: taps routed to them have no effect in this sheet.
         */
        @Override
        public void onPropertyEOIButtonClicked(PropertiesModel propertiesModel, String pageActivity, int itemPosition) {
        }

        @Override
        public void onSimilarOptionsClick(PropertiesModel propertiesModel, int position, String pageActivity) {
        }

        @Override
        public void onViewAllClicked(String pageActivity) {
        }

        @Override
        public <T> void addToShortList(T t, ImageView iconShortlist, String pageActivity) {
        }

        @Override
        public <T> void removeFromShortlist(T t, ImageView iconShortlist, String pageActivity) {
        }
    }
}
