package com.valrilix.app.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's small sheets and pages: a bottom-sheet dialog fragment (it also works as a
 * plain fragment when added to a container), with a cache of the views looked up by id that is
 * cleared when its view goes away.
 */
public abstract class BaseFragment extends BottomSheetDialogFragment {

    private final Map<Integer, View> findViewCache = new HashMap<>();

    /** The activity this fragment is attached to; null while detached. */
    protected FragmentActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    public View _$_findCachedViewById(int id) {
        View view = findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            if (view != null) {
                findViewCache.put(id, view);
            }
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() {
        findViewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
