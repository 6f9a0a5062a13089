/*
 * Renders one property-configuration row: its label, a bold style and a tick when its id matches
 * the selected id, and, for sub-type rows, a click that posts a ConfigurationEvent. Labels
 * containing '(' may be rebuilt by formatConfigLabel. It takes the part before the first '(',
 * optionally scales that number by the area multiplier, and inserts an area unit name chosen by
 * selectedPosition. The three-argument bind passes multiplier 0 and index -1, which leaves the
 * number unscaled and adds no unit.
 */
package com.valrilix.app.xid_revamp.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout;
import com.valrilix.app.clickstreamsdk.helper.SectionType;
import com.valrilix.app.extensions.BooleanExtensionsKt;
import com.valrilix.app.extensions.StringExtensionsKt;
import com.valrilix.app.constants.ListingParamKeys;
import com.valrilix.app.xid_revamp.event.ConfigurationEvent;
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel;
import com.valrilix.app.xid_revamp.xidutils.PropConfigItemType;
import com.valrilix.app.xid_revamp.xidutils.XidConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class PropertyConfigViewHolder extends RecyclerView.ViewHolder {


    private TextView labelView;

    private NNLinearLayout configLayout;

    private ImageView tickIcon;
    private View rootView;

    public PropertyConfigViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        labelView = itemView.findViewById(R.id.label);
        tickIcon = itemView.findViewById(R.id.ic_tick);
        // configLayout stays null when the layout has no ll_config view, and every later use
        // checks for that.
        if (itemView.findViewById(R.id.ll_config) != null)
            configLayout = itemView.findViewById(R.id.ll_config);
    }

    // Scales the numeric part by the multiplier (when non-zero) and appends the unit name and the remaining text.
    private String formatConfigLabel(String value, String suffix, double multiplier, int unitIndex) {
        if (multiplier != 0d) {
            if (!BooleanExtensionsKt.isNullOrFalse(value != null ? Boolean.valueOf(StringsKt.contains(value, ",", false)) : null)) {
                String plainValue = value != null ? StringsKt.replace(value, ",", "", false) : null;
                // Commas are removed before parsing: "1,200" times 0.5 gives 600.00, which
                // toNumberFormatting then formats; setScale with DOWN truncates rather than
                // rounds.
                String scaledValue = plainValue != null ? BigDecimal.valueOf(Double.parseDouble(plainValue)).multiply(BigDecimal.valueOf(multiplier)).setScale(2, RoundingMode.DOWN).toString() : null;
                value = scaledValue != null ? StringExtensionsKt.toNumberFormatting(scaledValue) : null;
            } else if (value != null) {
                // The value must parse as a double, or Double.parseDouble throws
                // NumberFormatException; "850" times 10.764 gives 9149.4000, cut to "9149.40".
                value = BigDecimal.valueOf(Double.parseDouble(value)).multiply(BigDecimal.valueOf(multiplier)).setScale(2, RoundingMode.DOWN).toString();
            } else {
                value = null;
            }
        }
        // A negative unitIndex, as passed by the three-argument bind, adds no unit name; the closing
        // bracket is expected to come from the suffix.
        if (unitIndex < 0) {
            return value + "(" + suffix;
        }
        // unitIndex must be a valid position in getAreaUnitNames, or get throws; the unit name
        // goes between the number and the opening bracket.
        return value + " " + XidConstants.Companion.getAreaUnitNames().get(unitIndex) + " (" + suffix;
    }

    public void bind(final XidPropertyConfigurationModel model, String selectedConfigId, SectionType sectionName) {
        bind(model, selectedConfigId, sectionName, 0d, -1);
    }

    public final void bind(final XidPropertyConfigurationModel model, String selectedConfigId, SectionType sectionName, double area, int selectedPosition) {
        String configLabel = model != null ? model.getConfigLabel() : null;

        // Kotlin's nullable equals treats two nulls as equal, so with no selection a row without a
        // config id is drawn as selected.
        if (StringsKt.equals(selectedConfigId, model != null ? model.getConfigId() : null, false)) {
            labelView.setTextAppearance(rootView != null ? rootView.getContext() : null, R.style.bold_label_header);
            if (tickIcon != null) tickIcon.setVisibility(View.VISIBLE);
        } else {
            labelView.setTextAppearance(rootView != null ? rootView.getContext() : null, R.style.semibold_label);
            if (tickIcon != null) tickIcon.setVisibility(View.INVISIBLE);
        }

        if (BooleanExtensionsKt.isTrue((model != null && model.getConfigLabel() != null) ? Boolean.valueOf(StringsKt.contains(model.getConfigLabel(), '(', false)) : null)) {

            // For labels with '-', everything after the first '(' becomes the suffix, and only the
            // part before it can be scaled; "1200 (50 L - 60 L)" through the three-argument bind
            // keeps "1200 " unscaled and rejoins it as "1200 (50 L - 60 L)".
            if (!BooleanExtensionsKt.isNullOrFalse(model != null && model.getConfigLabel() != null ? Boolean.valueOf(StringsKt.contains(model.getConfigLabel(), "-", false)) : null)) {

                List<String> areaUnits = model != null && model.getConfigLabel() != null ? StringsKt.split(model.getConfigLabel(), new String[]{"("}, false, 0) : null;
                String areaKey = areaUnits != null ? areaUnits.get(0) : null;
                String price = (areaUnits != null ? areaUnits.get(1) : null) != null ? areaUnits.get(1) : "";
                configLabel = formatConfigLabel(areaKey, price, area, selectedPosition);
            } else {
                // Labels without '-' are rebuilt only when the model asks for it and the label
                // contains ':', and the colon is stripped from the suffix, so "3 BHK (Price: 50
                // L)" becomes "3 BHK (Price 50 L)"; any other label is shown unchanged.
                if (model != null && model.getShouldUpdateText()) {

                    if (!BooleanExtensionsKt.isNullOrFalse(model != null && model.getConfigLabel() != null ? Boolean.valueOf(StringsKt.contains(model.getConfigLabel(), ":", false)) : null)) {

                        List<String> areaUnits = model != null && model.getConfigLabel() != null ? StringsKt.split(model.getConfigLabel(), new String[]{"("}, false, 0) : null;

                        String areaKey = areaUnits != null ? areaUnits.get(0) : null;
                        String price = areaUnits != null && areaUnits.get(1) != null ? StringsKt.replace(areaUnits.get(1), ":", "", false) : null;
                        configLabel = formatConfigLabel(areaKey, price, area, selectedPosition);

                    }
                }
            }
        }
        // configLabel holds the rebuilt text when one of the branches above ran, and otherwise the
        // model's label as given.
        labelView.setText(configLabel);

        // Only sub-type rows are clickable and tagged for clickstream; other view types just show
        // the label.
        if (getItemViewType() == PropConfigItemType.SUB_TYPE.getValue()) {
            if (configLayout != null)
                configLayout.setOnClickListener(view -> {
                    // Reads the model, selection and section captured at bind time; sectionName
                    // must be non-null here because its section name is read on click.
                    ConfigurationEvent event = new ConfigurationEvent(model != null ? model.getConfigId() : null, selectedConfigId, sectionName.getSectionName().getName(), null, null);
                    event.setSelectedId(model != null ? model.getTag() : null);
                    event.setPropertyConfig(model != null ? model.getState() : null);
                    event.post();
                });
            if (configLayout != null) configLayout.setIdentifier(sectionName.getSectionName());
            if (configLayout != null)
                configLayout.setCustomData(kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to(ListingParamKeys.Companion.getNewSelectionKey(), configLabel)));
        }
    }
}
