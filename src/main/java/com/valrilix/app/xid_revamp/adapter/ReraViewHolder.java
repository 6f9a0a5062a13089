/*
 * Binds one registration row (title, status and number). When the row has a QR code URL, it also
 * shows an underlined View QR Code link. A click on that link posts a QrCodeEvent carrying the URL
 * and the shared QrCodeLayer's QR code text.
 */
package com.valrilix.app.xid_revamp.adapter;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.extensions.ViewExtensions;
import com.valrilix.app.xid_revamp.event.QrCodeEvent;
import com.valrilix.app.xid_revamp.model.UiModel.QrCodeLayer;
import com.valrilix.app.xid_revamp.model.UiModel.UIReraTuple;

@StabilityInferred(parameters = 0)
public final class ReraViewHolder extends RecyclerView.ViewHolder {
    /**
     * May be null, and the click then posts the event with null text.
     */
    private QrCodeLayer qrCodeLayer;
    private TextView qrCodeView;
    private TextView numberView;
    private TextView statusView;
    private TextView titleView;

    public ReraViewHolder(View view, QrCodeLayer qrCodeLayer) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.tv_rera_phase);
        this.statusView = (TextView) view.findViewById(R.id.tv_rera_status);
        this.numberView = (TextView) view.findViewById(R.id.tv_rera_number);
        this.qrCodeView = (TextView) view.findViewById(R.id.tv_rera_Qr_Code);
        this.qrCodeLayer = qrCodeLayer;
    }

    /**
     * Reads the layer from the holder at click time, while the tuple is the one captured at bind.
     */
    private static final void onQrCodeClicked(UIReraTuple reraTuple, ReraViewHolder holder, View view) {
        QrCodeLayer qrCodeLayer = holder.qrCodeLayer;
        new QrCodeEvent(reraTuple.getQrCodeUrl(), qrCodeLayer != null ? qrCodeLayer.getQrCodeText() : null).post();
    }

    public final void bind(UIReraTuple reraTuple) {
        this.titleView.setText(reraTuple.getTitle());
        this.statusView.setText(reraTuple.getRegistrationStatus());
        this.numberView.setText(reraTuple.getRegistrationNumber());
        CharSequence qrCodeUrl = reraTuple.getQrCodeUrl();
        // A null or empty URL hides the link and returns before any click listener is set.
        if (qrCodeUrl == null || qrCodeUrl.length() == 0) {
            ViewExtensions.hide(this.qrCodeView);
            return;
        }
        this.qrCodeView.setVisibility(View.VISIBLE);
        this.qrCodeView.setText("View QR Code");
        SpannableString ss = new SpannableString(this.qrCodeView.getText());
        // Indices 0 to 12 span all twelve characters of View QR Code, underlining the whole label.
        // The end index must change with the text, because an end past the text's length throws.
        ss.setSpan(new UnderlineSpan(), 0, 12, 0);
        this.qrCodeView.setText(ss);
        ReraViewHolder holder = this;
        // Each bind sets a new listener, replacing any earlier one.
        this.qrCodeView.setOnClickListener(view -> onQrCodeClicked(reraTuple, holder, view));
    }
}
