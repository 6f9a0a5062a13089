/*
 * Keeps a radio-group indicator in step with a ViewPager. Attaching a pager sets one indicator per
 * adapter page and registers for page changes, and each selected page moves the checked indicator
 * to its position.
 */
package com.valrilix.app.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerIndicator extends IndicatorRadioGroup implements ViewPager.OnPageChangeListener {

    private ViewPager pager;

    public void setViewPager(ViewPager pager) throws IllegalArgumentException {
        if (pager == null) {
            throw new IllegalArgumentException("ViewPager Can't be null");
        }
        this.pager = pager;
        this.pager.addOnPageChangeListener(this);
        // The pager needs an adapter before this call, and the page count is read once here.
        setIndicatorCount(pager.getAdapter().getCount());
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPager getViewPager() {
        return pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        setCurrentIndicator(position);
    }
}
