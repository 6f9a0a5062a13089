// Stand-in for com.hrules:horizontalnumberpicker's HorizontalNumberPicker (not served): a minus button, the value and a plus button that step the value within min..max.
package com.hrules.horizontalnumberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HorizontalNumberPicker extends LinearLayout {

    private final Button buttonMinus;
    private final Button buttonPlus;
    private final TextView textValue;
    private int value;
    private int minValue = 0;
    private int maxValue = 999;

    public HorizontalNumberPicker(Context context) {
        this(context, null);
    }

    public HorizontalNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        buttonMinus = new Button(context);
        buttonMinus.setText("-");
        textValue = new TextView(context);
        textValue.setGravity(Gravity.CENTER);
        buttonPlus = new Button(context);
        buttonPlus.setText("+");
        LayoutParams sideParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(buttonMinus, sideParams);
        addView(textValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(buttonPlus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        buttonMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(value - 1);
            }
        });
        buttonPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(value + 1);
            }
        });
        updateText();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        updateText();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        setValue(value);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        setValue(value);
    }

    public View getButtonMinusView() {
        return buttonMinus;
    }

    public View getButtonPlusView() {
        return buttonPlus;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        buttonMinus.setEnabled(enabled);
        buttonPlus.setEnabled(enabled);
        textValue.setEnabled(enabled);
    }

    private void updateText() {
        textValue.setText(String.valueOf(value));
    }
}
