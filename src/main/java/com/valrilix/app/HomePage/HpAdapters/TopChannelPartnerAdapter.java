/*
 * Pages through up to five channel partner cards in a ViewPager, each card taking 90% of the
 * width. instantiateItem inflates a card and then calls bindItemAt, which creates a fresh
 * PartnerViewHolder that remembers its page index and wires the card, view-all and call clicks to
 * the listener. Binding fills the logo (loaded with Glide, with an initials fallback), a BHK or
 * units price line, a projects line and the company name. getItemPosition returns POSITION_NONE,
 * so updatePartners followed by notifyDataSetChanged rebuilds every page.
 */
package com.valrilix.app.HomePage.HpAdapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valrilix.app.R;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.glideintegration.GlideRequestManagers;
import com.valrilix.app.topchannelpartner.Advertiser;
import com.valrilix.app.topchannelpartner.Configuration2;
import com.valrilix.app.topchannelpartner.PersonalDetails;
import com.valrilix.app.utils.ScreenTracker;

import java.util.List;

public class TopChannelPartnerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Upper bound on getCount; partners beyond the fifth are never shown.
     */
    final int maxVisibleCount = 5;
    protected List<Advertiser> partners;
    protected final Activity activity;
    protected TopChannelPartnerListener clickListener;
    protected boolean showViewAll;
    /**
     * Loaded once in the constructor; only its style flags are used, through StyleSpan in the
     * projects line.
     */
    private Typeface semiboldTypeface;

    public TopChannelPartnerAdapter(Activity activity, List<Advertiser> list, boolean showViewAll, TopChannelPartnerListener listener) {
        this.activity = activity;
        this.partners = list;
        this.clickListener = listener;
        this.showViewAll = showViewAll;
        semiboldTypeface = ResourcesCompat.getFont(activity, R.font.open_sans_semibold);
    }

    @Override
    public int getCount() {
        int count = 0;
        if (partners != null) {
            if (partners.size() > maxVisibleCount) {
                count = maxVisibleCount;
            } else {
                count = partners.size();
            }
        }
        return count;
    }

    /**
     * The holder is not stored anywhere. It stays alive only as the click listener of the views it
     * wired.
     */
    protected void bindItemAt(int position, View convertView) {
        if (partners == null || partners.size() <= position) {
            return;
        }
        Advertiser item = partners.get(position);
        if (item == null) {
            return;
        }
        PartnerViewHolder holder = new PartnerViewHolder(convertView, position);
        bindPartnerCard(holder, item);
    }

    /**
     * A plain holder rather than a RecyclerView one: its position is fixed at creation and does
     * not follow later data changes.
     */
    private class PartnerViewHolder implements View.OnClickListener {

        public final View itemView;
        public final ImageView logoView;
        public final TextView fallbackView;
        public final TextView bhkView;
        public final TextView propertyTypeView;
        public final TextView priceView;
        public final TextView projectsCountView;
        public final TextView nameView;
        public final TextView viewAllView;
        private final ImageView callIcon;

        public final TextView startingAtView;
        private final int position;

        public PartnerViewHolder(View view, int position) {
            itemView = view;
            logoView = view.findViewById(R.id.tcp_imageview);
            priceView = view.findViewById(R.id.textViewPrice);
            bhkView = view.findViewById(R.id.textViewBhk);
            propertyTypeView = view.findViewById(R.id.textViewPropertyType);
            startingAtView = view.findViewById(R.id.textViewStartingAt);
            projectsCountView = view.findViewById(R.id.tcp_projects_count);
            nameView = view.findViewById(R.id.tcp_name);
            viewAllView = view.findViewById(R.id.tv_view_all_projects);
            callIcon = view.findViewById(R.id.iv_actionCall);
            fallbackView = view.findViewById(R.id.textsViewFallbackString);
            this.position = position;

            view.setOnClickListener(this);
            // Replaces the adapter-level listener that instantiateItem attached a moment earlier,
            // so view-all clicks reach this holder and open the card.
            viewAllView.setOnClickListener(this);
            if (callIcon != null) {
                callIcon.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Card and view-all clicks share the card callback. The card case matches only if the
            // inflated root view has the id tcp_cardview.
            final int position = getPosition();
            switch (v.getId()) {
                case R.id.tcp_cardview:
                case R.id.tv_view_all_projects:
                    if (clickListener != null && partners != null && partners.size() > position) {
                        clickListener.onCardClicked(position, partners.get(position));
                    }
                    break;
                case R.id.iv_actionCall:
                    if (clickListener != null && partners != null && partners.size() > position) {
                        clickListener.onCallClicked(position, partners.get(position));
                    }
                    break;
            }
        }

        public int getPosition() {
            return position;
        }
    }

    @Override
    public float getPageWidth(int position) {
        // Less than a full page, so the edge of the next card shows.
        return 0.9f;
    }

    private View createItemView(ViewGroup container) {
        return LayoutInflater.from(activity).inflate(R.layout.np_top_channel_partner_item, container, false);
    }

    private void bindPartnerCard(PartnerViewHolder holder, Advertiser item) {
        if (holder == null || item == null) {
            return;
        }
        PersonalDetails personalDetails = item.personalDetails;
        String logoUrl = personalDetails != null ? personalDetails.logo : null;
        final String companyName = personalDetails != null ? personalDetails.companyName : null;
        final String fallbackText = ScreenTracker.getInitials(companyName, 2, " ");
        loadLogo(logoUrl, holder.logoView, holder.fallbackView, fallbackText);
        Configuration2 configuration = item.configuration;
        if (configuration != null) {
            // Property type 3 always uses the units line; any other type tries the BHK line, which
            // itself falls back to units when the BHK value is invalid.
            if (configuration.propertyType == 3) {
                bindUnitsDetails(holder, configuration);
            } else {
                bindBhkDetails(holder, configuration);
            }
        }

        if (!TextUtils.isEmpty(item.projectUnitsCount)) {
            try {
                // Example: count "3" with project "Alpha" gives "in 3 Projects Including \nAlpha".
                // " Including" starts at index 13, so the grey span covers " 3 Projects" (indexes
                // 2 to 12), and the style span runs one character further, up to "Including" at
                // index 14.
                if ((Integer.parseInt(item.projectUnitsCount) > 1) && item.configuration != null) {

                    String projectsText = "in " + item.projectUnitsCount + " Projects Including \n" + item.configuration.projectName;

                    SpannableString spanString = new SpannableString(projectsText);
                    spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 2, projectsText.indexOf(" Including"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    spanString.setSpan(new StyleSpan(semiboldTypeface.getStyle()), 2, projectsText.indexOf("Including"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.projectsCountView.setText(spanString);

                } else {
                    bindProjectsCount(holder, item);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            bindProjectsCount(holder, item);
        }

        // The name is set last and is not affected by the projects-line branches above.
        holder.nameView.setText(ScreenTracker.toDisplayName(companyName));
    }

    /**
     * A valid BHK with a valid price shows "N BHK ", the "starting at" label and the price.
     * Without a price it hides that label and shows the property type name looked up by id.
     */
    private void bindBhkDetails(PartnerViewHolder holder, Configuration2 configuration) {
        if (!isValidValue(configuration.bhk)) {
            bindUnitsDetails(holder, configuration);
            return;
        }
        if (isValidValue(configuration.minPrice)) {
            holder.bhkView.setText(configuration.bhk + " BHK ");
            holder.startingAtView.setVisibility(View.VISIBLE);
            holder.priceView.setText(formatPrice(configuration.minPrice));
        } else {
            holder.startingAtView.setVisibility(View.GONE);
            holder.bhkView.setText(configuration.bhk + " BHK ");
            holder.propertyTypeView.setText(AppConstants.PROPERTY_TYPE_NAMES_BY_ID.get(configuration.propertyType));
        }
    }

    /**
     * Used for property type 3 and whenever the BHK value is invalid. Without a valid price the
     * line reads "Units available".
     */
    private void bindUnitsDetails(PartnerViewHolder holder, Configuration2 configuration) {
        if (isValidValue(configuration.minPrice)) {
            holder.startingAtView.setVisibility(View.VISIBLE);
            holder.bhkView.setText("Units ");
            holder.priceView.setText(formatPrice(configuration.minPrice));
        } else {
            holder.startingAtView.setVisibility(View.GONE);
            holder.bhkView.setText("Units available");
        }
    }

    private void bindProjectsCount(PartnerViewHolder holder, Advertiser item) {
        if (item.configuration != null) {

            String projectsText = "in " + item.configuration.projectName;

            holder.projectsCountView.setText(projectsText);
        }
    }

    /**
     * Only prefixes the rupee symbol string and a space; the price string itself is not
     * reformatted.
     */
    private String formatPrice(String minPrice) {
        return activity.getString(R.string.rupee_symbol) + " " + minPrice;
    }

    /**
     * An empty URL shows the initials straight away without starting a Glide request. Otherwise
     * the logo is shown first and the listener corrects visibility once the load completes.
     */
    private void loadLogo(String logoUrl, ImageView logoView, TextView fallbackView, String fallbackText) {
        if (ScreenTracker.isEmptyString(logoUrl)) {
            logoView.setVisibility(View.GONE);
            fallbackView.setVisibility(View.VISIBLE);
            fallbackView.setText(fallbackText);
            return;
        }
        logoView.setVisibility(View.VISIBLE);
        fallbackView.setVisibility(View.GONE);
        GlideRequestManagers.fromActivity(activity)
                .load(logoUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (logoView != null && fallbackView != null) {
                            logoView.setVisibility(View.VISIBLE);
                            fallbackView.setVisibility(View.GONE);
                        }
                        // Returning false lets Glide put the loaded drawable into logoView.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed( @Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (logoView != null && fallbackView != null) {
                            logoView.setVisibility(View.GONE);
                            fallbackView.setVisibility(View.VISIBLE);
                            fallbackView.setText(fallbackText);
                        }
                        // Returning true tells Glide the failure is handled, so it does not apply
                        // its own error handling to the target; the initials view is shown
                        // instead.
                        return true;
                    }
                })
                .into(logoView);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = createItemView(container);
        // Gives the view-all button the adapter's no-op listener. bindItemAt then replaces it,
        // unless binding returns early for a missing partner.
        itemView.findViewById(R.id.tv_view_all_projects).setOnClickListener(this);
        bindItemAt(position, itemView);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is always the inflated view returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Treats as missing any value that is empty, exactly "0" or contains "Request". For example
     * "0" and "On Request" both fail, while "2" passes.
     */
    public boolean isValidValue(String val) {
        if (TextUtils.isEmpty(val) || "0".equals(val) || val.contains("Request")) {
            return false;
        } else {
            return true;
        }

    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces every page to be destroyed and recreated on notifyDataSetChanged, so updated
        // partners are rebound.
        return POSITION_NONE;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public interface TopChannelPartnerListener {

        void onCardClicked(int position, Advertiser advertiser);

        void onCallClicked(int position, Advertiser advertiser);
    }

    public void updatePartners(List<Advertiser> list) {
        // The list reference is stored as is, not copied; later changes to it by the caller are
        // seen on the next rebind.
        this.partners = list;
        notifyDataSetChanged();
    }

}
