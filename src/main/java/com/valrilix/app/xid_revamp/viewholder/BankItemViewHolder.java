package com.valrilix.app.xid_revamp.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.clickstreamsdk.custom_view.NNCardView;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.ListingParamKeys;
import com.valrilix.app.glideintegration.N9GlideImageLoader;
import com.valrilix.app.xid_revamp.event.AboutProjectEvent;
import com.valrilix.app.xid_revamp.model.UiModel.UIBankLayerData;

/**
 * Holds one bank tile of a horizontal list; each bind reads its item by position from the shared
 * layer data.
 */
@StabilityInferred(parameters = 0)
public final class BankItemViewHolder extends RecyclerView.ViewHolder {
    private ImageView bankImage;
    private NNCardView bankCard;
    private TextView bankNameView, roiView;
    private View stripView;
    private Activity activity;

    public BankItemViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        bankCard = itemView.findViewById(R.id.card_bank);
        stripView = itemView.findViewById(R.id.view_strip);
        bankImage = itemView.findViewById(R.id.iv_bank_image);
        bankNameView = itemView.findViewById(R.id.tv_bank);
        roiView = itemView.findViewById(R.id.tv_roi);
    }

    public final void bind(final UIBankLayerData data, int position) {
        // Throws if position is outside the bank list; the item itself may be null, which every
        // later read guards against.
        final UIBankLayerData.BankItem item = data.getBankList().get(position);
        new N9GlideImageLoader(activity).loadWithPlaceholder(activity, item != null ? item.getMediumVariant() : null, bankImage, R.drawable.placeholder_project_logo);
        if (bankNameView != null) bankNameView.setText(item != null ? item.getName() : null);
        if (roiView != null) roiView.setText(item != null ? item.getRoi() : null);
        // The flag is a nullable Boolean, so a null value counts as not featured rather than
        // unboxing into an exception.
        if ((item != null ? item.isFeatuerd() : null) != null && item.isFeatuerd()) {
            // Only the first two colours are read, and a single colour paints a solid strip; each
            // entry must be a string Color.parseColor accepts.
            if (item.getColorCode() != null && item.getColorCode().size() > 0) {
                // A featured item with no colours hides the strip in the else branch below.
                if (stripView != null) stripView.setVisibility(View.VISIBLE);
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(item.getColorCode().get(0)), Color.parseColor(item.getColorCode().get(item.getColorCode().size() > 1 ? 1 : 0))});
                if (stripView != null) stripView.setBackground(gradientDrawable);
            } else {
                if (stripView != null) stripView.setVisibility(View.GONE);
            }
        } else {
            if (stripView != null) stripView.setVisibility(View.GONE);
        }
        if (bankCard != null)
            bankCard.setOnClickListener(view -> sendBankEvent(buildBankUrl(ApiUrls.getHomeLoanInterestUrl(), item != null ? item.getBankId() : null, data), item));
        if (bankCard != null)
            bankCard.setCustomData(kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to(ListingParamKeys.Companion.getSectionKey(), item != null ? item.getName() : null)));
    }

    /**
     * Builds a bank URL.
     *
     * @param homeLoanInterestUrl The base URL.
     * @param bankId              The ID of the bank.
     * @param data                The bank layer data.
     * @return The built bank URL.
     */
    private String buildBankUrl(String homeLoanInterestUrl, String bankId, UIBankLayerData data) {
        // Create a StringBuilder from the provided home loan interest URL
        StringBuilder sb = homeLoanInterestUrl != null ? new StringBuilder(homeLoanInterestUrl) : null;

        // If the StringBuilder is not null, append the project ID, project name, city ID, city name, page name, and bank ID
        if (sb != null)
            sb.append("&projId=" + (data.getParams() != null ? data.getParams().getProjectId() : null));
        // projectName is filled from getPage(), the same value later sent as pageName.
        if (sb != null)
            sb.append("&projectName=" + Uri.encode(String.valueOf(data.getParams() != null ? data.getParams().getPage() : null)));
        if (sb != null)
            sb.append("&cityId=" + (data.getParams() != null ? data.getParams().getCityId() : null));
        if (sb != null)
            sb.append("&city=" + Uri.encode(String.valueOf(data.getParams() != null ? data.getParams().getCityName() : null)));
        if (sb != null)
            sb.append("&pageName=" + Uri.encode(String.valueOf(data.getParams() != null ? data.getParams().getPage() : null)));
        // A null bankId is appended as the text "null".
        if (sb != null)
            sb.append("&acdId=" + bankId);

        // Return the built bank URL
        return String.valueOf(sb);
    }

    /**
     * The item argument is not used; only the URL reaches the event.
     */
    private void sendBankEvent(String url, UIBankLayerData.BankItem item) {
        new AboutProjectEvent(url, null, null, false, com.valrilix.app.clickstreamsdk.helper.SectionType.INVALID, 0.0, false, null).post();
    }

}
