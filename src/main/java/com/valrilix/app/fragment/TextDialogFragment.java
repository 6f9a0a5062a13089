/*
 * Shows a titled block of text in a dialog whose size, as a fraction of the screen, depends on
 * which screen opened it. newInstance stores the text, title and caller tag as arguments and sets
 * cancelability on the fragment. onCreateView fills the two text views, and onStart picks the
 * ratio resources through getDialogRatioResIds and sizes the window. Taps on the title's
 * right-hand drawable close the dialog.
 */
package com.valrilix.app.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.valrilix.app.R;
import com.valrilix.app.utils.AppUtils2;

public class TextDialogFragment extends DialogFragment implements View.OnTouchListener {

    private static final String KEY_TEXT = "TEXT";
    private static final String KEY_TITLE = "TITLE";
    /**
     * Tag naming the calling screen, used to select the dialog's size ratios.
     */
    private static final String KEY_FRAGMENT_TYPE = "COMING_FROM";

    /**
     * The text is stored with putCharSequence rather than as a String, so any CharSequence can be
     * passed.
     */
    public static TextDialogFragment newInstance(String title,CharSequence text,boolean isCancelable,String fromFragment) {
        TextDialogFragment fragment = new TextDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putCharSequence(KEY_TEXT, text);
        bundle.putString(KEY_TITLE,title);
        bundle.putString(KEY_FRAGMENT_TYPE, fromFragment);
        fragment.setArguments(bundle);

        // Cancelability is set on the fragment itself rather than stored in the arguments.
        fragment.setCancelable(isCancelable);

        return fragment;
    }


    private void setDialogSize() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            FragmentActivity activity = getActivity();
            int deviceHeight = AppUtils2.getDeviceHeight(activity);
            int deviceWidth = AppUtils2.getDeviceWidth(activity);
            // Index 0 is the height ratio and index 1 the width ratio; swapping them would swap
            // the window's dimensions.
            int[] dimensions = getDialogRatioResIds();
            TypedValue outValue = new TypedValue();
            getResources().getValue(dimensions[0],
                    outValue, true);
            float height = outValue.getFloat();
            outValue = new TypedValue();
            getResources().getValue(dimensions[1],
                    outValue, true);
            float width = outValue.getFloat();
            dialog.getWindow().setLayout((int) (deviceWidth * width),
                    (int) (deviceHeight * height));
        }

    }

    /**
     * Only the "ABOUT_US" tag selects the small ratios. A missing bundle, an empty tag or any
     * other value falls back to the default pair.
     */
    private int[] getDialogRatioResIds() {
        String from = null;
        Bundle bundle = getArguments();

        if(bundle != null && !AppUtils2.isNullOrEmpty((from = bundle.getString(KEY_FRAGMENT_TYPE)))) {
            switch(from) {
                case "ABOUT_US" :
                    return new int[]{R.dimen.tag_small_dialog_height_ratio,R.dimen.tag_small_dialog_width_ratio};
            }
        }

        return new int[]{R.dimen.tag_dialog_height_ratio,R.dimen.tag_dialog_width_ratio};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogWithDimEffect);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Clears the default dialog background to fully transparent (color 0).
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.layout_text_view_dialog, container, false);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(bundle.getCharSequence(KEY_TEXT));
        TextView textViewTitle = (TextView)view.findViewById(R.id.textViewTitle);
        textViewTitle.setText(bundle.getString(KEY_TITLE));
        // onTouch reads this view's right compound drawable to detect the close tap.
        textViewTitle.setOnTouchListener(this);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, so the dialog window exists before its size is set.
        setDialogSize();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            if(event.getX() >= v.getWidth() - ((TextView)v).getCompoundDrawables()[2].getBounds().width()) {
                getDialog().dismiss();
                return true;
            }
        }
        else if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(event.getX() >= v.getWidth() - ((TextView)v).getCompoundDrawables()[2].getBounds().width()) {
                getDialog().dismiss();
                return true;
            }
        }
        return false;
    }
}
