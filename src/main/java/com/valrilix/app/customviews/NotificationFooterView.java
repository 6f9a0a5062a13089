/*
 * Footer view that inflates its own layout into itself and uses bind to show an ActionButton's
 * description and label. setViewClickListeners stores a listener and attaches a click handler to
 * the footer button. Each click reads the listener field at that moment, so a later setIListener
 * call redirects clicks without any rewiring. Child lookups go through findCachedView, which
 * memoises hits in viewCache.
 */
package com.valrilix.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.R;
import com.valrilix.app.ViewIds;
import com.valrilix.app.notification.mlnotification.landingpage.model.ActionButton;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class NotificationFooterView extends FrameLayout {
    /**
     * Maps view ids to found children. Failed lookups are never stored, so a missing id is
     * searched again on every call.
     */
    public Map<Integer, View> viewCache;
    private final LayoutInflater inflater;
    private FooterClickListener IListener;

    public interface FooterClickListener {
        void onFooterClick(View view);
    }

    public NotificationFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewCache = new LinkedHashMap<>();
        this.inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated children become direct content of this FrameLayout
        // and can be found by id from here.
        this.inflater.inflate(R.layout.notification_footer_item_view, this, true);
    }

    public final LayoutInflater getLayoutInflater() {
        return this.inflater;
    }

    public final FooterClickListener getIListener() {
        return this.IListener;
    }

    public final void setIListener(FooterClickListener iListener) {
        this.IListener = iListener;
    }


    public final void bind(ActionButton actionButton) {
        CharSequence subText = null;
        // A null actionButton leaves subText null, so the sub text is hidden and the button text
        // is set to null.
        if (actionButton != null) {
            subText = actionButton.getDescription();
        }
        // An empty sub text hides its view. Rebinding with text shows it again.
        if ((subText == null || subText.length() == 0)) {
            ((TextView) this.findCachedView(ViewIds.footerSubText)).setVisibility(GONE);
        } else {
            ((TextView)this.findViewById(R.id.footerSubText)).setVisibility(VISIBLE);
            ((TextView)this.findViewById(R.id.footerSubText)).setText(actionButton != null ? actionButton.getDescription() : null);
        }
        ((TextView)this.findViewById(R.id.footerButton)).setText(actionButton != null ? actionButton.getLabel() : null);

    }

    public final void setViewClickListeners(FooterClickListener iListener) {
        this.IListener = iListener;
        ((TextView)this.findCachedView(ViewIds.footerButton)).setOnClickListener((v) -> {
                // The clicked View is forwarded rather than this footer, so listeners receive the
                // button itself.
                NotificationFooterView.notifyFooterClick(this, v);
        });
    }

    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
    /**
     * When no listener is set, the click is dropped without error.
     */
    private static final void notifyFooterClick(NotificationFooterView footerView, View clickedView) {
        FooterClickListener listener = footerView.IListener;
        if (listener != null) {
            listener.onFooterClick(clickedView);
        }

    }
}
