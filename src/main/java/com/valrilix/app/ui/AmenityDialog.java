/*
 * Shows a dialog that lists furnishing entries, one inflated row per entry with a label and an
 * icon, plus an optional extra text line and a close button. The constructor sets up the window,
 * sets the content and then fills the rows from the list. Each entry is split on a colon into a
 * key and a value, and both are handed to AppConstants helpers to pick the row's text and icon.
 */
package com.valrilix.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.utils.AppUtils;

import java.util.ArrayList;

public class AmenityDialog extends Dialog {

    public AmenityDialog(Context context, ArrayList<String> featuresList, String transactionType, String otherFurnishingStr) {
        super(context);
        // Window features must be requested before content is added, so this has to come before
        // setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pd_layout_amenity_dialog);
        // Runs after setContentView because it looks up the row container inside the inflated
        // layout.
        populateFeatures(featuresList, transactionType);

        // Only a non-null, non-empty string makes the extra line visible and sets its text.
        if(!TextUtils.isEmpty(otherFurnishingStr)){
            TextView tvOtherFurnishing=findViewById(R.id.tv_other);
            tvOtherFurnishing.setVisibility(View.VISIBLE);
            tvOtherFurnishing.setText("Other Furnishing: "+otherFurnishingStr);
        }

        TextView tvHeading=findViewById(R.id.dialogHeading);
        tvHeading.setText("Furnishing ");

        findViewById(R.id.closeDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    private void populateFeatures(ArrayList<String> featuresList, String transactionType) {
        if (featuresList != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            for (int index = 0; index < featuresList.size(); index++) {
                // Each entry needs a key and a value around a colon. For example, "sofa:2" splits
                // into key "sofa" and value "2", and the value goes to getIntPref with default 0.
                String[] items = featuresList.get(index).split(":");
                View rowView = layoutInflater.inflate(R.layout.pd_tuple_amenity_dialog, null);
                ((TextView) rowView.findViewById(R.id.amenityLabel)).setText(AppConstants.getFurnishingLabel(items[0], transactionType, AppUtils.getIntPref(items[1], 0)));
                ((ImageView) rowView.findViewById(R.id.amenityDrawable)).setImageResource(AppConstants.getFurnishingIconRes(items[0]));
                ((ViewGroup) findViewById(R.id.amenityDialogParent)).addView(rowView, index);
            }
        }
    }
}
