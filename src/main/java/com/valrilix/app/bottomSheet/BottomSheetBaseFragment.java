/*
 * Extends BottomSheetDialogFragment. onCreate takes the sheet data from the arguments unless a
 * setter already supplied it. onCreateDialog adds a show listener and, unless the data turns it
 * off, a back-key listener. When the dialog shows, setupBehavior may expand the sheet, hooks its
 * hidden state and the outside touch area, then calls addFooter. addFooter wraps the fragment's
 * view and the inflated footer in a vertical column in the view's old place. Each event looks the
 * listener up when it happens, and onDestroyView clears the footer and the view cache.
 */
package com.valrilix.app.bottomSheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's data-driven bottom sheets. The sheet data ({@link BottomSheetUiData.BaseData},
 * given in the arguments under "FOOTER_DATA" or set before onCreate) names a footer layout and
 * its clickable ids; the footer is added under the sheet's own view when the dialog shows. Footer
 * clicks, taps outside, back and swiping the sheet away go to the {@link BottomSheetListener}:
 * the sheet itself if it is one, else its parent fragment, else its activity.
 */
public class BottomSheetBaseFragment extends BottomSheetDialogFragment {

    /**
     * Set through either setter pair, since both getters read this one field. When null there is
     * no footer and no forced expansion, and the back-key listener stays on.
     */
    private BottomSheetUiData.BaseData sheetData;

    /**
     * This is non-null once addFooter has inserted the footer, and it keeps a later show from
     * adding a second one.
     */
    @Nullable
    private View footerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read only when no setter supplied data, and a Serializable of any
        // other type is ignored.
        if (sheetData == null && getArguments() != null) {
            Serializable data = getArguments().getSerializable("FOOTER_DATA");
            if (data instanceof BottomSheetUiData.BaseData) {
                sheetData = (BottomSheetUiData.BaseData) data;
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // setupBehavior runs on every show of the dialog, but the footerView check in addFooter
        // adds the footer only once per view.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                setupBehavior(dialogInterface);
            }
        });
        // With no data at all, back presses are still reported.
        if (sheetData == null || sheetData.getShouldEnableKeyListener()) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    // Only ACTION_UP matches, so one back press is reported once rather than for
                    // both its down and up events.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        BottomSheetListener listener = getSheetListener();
                        if (listener != null) {
                            listener.onBackPressed(sheetData, getTag());
                        }
                    }
                    // The dialog still handles back itself (it is cancelled when cancelable).
                    return false;
                }
            });
        }
        return dialog;
    }

    /**
     * Set the sheet up once its dialog shows: expand it when the data asks so, report swiping it
     * away and taps outside to the listener, and add the footer.
     */
    public void setupBehavior(DialogInterface dialogInterface) {
        // Any other dialog type gets no behavior setup, no outside-click hook and no footer.
        if (!(dialogInterface instanceof BottomSheetDialog)) {
            return;
        }
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        // Without the material sheet container, the expansion and hidden-state callback are
        // skipped, but the outside touch and footer setup still run.
        FrameLayout sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
            if (sheetData != null && sheetData.getShouldExpandBottomSheet()) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // With the collapsed state skipped, dragging down from expanded goes straight to
                // hidden.
                behavior.setSkipCollapsed(true);
            }
            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Only STATE_HIDDEN is reported, so expanding, collapsing or dragging tells
                    // the listener nothing.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        BottomSheetListener listener = getSheetListener();
                        if (listener != null) {
                            listener.onBottomSheetHidden(sheetData, getTag());
                        }
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        }
        View touchOutside = dialog.findViewById(com.google.android.material.R.id.touch_outside);
        if (touchOutside != null) {
            touchOutside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BottomSheetListener listener = getSheetListener();
                    if (listener != null) {
                        // When a listener exists, the tap does not dismiss the sheet and the
                        // listener decides. Without one, only a cancelable sheet is dismissed.
                        listener.onOutsideBottomSheetClick(sheetData, BottomSheetBaseFragment.this);
                    } else if (isCancelable()) {
                        dismiss();
                    }
                }
            });
        }
        addFooter();
    }

    private void addFooter() {
        BottomSheetUiData.FooterButtonsData footerData = sheetData != null ? sheetData.getFooterData() : null;
        View content = getView();
        // Nothing is changed when the footer exists already, the data names no footer layout, the
        // view is not created yet, or it has no ViewGroup parent.
        if (footerView != null || footerData == null || footerData.getFooterViewId() == null || content == null
                || !(content.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) content.getParent();
        // The footer is inflated against the parent for its layout params but not attached, and it
        // is added to the column below.
        footerView = LayoutInflater.from(content.getContext()).inflate(footerData.getFooterViewId(), parent, false);
        // Index and params are taken before the content is removed so the column takes its exact
        // place. For example, content at index 0 leaves the column at index 0 with the content's
        // params.
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        parent.removeView(content);
        LinearLayout column = new LinearLayout(content.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        // Inside the column the content is full width and wraps its height, and the footer sits
        // below it.
        column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(footerView);
        parent.addView(column, index, contentParams != null ? contentParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Map<Integer, BottomSheetUiData.ButtonData> buttons = footerData.getButtonsById();
        List<BottomSheetUiData.FooterClickId> clickIds = footerData.getFooterClickIds();
        // With no click ids the footer is shown, but none of its views get texts, styles or click
        // listeners.
        if (clickIds == null) {
            return;
        }
        for (BottomSheetUiData.FooterClickId clickId : clickIds) {
            View clickable = footerView.findViewById(clickId.getViewId());
            // Click ids not found in the footer layout are skipped.
            if (clickable == null) {
                continue;
            }
            BottomSheetUiData.ButtonData buttonData = buttons != null ? buttons.get(clickId.getViewId()) : null;
            // Text and style apply only to TextViews, Button included, that have ButtonData under
            // the same id.
            if (buttonData != null && clickable instanceof TextView) {
                if (buttonData.getText() != null) {
                    ((TextView) clickable).setText(buttonData.getText());
                }
                // A style of -1 keeps the layout's own text appearance.
                if (buttonData.getStyle() != -1) {
                    TextViewCompat.setTextAppearance((TextView) clickable, buttonData.getStyle());
                }
            }
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BottomSheetListener listener = getSheetListener();
                    if (listener != null) {
                        // The clicked view is passed, so one listener can tell the footer buttons
                        // apart by id.
                        listener.onBottomSheetFooterClick(v, sheetData, BottomSheetBaseFragment.this);
                    }
                }
            });
        }
    }

    /**
     * For example, a sheet that implements BottomSheetListener, shown from an activity that also
     * implements it, has all its events go to the activity.
     */
    @Nullable
    private BottomSheetListener getSheetListener() {
        // the host that showed the sheet handles its buttons; a sheet only answers for itself without one
        Fragment parent = getParentFragment();
        if (parent instanceof BottomSheetListener) {
            return (BottomSheetListener) parent;
        }
        if (getActivity() instanceof BottomSheetListener) {
            return (BottomSheetListener) getActivity();
        }
        if (this instanceof BottomSheetListener) {
            return (BottomSheetListener) this;
        }
        return null;
    }

    @Nullable
    public BottomSheetUiData.BaseData getSheetData() {
        return sheetData;
    }

    /**
     * Data set before onCreate stops the arguments from being read. The back-key flag is read in
     * onCreateDialog, and expansion and footer data are read when the dialog shows.
     */
    public void setSheetData(@Nullable BottomSheetUiData.BaseData sheetData) {
        this.sheetData = sheetData;
    }

    @Nullable
    public BottomSheetUiData.BaseData getBottomSheetUiData() {
        return sheetData;
    }

    /**
     * This writes the same field as setSheetData.
     */
    public void setBottomSheetUiData(@Nullable BottomSheetUiData.BaseData sheetData) {
        this.sheetData = sheetData;
    }

    /** The footer added under the sheet, once the dialog has shown. */
    @Nullable
    public View getFooterView() {
        return footerView;
    }

    private final Map<Integer, View> findViewCache = new java.util.HashMap<>();

    /**
     * Finds the id in the fragment's view once and caches only hits, so a view added later is
     * still found. It returns null while the fragment has no view.
     */
    public View _$_findCachedViewById(int id) {
        View view = findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            if (view != null) {
                findViewCache.put(id, view);
            }
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() {
        findViewCache.clear();
    }

    @Override
    public void onDestroyView() {
        // Cleared together with the view, so a recreated view gets a fresh footer on its next
        // show.
        footerView = null;
        _$_clearFindViewByIdCache();
        super.onDestroyView();
    }
}
