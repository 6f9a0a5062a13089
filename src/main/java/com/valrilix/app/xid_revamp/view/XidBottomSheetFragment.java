/*
 * Base bottom sheet whose subclasses supply the content view through getFragmentView. onCreate
 * reads an optional title and subtitle from the fragment arguments and applies a frameless style
 * with a dedicated theme. onCreateView then fills the title and subtitle text views found in that
 * content view. The subtitle view is made visible only when a subtitle was passed.
 */
package com.valrilix.app.xid_revamp.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valrilix.app.R;
import com.valrilix.app.xid_revamp.xidutils.XidConstants;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public abstract class XidBottomSheetFragment extends BottomSheetDialogFragment {
    public Map<Integer, View> viewCache = new LinkedHashMap();
    private String title;
    private String subtitle;

    /**
     * May return null. In that case every view lookup below is skipped and onCreateView returns
     * null.
     */
    public abstract View getFragmentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only when arguments exist. A missing key leaves the field null, so the
        // title view gets empty text and the subtitle view keeps its layout visibility.
        title = getArguments() != null ? getArguments().getString(XidConstants.Companion.getBottomSheetTitleKey()) : null;
        subtitle = getArguments() != null ? getArguments().getString(XidConstants.Companion.getSubtitleKey()) : null;
        // setStyle has to run before the dialog is built, which is why it sits in onCreate and not
        // in onCreateView.
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.XidBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getFragmentView();
        LinearLayout view2ll = view != null ? view.findViewById(R.id.ll_bottom_sheet_root) : null;
        Dialog dialog = getDialog();
        if (dialog != null) {
            // When the dialog already exists, a tap outside the sheet dismisses it.
            dialog.setCanceledOnTouchOutside(true);
        }
        TextView tv_title = view != null ? view.findViewById(R.id.tv_title) : null;
        TextView tv_subtitle = view != null ? view.findViewById(R.id.tv_sub_title) : null;

        if (tv_title != null) {
            tv_title.setTextAppearance(view != null ? view.getContext() : null, R.style.bold_section_header);
        }

        if (tv_title != null) {
            tv_title.setText(title);
        }

        // Without a subtitle, the subtitle view keeps whatever visibility its layout gives it.
        if (subtitle != null) {
            if (tv_subtitle != null) {
                tv_subtitle.setText(subtitle);
            }
            if (tv_subtitle != null) {
                tv_subtitle.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
}
