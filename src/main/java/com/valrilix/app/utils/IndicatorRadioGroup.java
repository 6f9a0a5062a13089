/*
 * Shows a centered horizontal row of radio buttons that marks the current page. The constructor
 * reads the indicator drawable and spacing from attributes. setIndicatorCount inflates one
 * non-clickable button per page and checks the first, and setCurrentIndicator checks another, with
 * the group keeping only one checked.
 */
package com.valrilix.app.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrilix.app.R;
import com.valrilix.app.StyleableAttrs;

public class IndicatorRadioGroup extends RadioGroup {

    private int indicatorDrawable;
    private int indicatorSpacing;

    public IndicatorRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.PageIndicator);
        final int attrCount = styledAttrs.getIndexCount();
        for(int i = 0; i< attrCount; i++){
            int styleAttr = styledAttrs.getIndex(i);
            switch (styleAttr){
                // indicator drawable attribute
                case 0:
                    // This default applies only when the attribute is present but unresolved; with
                    // no attribute the field stays 0, and the inflated layout's own button is
                    // kept.
                    indicatorDrawable = styledAttrs.getResourceId(styleAttr, R.drawable.indicator_selector);
                    break;

                // indicator spacing attribute
                case 1:
                    indicatorSpacing = styledAttrs.getDimensionPixelSize(styleAttr, 0);
                    break;
            }
        }

        styledAttrs.recycle();
    }

    private void addIndicatorView(LayoutInflater inflater)  {
        RadioButton indicatorView = (RadioButton) inflater.inflate(R.layout.indicator_view, null);
        indicatorView.setClickable(false);
        if (indicatorDrawable > 0) {
            indicatorView.setButtonDrawable(indicatorDrawable);
        }
        if (indicatorSpacing > 0) {
            // Spacing becomes right padding on every indicator, including the last one.
            indicatorView.setPadding(0, 0, indicatorSpacing, 0);
        }
        addView(indicatorView);
    }

    /**
     * Each call adds to the existing children rather than replacing them. A count of 0 leaves no
     * child at index 0 to check.
     */
    public void setIndicatorCount(int count){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int index = 0; index < count; index++) {
            addIndicatorView(inflater);
        }

        ((RadioButton) getChildAt(0)).setChecked(true);
    }

    /**
     * The position must be within the current child count.
     */
    protected void setCurrentIndicator(int position){
        ((RadioButton) getChildAt(position)).setChecked(true);
    }
}
