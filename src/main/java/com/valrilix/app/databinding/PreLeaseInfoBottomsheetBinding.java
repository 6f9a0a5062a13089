package com.valrilix.app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout pre_lease_info_bottomsheet: its root and the text it shows. The text is put
 * in the layout's first TextView. DataBindingUtil builds it through the (View) constructor.
 */
public class PreLeaseInfoBottomsheetBinding extends ViewDataBinding {
    private CharSequence text;

    public PreLeaseInfoBottomsheetBinding(View root) {
        super(root);
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
        TextView textView = findTextView(getRoot());
        if (textView != null) {
            textView.setText(text);
        }
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                TextView found = findTextView(group.getChildAt(index));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static PreLeaseInfoBottomsheetBinding bind(View root) {
        return new PreLeaseInfoBottomsheetBinding(root);
    }
}
