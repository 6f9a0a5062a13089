// Stand-in for the Wear support library's android.support.wearable.view.GridPagerAdapter (com.google.android.support:wearable, not served): pages laid out in rows and columns.
package android.support.wearable.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

public abstract class GridPagerAdapter {

    public static final Point POSITION_UNCHANGED = new Point(-1, -1);
    public static final Point POSITION_NONE = new Point(-2, -2);

    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    public abstract Object instantiateItem(ViewGroup container, int row, int column);

    public abstract void destroyItem(ViewGroup container, int row, int column, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    /** POSITION_NONE makes the pager drop the page on a data change and ask for it again. */
    public Point getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    public void startUpdate(ViewGroup container) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
