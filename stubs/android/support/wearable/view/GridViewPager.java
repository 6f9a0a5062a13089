// Stand-in for the Wear support library's android.support.wearable.view.GridViewPager (com.google.android.support:wearable, not served): shows one page of a row/column grid, moved by swipes or setCurrentItem, keeping nearby pages alive.
package android.support.wearable.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GridViewPager extends FrameLayout {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private GridPagerAdapter mAdapter;
    private OnPageChangeListener mOnPageChangeListener;
    private int mOffscreenPageCount = 1;
    private int mCurrentRow;
    private int mCurrentColumn;
    private final Map<Point, Object> mItems = new HashMap<>();
    private final GestureDetector mGestureDetector;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            Iterator<Map.Entry<Point, Object>> it = mItems.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Point, Object> entry = it.next();
                if (GridPagerAdapter.POSITION_NONE.equals(mAdapter.getItemPosition(entry.getValue()))) {
                    mAdapter.destroyItem(GridViewPager.this, entry.getKey().y, entry.getKey().x, entry.getValue());
                    it.remove();
                }
            }
            populate();
        }
    };

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    setCurrentItem(mCurrentRow, mCurrentColumn + (velocityX < 0 ? 1 : -1));
                } else {
                    setCurrentItem(mCurrentRow + (velocityY < 0 ? 1 : -1), 0);
                }
                return true;
            }
        });
    }

    public void setAdapter(GridPagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (Map.Entry<Point, Object> entry : mItems.entrySet()) {
                mAdapter.destroyItem(this, entry.getKey().y, entry.getKey().x, entry.getValue());
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
        }
        mAdapter = adapter;
        mCurrentRow = 0;
        mCurrentColumn = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            populate();
        }
    }

    public GridPagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setOffscreenPageCount(int limit) {
        mOffscreenPageCount = Math.max(1, limit);
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public Point getCurrentItem() {
        return new Point(mCurrentColumn, mCurrentRow);
    }

    public void setCurrentItem(int row, int column) {
        setCurrentItem(row, column, true);
    }

    /**
     * smoothScroll is ignored in this stub. The page changes at once, with one onPageScrolled call
     * at zero offsets. The Wear library's GridViewPager instead animates the move when
     * smoothScroll is true, reporting offsets as it scrolls.
     */
    public void setCurrentItem(int row, int column, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getRowCount() == 0) {
            return;
        }
        row = Math.max(0, Math.min(row, mAdapter.getRowCount() - 1));
        column = Math.max(0, Math.min(column, mAdapter.getColumnCount(row) - 1));
        if (row == mCurrentRow && column == mCurrentColumn) {
            return;
        }
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
            mOnPageChangeListener.onPageScrolled(row, column, 0f, 0f, 0, 0);
        }
        mCurrentRow = row;
        mCurrentColumn = column;
        populate();
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(row, column);
            mOnPageChangeListener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    /** Keeps the pages within the offscreen count of the current one, and shows only the current page. */
    private void populate() {
        if (mAdapter == null) {
            return;
        }
        int rows = mAdapter.getRowCount();
        if (rows == 0) {
            return;
        }
        mCurrentRow = Math.min(mCurrentRow, rows - 1);
        mCurrentColumn = Math.max(0, Math.min(mCurrentColumn, mAdapter.getColumnCount(mCurrentRow) - 1));
        mAdapter.startUpdate(this);
        Iterator<Map.Entry<Point, Object>> it = mItems.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Point, Object> entry = it.next();
            Point p = entry.getKey();
            if (p.y != mCurrentRow || Math.abs(p.x - mCurrentColumn) > mOffscreenPageCount
                || p.x >= mAdapter.getColumnCount(mCurrentRow)) {
                mAdapter.destroyItem(this, p.y, p.x, entry.getValue());
                it.remove();
            }
        }
        int columns = mAdapter.getColumnCount(mCurrentRow);
        for (int c = Math.max(0, mCurrentColumn - mOffscreenPageCount);
             c <= Math.min(columns - 1, mCurrentColumn + mOffscreenPageCount); c++) {
            Point p = new Point(c, mCurrentRow);
            if (!mItems.containsKey(p)) {
                mItems.put(p, mAdapter.instantiateItem(this, mCurrentRow, c));
            }
        }
        mAdapter.finishUpdate(this);
        Object current = mItems.get(new Point(mCurrentColumn, mCurrentRow));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // In this stub all pages are stacked in one FrameLayout, and only the current one is
            // visible. The Wear library's pager lays its pages out side by side and scrolls
            // between them.
            child.setVisibility(current != null && mAdapter.isViewFromObject(child, current) ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        Object current = mItems.get(new Point(mCurrentColumn, mCurrentRow));
        child.setVisibility(current != null && mAdapter != null && mAdapter.isViewFromObject(child, current) ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mGestureDetector.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    public interface OnPageChangeListener {

        void onPageScrolled(int row, int column, float rowOffset, float columnOffset, int rowOffsetPixels,
                            int columnOffsetPixels);

        void onPageSelected(int row, int column);

        void onPageScrollStateChanged(int state);
    }
}
