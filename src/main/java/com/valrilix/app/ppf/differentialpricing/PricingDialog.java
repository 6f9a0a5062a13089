/*
 * Decides and shows the dialog to display before posting a property. checkBalance parses the
 * available, post and boost quantities and picks one of three dialogs: a pricing-plan list when
 * the balance covers post plus boost, a boost breakdown when it falls short and boosting is
 * requested, or a charge notice otherwise. The dialogs take their text from the PricingResponse,
 * and their buttons report back through PricingDialogCallback. The static showPricingPlans shows
 * the same plan list for viewing only, with just an OK button.
 */
package com.valrilix.app.ppf.differentialpricing;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;

import java.util.ArrayList;
import java.util.List;

public class PricingDialog {

    private final Activity activity;
    /**
     * Kept as strings and parsed with Float.parseFloat only in checkBalance, so a null value
     * throws NullPointerException there and a non-numeric one throws NumberFormatException.
     */
    private final String remainingQuantity, postQuantity, boostQuantity;
    private final PricingResponse response;
    private final PricingDialogCallback callback;

    public PricingDialog(Activity activity, String available, String postQuantity, String boostQuantity,
                         PricingResponse pricingResponse, PricingDialogCallback callback) {
        this.activity = activity;
        this.remainingQuantity = available;
        this.postQuantity = postQuantity;
        this.boostQuantity = boostQuantity;
        this.response = pricingResponse;
        this.callback = callback;
    }

    private CharSequence buildWarningMessage() {
        final String warningMsg = "You do not have enough listings in the chosen Subscription pack.";
        final String contactMsg = "Please choose another pack or Call 18000000000";
        Spannable preMsg = new SpannableString(warningMsg);
        // Opaque red, spanning only the warning sentence.
        preMsg.setSpan(new ForegroundColorSpan(Color.RED), 0, warningMsg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // TextUtils.concat keeps the red span, which a plain String join would drop; the contact
        // line follows after a blank line.
        return TextUtils.concat(preMsg, "\n\n", contactMsg);
    }

    /**
     * Returns without showing anything if the activity is null or finishing, or if there are no
     * plans. Unlike showPricingPlansDialog, it has no description header and no callback.
     */
    public static void showPricingPlans(final Activity activity, List<PricingResponse.RuleSet> pricingPlan, final String title) {
        if (activity == null || activity.isFinishing() || pricingPlan == null || pricingPlan.size() <= 0) return;

        AlertDialog.Builder builder;
        PricingPlanAdapter dialogAdapter;
        builder = new AlertDialog.Builder(activity);
        dialogAdapter = new PricingPlanAdapter(pricingPlan);
        View view = activity.getLayoutInflater().inflate(R.layout.differential_pricing_plan_layout, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
        titleView.setText(title);
        RecyclerView mDealsView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mDealsView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mDealsView.setAdapter(dialogAdapter);
        builder.setView(view);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void showPostingDialog() {
        // The response's consumeMessage becomes the dialog title. If ruleSets is null or empty, no
        // dialog appears and onPostClicked is never reached.
        showPricingPlansDialog(activity,response.getRuleSets(),response.getConsumeMessage());
    }

    private void showBoostDialog() {
        List<CharSequence> list = new ArrayList<>();

        SpannableString post = new SpannableString("For Posting: ");
        post.setSpan(new StyleSpan(Typeface.BOLD), 0, post.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // With postQuantity "2", boostQuantity "1" and consumption description "Flat", the two
        // rows read "For Posting: 2 Listings (Flat )" and "For Boosting: 1 Listings", each label
        // in bold.
        list.add(TextUtils.concat(post, String.valueOf(postQuantity), " Listings (", response.getConsumption().getDescription(), " )"));

        SpannableString boost = new SpannableString("For Boosting: ");
        boost.setSpan(new StyleSpan(Typeface.BOLD), 0, boost.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        list.add(TextUtils.concat(boost, String.valueOf(boostQuantity), " Listings"));

        AlertDialog.Builder builder;
        ArrayAdapter<CharSequence> dialogAdapter;
        builder = new AlertDialog.Builder(activity);
        dialogAdapter = new ArrayAdapter<CharSequence>(activity, android.R.layout.simple_list_item_1) {

            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // The row view from the superclass, possibly recycled, gets its text size set to
                // 14dip each time it is bound.
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                return view;
            }

        };
        dialogAdapter.addAll(list);

        View view = activity.getLayoutInflater().inflate(R.layout.listing_pack_error_with_boost_layout, null);
        ListView lv_listing_consumptions = (ListView) view.findViewById(R.id.lv_listing_consumptions);
        lv_listing_consumptions.setAdapter(dialogAdapter);

        TextView tv_note = (TextView) view.findViewById(R.id.tv_note);
        tv_note.setText(buildWarningMessage());

        builder.setView(view);
        builder.setPositiveButton(R.string.change_listing_pack, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A tap on change-pack is ignored while the activity is finishing, so the callback
                // is not called.
                if (activity == null || activity.isFinishing()) return;
                dialog.dismiss();
                callback.onChangePackClicked();
            }
        });

        builder.setNegativeButton(R.string.Call, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.onCallClicked();
            }
        });

        builder.create().show();
    }

    private void showChargeDialog() {
        // getQuantity falls back to "1" when the server omits the quantity, so this line reads
        // "charged 1 listings" in that case.
        String chargeText = "You will be charged " + response.getConsumption().getQuantity() + " listings to post this property..\n\n";

        CharSequence message = TextUtils.concat(chargeText, buildWarningMessage());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);

        builder.setPositiveButton(R.string.change_listing_pack, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (activity == null || activity.isFinishing()) return;
                dialog.dismiss();
                callback.onChangePackClicked();
            }
        });

        builder.setNegativeButton(R.string.Call, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.onCallClicked();
            }
        });

        AlertDialog dialog = builder.create();
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        // The 14dip size applies only if the message view is found on the created dialog;
        // otherwise the default size stays.
        if (textView != null) textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        dialog.show();
    }

    public void showPricingPlansDialog(Activity activity, List<PricingResponse.RuleSet> pricingPlan, final String title) {
        if (activity == null || activity.isFinishing() || pricingPlan == null || pricingPlan.size() <= 0) return;

        AlertDialog.Builder builder;
        PricingPlanAdapter dialogAdapter;
        builder = new AlertDialog.Builder(activity);
        dialogAdapter = new PricingPlanAdapter(pricingPlan);
        View view = activity.getLayoutInflater().inflate(R.layout.differential_pricing_plan_layout, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
        titleView.setText(title);
        TextView plan_title = (TextView) view.findViewById(R.id.tv_pricing_plan_title);
        // Adds the plan-description header that the static variant leaves hidden.
        plan_title.setText(R.string.pricing_plan_desc);
        plan_title.setVisibility(View.VISIBLE);
        RecyclerView pricingPlanView = (RecyclerView) view.findViewById(R.id.recyclerview);
        pricingPlanView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        pricingPlanView.setAdapter(dialogAdapter);
        builder.setView(view)
                .setPositiveButton(R.string.caps_post_property, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        callback.onPostClicked();
                    }
                })
                .setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Required = post + boost, compared with available. Available 3, post 2, boost 2 gives 4 > 3
     * with boost above 0, so the boost dialog shows. Available 1, post 2, boost 0 gives the charge
     * dialog. Available 3, post 2, boost 0 shows the plans. An exact match counts as enough.
     */
    public void checkBalance() {
        if (activity == null || activity.isFinishing()) return;

        float postPropertyQuantity, boostedPropertyQuantity, required_listing_count, available_listing_count;
        postPropertyQuantity = Float.parseFloat(postQuantity);
        boostedPropertyQuantity = Float.parseFloat(boostQuantity);

        required_listing_count = postPropertyQuantity + boostedPropertyQuantity;
        available_listing_count = Float.parseFloat(remainingQuantity);

        if (available_listing_count < required_listing_count) {
            if (Float.parseFloat(boostQuantity) > 0) {
                showBoostDialog();
            } else {
                showChargeDialog();
            }
        } else {
            showPostingDialog();
        }

    }

    // callback Interface

    public interface PricingDialogCallback {

        /**
         * Each method handles one button action from the dialogs: post from the plan list, and
         * call or change-pack from the shortfall dialogs.
         */
        void onPostClicked();
        void onCallClicked();
        void onChangePackClicked();

    }

}
