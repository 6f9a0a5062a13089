/*
 * Fragment base that keeps an all-selected flag and a select-all label that switches between
 * "Unselect All" and the select-all string resource. Views are looked up once in the root view and
 * kept in an id-keyed cache, which the toggle uses to reach the label.
 */
package com.valrilix.app.srp.v2.hideunhide;

import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.ViewIds;
import com.valrilix.app.mvp.base.BaseMvpFragment;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public class SelectAllFragment extends BaseMvpFragment {
    private boolean allSelected;
    public Map<Integer, View> _$_findViewCache;

    public SelectAllFragment() {
        super();
        _$_findViewCache = new LinkedHashMap<>();
    }

    // Looks up a view in the fragment's root view and caches it by id.
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> cache = _$_findViewCache;
        View view = cache.get(id);
        // On a miss it searches getView(). Before the view exists, or when the id is absent, it
        // returns null and caches nothing, so a later call searches again.
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    protected final boolean isAllSelected() {
        return allSelected;
    }

    public final void toggleSelectAll() {
        // The flag is flipped first and the new value is tested: false becomes true and the label
        // shows "Unselect All". Call this only after the view is created, since the lookup returns
        // null before then.
        if (allSelected ^= true) {
            ((TextView) _$_findCachedViewById(ViewIds.tv_select_all)).setText("Unselect All");
        } else {
            ((TextView) _$_findCachedViewById(ViewIds.tv_select_all))
                    .setText(getString(R.string.text_select_all));
        }
    }
}
