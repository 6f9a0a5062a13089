/*
 * Shows a disclaimer section with a link that expands the disclaimer by appending extra text and
 * collapses it back to the plain disclaimer. The constructor looks up the views once, pushes the
 * disclaimer text down with a top margin and shows the divider. bind copies the text from a
 * disclaimer section model and resets the holder to collapsed. The inner ToggleSpan, attached
 * through applyLinkText, flips the shared expandState on each tap and rewrites both the link label
 * and the disclaimer view, using the moreText and disclaimerModel saved by the last bind.
 */
package com.valrilix.app.webinar.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.extensions.ViewExtensionsKt;
import com.valrilix.app.webinar.model.UIWebinarDetailModel;
import com.valrilix.app.webinar.model.UIWebinarDisclaimerSectionModel;

@StabilityInferred(parameters = 0)
public final class DisclaimerViewHolder extends WebinarDetailViewHolder {
    private Context context;
    private View dividerView;
    private TextView disclaimerView;
    private TextView moreView;
    private String moreText;
    private UIWebinarDisclaimerSectionModel disclaimerModel;
    /**
     * Shared by bind and ToggleSpan.onClick and must match what the disclaimer view currently
     * shows, because onClick appends the extra text when COLLAPSED and restores the plain
     * disclaimer when EXPANDED.
     */
    private ExpandState expandState = ExpandState.COLLAPSED;

    public DisclaimerViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        this.disclaimerView = view.findViewById(R.id.tv_disclaimer);
        this.moreView = view.findViewById(R.id.tv_more);
        this.dividerView = view.findViewById(R.id.lineDivider);
        ViewGroup.LayoutParams params = disclaimerView != null ? disclaimerView.getLayoutParams() : null;
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        // Layout margins are in pixels, so this 50 is not scaled by screen density.
        marginParams.topMargin = 50;
        if (dividerView != null) {
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the whole label in one ToggleSpan, so a tap anywhere on it toggles; LinkMovementMethod
     * is what lets a ClickableSpan receive taps. onClick calls this again to swap the label
     * between the more and less strings.
     */
    private void applyLinkText(TextView textView, String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ToggleSpan(), 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (textView != null) textView.setText(spannableString);
        if (textView != null) textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void bind(UIWebinarDetailModel uiWebinarModel) {
        if (uiWebinarModel instanceof UIWebinarDisclaimerSectionModel) {
            disclaimerModel = (UIWebinarDisclaimerSectionModel)uiWebinarModel;
            expandState = ExpandState.COLLAPSED;
            String disclaimerText = (disclaimerModel != null ? disclaimerModel.getDisclaimer() :  null);
            moreText = (disclaimerModel != null ? disclaimerModel.getMoreText() :  null);
            if (disclaimerView != null) disclaimerView.setText(disclaimerText);
            // A null moreText counts as length 0, so both null and "" take the else branch and
            // hide the toggle.
            if ((moreText != null ? moreText.length() : 0) > 0) {
                applyLinkText(moreView, (context != null ? context.getString(R.string.xid_disclaimer_moredetail) :  null));
                if (moreView != null) moreView.setVisibility(View.VISIBLE);
            } else {
                // The toggle is hidden here; the branch above makes it visible again for a
                // recycled holder.
                ViewExtensionsKt.hide(moreView);
            }
        }
    }

    public enum ExpandState {
        COLLAPSED(),
        EXPANDED()
    }

    // Toggles between the short disclaimer and the disclaimer with the extra text appended
    public final class ToggleSpan extends ClickableSpan {
        @Override
        public void onClick(View textView) {
            TextView tv = (TextView) textView;
            // expandState is reset to COLLAPSED on bind, so each bound disclaimer starts
            // collapsed.
            switch (expandState) {
                case COLLAPSED:
                    applyLinkText(tv, (context != null ? context.getString(R.string.xid_disclaimer_less) : null));
                    // Appends to the text already shown instead of rebuilding it, which is why
                    // this runs only in the COLLAPSED state; disclaimer "A" with more text "B"
                    // becomes "A\nB".
                    if (disclaimerView != null) disclaimerView.append("\n" + moreText);
                    expandState = ExpandState.EXPANDED;
                    break;
                case EXPANDED:
                    applyLinkText(tv, (context != null ? context.getString(R.string.xid_disclaimer_moredetail) : null));
                    // Collapsing reloads the disclaimer from the model, which drops the appended
                    // part instead of trimming it.
                    if (disclaimerView != null) disclaimerView.setText((disclaimerModel != null ? disclaimerModel.getDisclaimer() : null));
                    expandState = ExpandState.COLLAPSED;
                    break;
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // super is not called, so ClickableSpan's default link colour and underline are not
            // applied; without a context the paint keeps its current colour.
            Resources resources = (context != null ? context.getResources() :  null);
            if (resources != null) textPaint.setColor(resources.getColor(R.color.P500));
        }

        public ToggleSpan() {
        }
    }
}
