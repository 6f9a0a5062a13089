/*
 * Shows a home-loan section: a header bound through the inherited bind, a date, a view-more link
 * and an info icon that post events, and a horizontal bank list backed by XidBankAdapter. The
 * constructor registers one scroll listener on the bank list. That listener adds each horizontal
 * delta to scrollOffset and fades and shifts layerHolder from the running total. bindItem zeroes
 * scrollOffset and resets the layer's alpha and translation, so a holder reused for another
 * section starts from the unscrolled look rather than the previous section's position.
 */
package com.valrilix.app.xid_revamp.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.clickstreamsdk.helper.SectionType;
import com.valrilix.app.xid_revamp.adapter.XidBankAdapter;
import com.valrilix.app.xid_revamp.event.AboutProjectEvent;
import com.valrilix.app.xid_revamp.event.InfoIconClickEvent;
import com.valrilix.app.xid_revamp.model.UiModel.UIBankLayerData;
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel;
import com.valrilix.app.xid_revamp.xidutils.InfoIconType;

@StabilityInferred(parameters = 0)
public final class BankLayerViewHolder extends XidHeaderViewHolder {
    private LinearLayout layerHolder;
    private TextView dateView;
    private ImageView infoIconView;
    private RecyclerView bankRecycler;
    private Context context;
    private TextView titleView2, subTitleView2;
    /**
     * Running sum of horizontal scroll deltas since the last bind; the parallax reads it and
     * bindItem zeroes it.
     */
    private float scrollOffset = 0f;

    public BankLayerViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        bankRecycler = itemView.findViewById(R.id.rv_bank);
        layerHolder = itemView.findViewById(R.id.ll_bank_layer_holder);
        titleView2 = itemView.findViewById(R.id.tv_title);
        subTitleView2 = itemView.findViewById(R.id.tv_sub_title);
        dateView = itemView.findViewById(R.id.tv_date);
        infoIconView = itemView.findViewById(R.id.iv_info);
        setupScrollParallax();
    }

    private void openHomeLoanUrl(String url) {
        new AboutProjectEvent(url, null, null, false, SectionType.INVALID, 0.0, false, null).post();
    }

    private void setupScrollParallax() {
        if (bankRecycler != null) bankRecycler.setNestedScrollingEnabled(true);

        RecyclerView.OnScrollListener scrollParallax = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx is negative when scrolling back, so the sum falls again and the layer
                // recovers.
                BankLayerViewHolder.this.setScrollOffset(BankLayerViewHolder.this.getScrollOffset() + dx);

                if (!(BankLayerViewHolder.this.getScrollOffset() == 0f)) {
                    // Alpha falls by 0.003 per pixel of offset: an offset of 200 gives 1 - 0.6 =
                    // 0.4, and about 333 pixels reaches 0.
                    float alphaValue = 1 - BankLayerViewHolder.this.getScrollOffset() * 0.003f;
                    if (layerHolder != null) layerHolder.setAlpha(alphaValue);
                } else {
                    if (layerHolder != null) layerHolder.setAlpha(1);
                }

                if (layerHolder != null) {
                    // getX includes the current translationX, so each event builds on the previous
                    // shift; from left 0, no translation and offset 140, translation is (0 - 140)
                    // / 14 = -10 and Y becomes +5, moving the layer left and down.
                    float translation = (layerHolder.getX() - BankLayerViewHolder.this.getScrollOffset()) / 14;
                    layerHolder.setTranslationX(translation);
                    layerHolder.setTranslationY(-translation / 2);
                }
            }
        };

        // Added once per holder in the constructor rather than in bindItem, so rebinding does not
        // stack listeners.
        if (bankRecycler != null) bankRecycler.addOnScrollListener(scrollParallax);
    }

    @Override
    public void bindItem(XidUiModel model, String pageName, Integer pageType, String cityName) {
        if (model instanceof UIBankLayerData) {
            // Zeroed so the parallax sum matches a list shown from its start after rebinding.
            scrollOffset = 0f;
            bind(model);
            if (dateView != null) dateView.setText(((UIBankLayerData) model).getDate());
            if (getViewMoreView() != null)
                getViewMoreView().setOnClickListener(view -> openHomeLoanUrl(((UIBankLayerData) model).getHomeLoadUrl()));
            if (getViewMoreView() != null)
                getViewMoreView().setIdentifier(SectionType.HOME_LOANS_SECTION.getSectionName());
            if (infoIconView != null) {
                infoIconView.setOnClickListener(view -> new InfoIconClickEvent(((UIBankLayerData) model).getInfoIconText(), InfoIconType.BANK_INFO_ICON.name()).post());
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

            if (bankRecycler != null) {
                bankRecycler.setLayoutManager(layoutManager);
                // A fresh adapter wraps this model on each bind; with no context the list gets no
                // adapter and shows nothing.
                bankRecycler.setAdapter(context != null ? new XidBankAdapter(context, (UIBankLayerData) model) : null);
                bankRecycler.setHasFixedSize(true);
            }

            // Clears any fade or shift left by scrolling before the holder was reused.
            if (layerHolder != null) layerHolder.setAlpha(1);
            if (layerHolder != null) layerHolder.setTranslationX(0f);
            if (layerHolder != null) layerHolder.setTranslationY(0f);
        }
    }

    public final float getScrollOffset() {
        return scrollOffset;
    }

    public final void setScrollOffset(float scrollOffset) {
        this.scrollOffset = scrollOffset;
    }
}
