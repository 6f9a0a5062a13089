// Stand-in for ListViewAnimations' com.haarman.listviewanimations.itemmanipulation.ExpandableListItemAdapter (not served): an ArrayAdapter whose rows have a title part and a content part; the subclass builds and toggles its rows.
package com.haarman.listviewanimations.itemmanipulation;

import android.content.Context;

import com.haarman.listviewanimations.ArrayAdapter;

import java.util.List;

public abstract class ExpandableListItemAdapter<T> extends ArrayAdapter<T> {

    private final Context mContext;
    private final int mViewLayoutResId;
    private final int mTitleParentResId;
    private final int mContentParentResId;

    protected ExpandableListItemAdapter(Context context, int layoutResId, int titleParentResId,
                                        int contentParentResId, List<T> items) {
        super(items);
        mContext = context;
        mViewLayoutResId = layoutResId;
        mTitleParentResId = titleParentResId;
        mContentParentResId = contentParentResId;
    }
}
