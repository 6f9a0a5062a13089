// Stand-in for the Wear support library's android.support.wearable.view.DotsPageIndicator (com.google.android.support:wearable, not served): draws one dot per column of the pager's current row, the current one in the selected colour.
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotsPageIndicator extends View implements GridViewPager.OnPageChangeListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotRadius;
    private final float mDotSpacing;
    private int mDotColor = Color.argb(0x80, 0xff, 0xff, 0xff);
    private int mDotColorSelected = Color.WHITE;
    private GridViewPager mPager;
    private GridViewPager.OnPageChangeListener mPageChangeListener;
    private int mSelectedRow;
    private int mSelectedColumn;

    public DotsPageIndicator(Context context) {
        this(context, null);
    }

    public DotsPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs set goes only to View here, so radius, spacing and colours come from fixed dp
     * values, while the library view reads them from its DotsPageIndicator styled attributes.
     */
    public DotsPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        mDotRadius = 2.1f * density;
        mDotSpacing = 7.8f * density;
    }

    public void setPager(GridViewPager pager) {
        mPager = pager;
        if (pager != null) {
            pager.setOnPageChangeListener(this);
            mSelectedRow = pager.getCurrentItem().y;
            mSelectedColumn = pager.getCurrentItem().x;
        }
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(GridViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void setDotColorSelected(int color) {
        mDotColorSelected = color;
        invalidate();
    }

    private int columnCount() {
        if (mPager == null || mPager.getAdapter() == null || mPager.getAdapter().getRowCount() == 0) {
            return 0;
        }
        return mPager.getAdapter().getColumnCount(Math.min(mSelectedRow, mPager.getAdapter().getRowCount() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = columnCount();
        int width = (int) Math.ceil(count * mDotSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(mDotRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = columnCount();
        if (count == 0) {
            return;
        }
        float startX = (getWidth() - (count - 1) * mDotSpacing) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mSelectedColumn ? mDotColorSelected : mDotColor);
            // Every dot here uses mDotRadius, the selected one included, while the library view
            // draws the selected dot with a separate selected radius.
            canvas.drawCircle(startX + i * mDotSpacing, y, mDotRadius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int row, int column, float rowOffset, float columnOffset, int rowOffsetPixels,
                               int columnOffsetPixels) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageScrolled(row, column, rowOffset, columnOffset, rowOffsetPixels, columnOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int row, int column) {
        if (row != mSelectedRow) {
            requestLayout();
        }
        mSelectedRow = row;
        mSelectedColumn = column;
        invalidate();
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageSelected(row, column);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
