/*
 * A FrameLayout that inflates an area-input layout into itself and drives three child views: a
 * unit label, a unit section and an embedded input box. Every setter reaches its child through
 * findCachedView, which resolves ids with findViewById and stores each hit in viewCache so later
 * calls skip the search. Callers set the unit text, attach text-change and unit-click callbacks,
 * and adjust margins. lockAreaUnit turns the unit label into a disabled field with a lock icon.
 * All of this relies on the layout inflated by the constructors.
 */
package com.valrilix.app.customviews.materialComponents;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;

import com.valrilix.app.R;
import com.valrilix.app.ViewIds;
import com.valrilix.app.clickstreamsdk.PageSection;
import com.valrilix.app.clickstreamsdk.helper.EventType;
import com.valrilix.app.ppf_revamp.customViewHolders.PPFInputBoxView;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@StabilityInferred(parameters = 0)
public final class AreaInputView extends FrameLayout {
    /**
     * Maps a view id to the child found for it. findCachedView fills it lazily, and nothing in
     * this class removes entries.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public AreaInputView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // With attachToRoot true, the inflated views become children of this view, which is what
        // lets findViewById resolve them later.
        LayoutInflater.from(context).inflate(R.layout.area_input_view, (ViewGroup) this, true);
    }

    /**
     * Reads the unit label's text at click time, not when the listener was set. It passes the text
     * as a String, or null when the label's text is null.
     */
    private static final void notifyAreaUnitClick(Function1<? super String, Unit> onAreaUnitClick, AreaInputView areaInputView, View view) {
        CharSequence text = ((TextView) areaInputView.findCachedView(ViewIds.tvAreaUnit)).getText();
        onAreaUnitClick.invoke(text != null ? text.toString() : null);
    }

    /**
     * Default-argument bridge. Bit 2 of mask means bottomMarginRes was omitted, so it becomes
     * zeroDp; marker is ignored. For example, mask 2 with (dimenA, x) calls
     * setInputBoxMargins(dimenA, zeroDp).
     */
    public static /* synthetic */ void setInputBoxMarginsDefaults(AreaInputView areaInputView, int leftRightMarginRes, int bottomMarginRes, int mask, Object marker) {
        if ((mask & 2) != 0) {
            bottomMarginRes = R.dimen.zeroDp;
        }
        areaInputView.setInputBoxMargins(leftRightMarginRes, bottomMarginRes);
    }

    /**
     * Converts marginBottomRes to pixels and subtracts that from the input box root's bottom
     * margin to get an excess. A positive excess smaller than the unit section's bottom margin is
     * taken off that margin. For example, a root margin of 24px and a resource of 16px give an
     * excess of 8, so a section margin of 20px becomes 12, while a section margin of 8px stays as
     * it is. If either view lacks margin params, only the final input-box call runs.
     */
    public final void adjustBottomMargin(@DimenRes int marginBottomRes) {
        ViewGroup.MarginLayoutParams marginLayoutParams;
        ViewGroup.MarginLayoutParams inputBoxMarginParams;
        Integer marginExcess;
        ViewGroup.LayoutParams layoutParams = ((LinearLayout) findCachedView(ViewIds.areaUnitSection)).getLayoutParams();
        marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams != null) {
            int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(marginBottomRes);
            ViewGroup.LayoutParams inputBoxLayoutParams = ((LinearLayout) findCachedView(ViewIds.inputBoxRootView)).getLayoutParams();
            inputBoxMarginParams = inputBoxLayoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) inputBoxLayoutParams : null;
            if (inputBoxMarginParams != null) {
                marginExcess = Integer.valueOf(inputBoxMarginParams.bottomMargin - dimensionPixelSize);
            } else {
                marginExcess = null;
            }
            // A null, zero or negative excess means the root margin does not exceed the target, so
            // the section keeps its margin.
            if (marginExcess != null && marginExcess.intValue() > 0) {
                int bottomMargin = marginLayoutParams.bottomMargin;
                if (marginExcess.intValue() < bottomMargin) {
                    marginLayoutParams.bottomMargin -= marginExcess.intValue();
                }
            }
        }
        ((PPFInputBoxView) findCachedView(ViewIds.inputBox)).setBottomMargin(marginBottomRes);
    }

    /**
     * Returns the cached view, or looks it up and caches it. Only non-null results are stored, so
     * an id that is absent is searched again on every call and yields null.
     */
    public View findCachedView(int viewId) {
        Map m = this.viewCache;
        Integer key = Integer.valueOf(viewId);
        View view = (View) m.get(key);
        if (view != null) {
            return view;
        }
        View found = findViewById(viewId);
        View result = found;
        if (found != null) {
            this.viewCache.put(key, found);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Refreshes the input box and passes -1 to the inner input's setEndIconDrawable. It then gives
     * the unit label a lock drawable in the right slot and a fixed background color, and disables
     * the label so its click listener stops firing.
     */
    public final void lockAreaUnit() {
        ((PPFInputBoxView) findCachedView(ViewIds.inputBox)).refreshInput();
        ((MaterialInputView) ((PPFInputBoxView) findCachedView(ViewIds.inputBox)).findViewById(ViewIds.userInput)).setEndIconDrawable(-1);
        ((TextView) findCachedView(ViewIds.tvAreaUnit)).setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, ContextCompat.getDrawable(getContext(), R.drawable.ic_field_lock), (Drawable) null);
        ((TextView) findCachedView(ViewIds.tvAreaUnit)).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.Og200));
        ((TextView) findCachedView(ViewIds.tvAreaUnit)).setEnabled(false);
    }

    public final void setAreaUnit(String areaUnit) {
        ((TextView) findCachedView(ViewIds.tvAreaUnit)).setText(areaUnit);
    }

    /**
     * Both values go to the MaterialInputView that the input box finds under userInput with its
     * own findViewById; viewCache is not used for that lookup.
     */
    public final void setEventTracking(PageSection pageSection, EventType eventType) {
        ((MaterialInputView) ((PPFInputBoxView) findCachedView(ViewIds.inputBox)).findViewById(ViewIds.userInput)).setIdentifier(pageSection);
        ((MaterialInputView) ((PPFInputBoxView) findCachedView(ViewIds.inputBox)).findViewById(ViewIds.userInput)).setEventType(eventType);
    }

    /** The bottom margin falls back to zeroDp. */
    public final void setInputBoxMargins(@DimenRes int leftRightMarginRes) {
        setInputBoxMargins(leftRightMarginRes, R.dimen.zeroDp);
    }

    /**
     * Forwards both dimension resource ids unchanged to the input box's setHorizontalMargins.
     */
    public final void setInputBoxMargins(@DimenRes int leftRightMarginRes, @DimenRes int bottomMarginRes) {
        ((PPFInputBoxView) findCachedView(ViewIds.inputBox)).setHorizontalMargins(leftRightMarginRes, bottomMarginRes);
    }

    /**
     * Passes the Editable-taking callback straight to the input box's setTextChangedListener.
     */
    public final void setInputTextWatcher(Function1<? super Editable, Unit> onTextChanged) {
        ((PPFInputBoxView) findCachedView(ViewIds.inputBox)).setTextChangedListener(onTextChanged);
    }

    /**
     * Replaces any earlier click listener on the unit label, so only the latest callback receives
     * the label text.
     */
    public final void setOnAreaUnitClick(Function1<? super String, Unit> onAreaUnitClick) {
        ((TextView) findCachedView(ViewIds.tvAreaUnit)).setOnClickListener(view -> notifyAreaUnitClick(onAreaUnitClick, this, view));
    }

    /**
     * Delegates with a null attribute set, for building the view in code.
     */
    public AreaInputView(Context context) {
        this(context, null);
    }
}
