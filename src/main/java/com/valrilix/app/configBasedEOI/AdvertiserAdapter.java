/*
 * Binds a list of AdvertiserSlot entries into selectable cards that show company name, price text
 * and per-area price, and tracks which entries the user has picked. The caller passes in the
 * selection list at construction. setAdvertisers replaces the data and empties that list,
 * onBindViewHolder reads it to tick each checkbox, and the shared onClick handler adds or removes
 * entries and then redraws every row. In single-select mode the last pick is remembered so the
 * next pick replaces it; in multi-select mode each click toggles membership.
 * getSelectedAdvertisers returns the very list the caller passed in, so the caller sees every
 * change.
 */
package com.valrilix.app.configBasedEOI;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.configBasedEOI.configSlotModel.AdvertiserSlot;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AdvertiserAdapter extends RecyclerView.Adapter<AdvertiserAdapter.AdvertiserViewHolder> implements View.OnClickListener {

    /**
     * Fixed at construction; it chooses toggle or replace behaviour in onClick and the checkbox
     * drawable in each holder.
     */
    private boolean multiSelect;
    /**
     * Written only in single-select mode: the entry most recently added by a click, kept so the
     * next click can remove it first.
     */
    private AdvertiserSlot selectedAdvertiser;
    /**
     * Null until setAdvertisers is called; getItemCount reports 0 for a null or empty list, so no
     * row binds before then.
     */
    private List<AdvertiserSlot> advertisers;
    private final Context context;
    /**
     * Shared with the caller; contains and remove match entries through AdvertiserSlot's equals.
     */
    private ArrayList<AdvertiserSlot> selectedAdvertisers;

    public AdvertiserAdapter(Context context, boolean multiSelect, ArrayList<AdvertiserSlot> selectedAdvertisers) {
        this.multiSelect = multiSelect;
        this.context = context;
        this.selectedAdvertisers = selectedAdvertisers;
    }

    /**
     * Joins the first two space-separated tokens with one space, or returns "" for null or empty
     * text; for example "45 Lac Onwards" gives "45 Lac". Non-empty input needs at least one space,
     * because words[1] is read.
     */
    private String firstTwoWords(String text) {
        if (!AppUtils2.isNullOrEmpty(text)) {
            String[] words = text.split(" ");
            return words[0] + " " + words[1];
        }
        return "";
    }


    /**
     * One StringBuilder is reused for the price and per-area texts and is cleared after each
     * setText. Every view whose value is empty is set to GONE, and every non-empty one to VISIBLE,
     * because holders are recycled.
     */
    @Override
    public void onBindViewHolder(@NonNull AdvertiserViewHolder holder, int position) {
        AdvertiserSlot advertiser = advertisers.get(position);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        if (!AppUtils2.isNullOrEmpty(advertiser.getCompanyName())) {
            holder.advNameView.setText(advertiser.getCompanyName());
            holder.advNameView.setVisibility(View.VISIBLE);
        } else {
            holder.advNameView.setVisibility(View.GONE);
        }

        if (!AppUtils2.isNullOrEmpty(advertiser.getPriceText())) {
            // Text containing "Price" is shown whole in bold with no rupee prefix. This test runs
            // before the "Onwards" test, so text containing both words takes this branch.
            if (advertiser.getPriceText().contains("Price")) {
                String priceRangeData = advertiser.getPriceText();
                SpannableStringBuilder stringBuilder1 = AppUtils.buildSpannableText(context,
                        priceRangeData, 0, priceRangeData.length(),
                        R.font.open_sans_bold);
                holder.priceView.setText(stringBuilder1);
            } else if (advertiser.getPriceText().contains("Onwards")) {
                String priceRangeData = advertiser.getPriceText();
                SpannableString spannableString = new SpannableString(priceRangeData);
                String charToSpan = firstTwoWords(spannableString.toString());
                spannableString.setSpan(new RelativeSizeSpan(0.9f), charToSpan.length(), spannableString.length(), 0);
                Typeface font = ResourcesCompat.getFont(context, R.font.open_sans_bold);
                // StyleSpan takes the loaded font's style value, not the font face itself.
                // requireNonNull throws NullPointerException if the font resource cannot be
                // loaded.
                int typefaceStyle = Objects.requireNonNull(font).getStyle();
                spannableString.setSpan(new StyleSpan(typefaceStyle), 0, charToSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(context.getString(R.string.rupee_symbol)).append(spannableString);
                holder.priceView.setText(stringBuilder);
                // Cleared so that the per-area block below starts from an empty builder instead of
                // appending after the price.
                stringBuilder.clear();
            } else {
                // Any other non-empty price text gets the rupee string followed by the whole text
                // in bold.
                String priceRangeData = advertiser.getPriceText();
                stringBuilder.append(context.getString(R.string.rupee_symbol)).append(AppUtils.buildSpannableText(context,
                        priceRangeData, 0, priceRangeData.length(),
                        R.font.open_sans_bold));
                holder.priceView.setText(stringBuilder);
                stringBuilder.clear();
            }
            holder.priceView.setVisibility(View.VISIBLE);
        } else {
            holder.priceView.setVisibility(View.GONE);
        }

        // A value of "0" or an empty value hides the per-area price.
        if (!AppUtils2.isNullOrEmpty(advertiser.getPricePerUnitArea()) && !advertiser.getPricePerUnitArea().trim().equals("0")) {
            // Example: "4500" becomes "@ " plus the rupee_symbol string plus "4500". Only the "0"
            // check trims, so " 0 " is hidden while "0.0" is shown.
            String unitCost = "@ " + context.getString(R.string.rupee_symbol) + advertiser.getPricePerUnitArea();
            stringBuilder.append(unitCost);
            holder.basePriceView.setVisibility(View.VISIBLE);
            holder.basePriceView.setText(stringBuilder);
            stringBuilder.clear();
        } else {
            holder.basePriceView.setVisibility(View.GONE);
            stringBuilder.clear();
        }

        // The checkbox is set both ways because recycled holders may still show the previous row's
        // state.
        if (selectedAdvertisers.contains(advertiser)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // One listener serves all rows, and the position tag is how onClick finds the item. Every
        // click ends in notifyDataSetChanged, which rebinds the rows and refreshes these tags.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(R.id.position, position);
    }

    @NonNull
    @Override
    public AdvertiserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.eoi_configadv_layout, parent, false);
        // multiSelect is passed on so the holder can swap the checkbox drawable once, at creation.
        return new AdvertiserViewHolder(view, multiSelect);
    }

    /**
     * Stores the list by reference and clears the caller's selection list, so earlier picks are
     * dropped; selectedAdvertiser is left as it was.
     */
    public void setAdvertisers(List<AdvertiserSlot> advertisers) {
        this.advertisers = advertisers;
        selectedAdvertisers.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Reads the tag written in onBindViewHolder; the cast unboxes the stored Integer.
        int pos = (int) v.getTag(R.id.position);
        AdvertiserSlot advertiser = advertisers.get(pos);
        if (multiSelect) {
            if (selectedAdvertisers.contains(advertiser)) {
                selectedAdvertisers.remove(advertiser);
            } else {
                selectedAdvertisers.add(advertiser);
            }
        } else {
            // Removing the previous pick first means clicks in this mode replace rather than
            // accumulate. Clicking the same row again removes it and re-adds it, so it stays
            // selected.
            if (selectedAdvertiser != null) selectedAdvertisers.remove(selectedAdvertiser);
            selectedAdvertiser = advertiser;
            selectedAdvertisers.add(advertiser);
        }
        // Full rebind, because in single-select mode the previously ticked row must also be
        // redrawn unticked.
        notifyDataSetChanged();
    }

    public ArrayList<AdvertiserSlot> getSelectedAdvertisers() {
        return selectedAdvertisers;
    }

    @Override
    public int getItemCount() {
        return AppUtils2.isNullOrEmptyList(advertisers) ? 0 : advertisers.size();
    }

    /**
     * Caches the card's views. Its multiSelect flag only decides the checkbox drawable.
     */
    public static class AdvertiserViewHolder extends RecyclerView.ViewHolder {
        TextView advNameView, priceView, basePriceView;
        CheckBox checkBox;
        CardView cardView;
        View itemView;
        boolean multiSelect;

        private AdvertiserViewHolder(View view, boolean multiSelect) {
            super(view);
            cardView = view.findViewById(R.id.cv_eoi_configadv_root);
            advNameView = view.findViewById(R.id.adv_name);
            basePriceView = view.findViewById(R.id.basePrice);
            priceView = view.findViewById(R.id.price);
            checkBox = view.findViewById(R.id.checkbox);
            this.multiSelect = multiSelect;
            if (!multiSelect) {
                // In single-select mode the checkbox's button drawable is replaced by
                // eoi_adv_radiobtn_selector; multi-select keeps the default.
                checkBox.setButtonDrawable(R.drawable.eoi_adv_radiobtn_selector);
            }
            // This field hides the inherited ViewHolder.itemView, and both hold the same view
            // after super(view).
            this.itemView = view;
        }
    }

}
