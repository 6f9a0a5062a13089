/*
 * Bottom sheet that shows an information text about pre-leased properties, with the words
 * "Pre-Leased" styled in a semibold font and a set colour. It marks its sheet data as
 * PRE_LEASE_INFO before the base fragment's onCreate runs. It also acts as its own
 * BottomSheetListener, where only an outside tap does anything: it dismisses the sheet. Like the
 * other sheets, it keeps a lazy id-to-view cache.
 */
package com.valrilix.app.bottomSheet;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.databinding.DataBindingUtil;

import com.valrilix.app.R;
import com.valrilix.app.databinding.PreLeaseInfoBottomsheetBinding;
import com.valrilix.app.utils.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class PreLeaseInfoBottomSheet extends BottomSheetBaseFragment implements BottomSheetListener {

    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate so the base class already has the sheet data when its own
        // onCreate runs.
        setSheetData(new BottomSheetUiData.BaseData(null, null, BottomSheetUiData.SheetType.PRE_LEASE_INFO, null, null, true));
        super.onCreate(bundle);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onBottomSheetHidden(BottomSheetUiData.BaseData baseData, String tag) {


    }

    @Override
    public void onBottomSheetFooterClick(View clickedView, BottomSheetUiData.BaseData selectedData, BottomSheetBaseFragment sheet) {


    }

    @Override
    public void onBackPressed(BottomSheetUiData.BaseData baseData, String tag) {
    }

    @Override
    public void onOutsideBottomSheetClick(BottomSheetUiData.BaseData baseData, BottomSheetBaseFragment sheet) {
        dismiss();

    }

    @Override
    public void _$_clearFindViewByIdCache() {
       
        this.viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PreLeaseInfoBottomsheetBinding inflate = DataBindingUtil.inflate(
                layoutInflater, R.layout.pre_lease_info_bottomsheet, viewGroup, false);
        String string = requireContext().getString(R.string.what_are_pre_lease_properties);
        // styleSpan receives both the full string and the substring "Pre-Leased" to style within
        // it, together with the semibold font and Ng800 colour resources.
        inflate.setText(AppUtils.helper.styleSpan(requireContext(), new SpannableString(string), string, "Pre-Leased", R.font.open_sans_semibold, R.color.Ng800));
        return inflate.getRoot();
    }
    @Override
    public View _$_findCachedViewById(int i) {
        // Same lookup as the other sheets: a cached hit is returned, a fresh hit is cached, and a
        // missing root view or id returns null without being cached.
        Map viewCache = this.viewCache;
        View childAt = (View) viewCache.get(i);
        if (childAt == null) {
            View view = getView();
            if (view != null) {
                childAt = view.findViewById(i);
                if (childAt != null) {
                    viewCache.put(i, childAt);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
        return childAt;
    }
}
