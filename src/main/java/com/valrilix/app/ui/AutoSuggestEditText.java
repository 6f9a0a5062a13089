package com.valrilix.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The search box of the suggest screens, into which the user types a locality, project or
 * keyword while the suggestions are fetched.
 */
public class AutoSuggestEditText extends AppCompatEditText {

    public AutoSuggestEditText(Context context) {
        super(context);
    }

    public AutoSuggestEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSuggestEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
