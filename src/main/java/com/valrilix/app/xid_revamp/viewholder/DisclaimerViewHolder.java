/*
 * Shows a disclaimer text that can be expanded to include its links and collapsed again. bindItem,
 * or bindDisclaimer calling it with null extras, shows the collapsed text as the disclaimer plus
 * "..." and stores the data and links. It puts a clickable toggle label on moreView only when
 * links is non-empty. Tapping that label runs ToggleSpan.onClick, which reads and flips the shared
 * state field and rewrites both the disclaimer text and the label.
 */
package com.valrilix.app.xid_revamp.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.extensions.ViewExtensions;
import com.valrilix.app.xid_revamp.model.UiModel.UIDisclaimerLayerData;
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel;

@StabilityInferred(parameters = 0)
public final class DisclaimerViewHolder extends XidHeaderViewHolder {

    private final TextView disclaimerView;
    private final TextView moreView;
    /**
     * Starts COLLAPSED and is reset to COLLAPSED by bindItem, matching the collapsed text it
     * shows.
     */
    private DisclaimerState state;
    private UIDisclaimerLayerData disclaimerData;
    /**
     * Cached at bind time so ToggleSpan can append it on expand; a null or empty value hides the
     * toggle label entirely.
     */
    private String links;

    public enum DisclaimerState {
        COLLAPSED,
        EXPANDED,
    }

    public DisclaimerViewHolder(View itemView) {
        super(itemView);

        disclaimerView = itemView.findViewById(R.id.tv_disclaimer);
        moreView = itemView.findViewById(R.id.tv_more);

        state = DisclaimerState.COLLAPSED;
    }

    /**
     * Wraps the whole toggle label in one ToggleSpan; LinkMovementMethod is what lets a TextView
     * deliver taps to ClickableSpans, so without it the label would not respond.
     */
    private void setLinkedText(TextView textView, String toggleText) {
        SpannableString s =
                new SpannableString(toggleText);
        s.setSpan(new ToggleSpan(), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (textView != null) textView.setText(s);
        if (textView != null) textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void bindItem(XidUiModel xitem, String source, Integer position, String prefType) {
        this.disclaimerData = (UIDisclaimerLayerData) xitem;
        disclaimerView.setText(new StringBuilder().append(disclaimerData == null ? null : disclaimerData.getDisclaimer()).append("...").toString());
        links = disclaimerData == null ? null : disclaimerData.getLinks();
        state = DisclaimerState.COLLAPSED;
        if (links == null || links.length() == 0) {
            ViewExtensions.hide(moreView);
        } else {
            moreView.setVisibility(View.VISIBLE);
            setLinkedText(moreView, (itemView.getContext() != null ? itemView.getContext().getString(R.string.xid_disclaimer_moredetail) : null));
        }
    }

    public final void bindDisclaimer(UIDisclaimerLayerData disclaimerData) {
        bindItem(disclaimerData, null, null, null);
    }

    /**
     * Non-static so onClick can read and change the holder's state, disclaimerData and links, and
     * both TextViews.
     */
    public final class ToggleSpan extends ClickableSpan {
        @Override
        public void onClick(View textView) {
            // COLLAPSED expands to the disclaimer followed by links and relabels the toggle with
            // the less string; EXPANDED restores the "..." text and the more-detail label.
            switch (state) {
                case COLLAPSED:
                    setLinkedText((TextView) textView, itemView.getContext() != null ? itemView.getContext().getString(R.string.xid_disclaimer_less) : null);
                    disclaimerView.setText(new StringBuilder().append(disclaimerData == null ? null : disclaimerData.getDisclaimer()).append(links).toString());
                    state = DisclaimerState.EXPANDED;
                    break;
                case EXPANDED:
                    setLinkedText((TextView) textView, itemView.getContext() != null ? itemView.getContext().getString(R.string.xid_disclaimer_moredetail) : null);
                    disclaimerView.setText(new StringBuilder().append(disclaimerData == null ? null : disclaimerData.getDisclaimer()).append("...").toString());
                    state = DisclaimerState.COLLAPSED;
                    break;
            }
        }

        /**
         * Does not call the ClickableSpan default, so the label gets the P500 color but no
         * underline; with no context or resources available the paint is left unchanged.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            Context context = itemView.getContext();
            if (context == null) return;
            Resources resources = context.getResources();
            if (resources == null) return;
            ds.setColor(resources.getColor(R.color.P500));
        }
    }
}
