/*
 * Shows the ownership-types help sheet and, once its view exists, records a section-view
 * clickstream event. The event is built from the section name for property-details ownership
 * types, the literals FINAL and SECTION_VIEW, and an optional PageIdentifierModel taken from the
 * fragment arguments. It is then sent tagged with this class's canonical name.
 */
package com.valrilix.app.ppf_revamp.views.helpBottomSheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.base.BaseFragment;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstreamsdk.helper.ClickstreamHelper;
import com.valrilix.app.clickstreamsdk.helper.SectionType;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.utils.AppUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class OwnershipBottomSheet extends BaseFragment {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ownership_bottomsheet, container, false);
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // Returns a cached view when present. Otherwise it searches the root view and caches only
        // hits. Returns null before the view exists or for an absent id.
        Map cache = this.viewCache;
        View view = (View)cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            if (view == null) {
                return null;
            }

            cache.put(id, view);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = this.getArguments();
        // Without arguments, no event is sent at all.
        if(bundle == null){
            return;
        }

        Serializable serializable = bundle.getSerializable("KEY_PAGE_IDENTIFIER_MODEL");

        // A value under KEY_PAGE_IDENTIFIER_MODEL of another type, or no value, is passed on as
        // null instead of failing a cast.
        PageIdentifierModel pageIdentifierModel = (serializable instanceof PageIdentifierModel) ? (PageIdentifierModel)serializable : null;
        CsTrackingUtils.sendEvent(AppUtils.helper.buildClickstreamEvent(
                ClickstreamHelper.getSection(SectionType.PROP_DETAILS, SectionType.OWNERSHIP_TYPES).getName()
                ,"FINAL","SECTION_VIEW",pageIdentifierModel),OwnershipBottomSheet.class.getCanonicalName());
    }
}
