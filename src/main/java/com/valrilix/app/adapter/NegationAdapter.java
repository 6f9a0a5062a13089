/*
 * Lists negation rows for search results in one of two modes, fixed at construction. In
 * multi-selection mode each row is a checkbox whose state is written back to its
 * SrpNegationRowModel. In single-selection mode each row is a tappable hide entry. getItemViewType
 * returns a layout id, which onCreateViewHolder inflates directly. Checkbox changes keep a running
 * selectedCount and report through NegationRowListener whether any row is selected, which row
 * changed and the select-all or clear label. A tap on a hide row passes the row and its type.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.model.SrpNegationModel;
import com.valrilix.app.model.SrpNegationRowModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

public class NegationAdapter extends RecyclerView.Adapter<NegationAdapter.NegationViewHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private final Context context;
    private final SrpNegationModel negationModel;
    private final boolean multiSelection;
    private NegationRowListener listener;
    /**
     * Changed by +1 or -1 on each checkbox event; it starts at 0 whatever the models' checked
     * flags are.
     */
    private int selectedCount = 0;

    public NegationAdapter(Context context, SrpNegationModel srpNegationModel, boolean isMulti, NegationRowListener listener) {
        this.context = context;
        negationModel = srpNegationModel;
        multiSelection = isMulti;
        this.listener = listener;
    }

    private String getSelectAllLabel() {
        // When every row is selected the label is the clear text, otherwise select all; for
        // example 4 rows with 4 selected gives clear, with 3 gives select all.
        return negationModel.srpNegationRowModels.size() - selectedCount == 0 ? context.getString(R.string.text_clear) : context.getString(R.string.text_select_all);
    }

    private void bindCheckboxRow(NegationViewHolder holder, final SrpNegationRowModel srpNegationRowModel, int position) {
        holder.checkBox.setTag(position);
        // The listener is detached while the model's state is applied, so binding does not fire
        // onCheckedChanged or change selectedCount; it is attached again afterwards.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (null != srpNegationRowModel) {
            holder.checkBox.setChecked(srpNegationRowModel.checked);
            holder.checkBox.setText(srpNegationRowModel.string);
        }
        holder.checkBox.setOnCheckedChangeListener(NegationAdapter.this);
    }

    private void bindHideRow(NegationViewHolder holder, String name, int position) {
        SrpNegationRowModel srpNegationRowModel = negationModel.srpNegationRowModels.get(position);
        Spanned spanned;
        int resId, string, drawableId;
        // row type 1 hides by dealer, 2 by project, anything else a single property
        if (srpNegationRowModel.type == 1) {
            resId = R.string.text_hide_property_by;
            string = R.string.hide_dealer_text;
            drawableId = R.drawable.ic_hide_dealer;
        } else if (srpNegationRowModel.type == 2) {
            resId = R.string.text_hide_property_in;
            string = R.string.hide_project_text;
            drawableId = R.drawable.ic_hide_project;
        } else {
            resId = R.string.text_hide_property;
            string = R.string.hide_property_text;
            drawableId = R.drawable.ic_hide_property;
        }

        // The name is wrapped as "( name )", and the colour span covers exactly that many
        // characters at the end of the result. This relies on the format string ending with its
        // argument; for example "( ABC )" is 7 characters, so the last 7 are coloured.
        String brokerName = "( " + name + " )";
        String result = context.getString(resId, brokerName);
        String subheading = context.getString(string);

        spanned = new SpannableStringBuilder(result);

        // Type 3 takes the single-property strings above and shows plain, uncoloured text.
        if (srpNegationRowModel.type == 3) {
            holder.textView.setText(result);
        } else {
            ((SpannableStringBuilder) spanned).setSpan(
                    new ForegroundColorSpan(AppUtils.getColor(R.color.darkgrey)), result.length() - brokerName.length(), result.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.textView.setText(spanned);
        }

        holder.textView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        holder.hideProjectLayout.setOnClickListener(this);
        // onClick reads the row position from this tag.
        holder.hideProjectLayout.setTag(position);
        holder.subheading.setText(subheading);

        // The last row hides its divider, and every other row shows it again, since holders are
        // reused.
        if (getItemCount() - 1 == position) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBindViewHolder(NegationViewHolder holder, int position) {
        if (null != holder) {
            // This assumes the row list is non-empty here, because getItemCount is 0 when it is
            // null or empty.
            final SrpNegationRowModel srpNegationRowModel = negationModel.srpNegationRowModels.get(position);

            if (multiSelection)
                bindCheckboxRow(holder, srpNegationRowModel, position);
            else
                bindHideRow(holder, srpNegationRowModel.string, position);
        }
    }

    @Override
    public NegationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType carries the layout resource id from getItemViewType.
        View itemView = LayoutInflater.from(context).inflate(viewType, parent, false);
        return new NegationViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(NegationViewHolder holder) {
        super.onViewRecycled(holder);
        // Detaching the listener means a reused checkbox can't report state changes that belong to
        // its previous row.
        holder.checkBox.setOnCheckedChangeListener(null);
    }

    @Override
    public int getItemCount() {
        return (null != negationModel.srpNegationRowModels && !AppUtils2.isEmpty(negationModel.srpNegationRowModels)) ? negationModel.srpNegationRowModels.size() : 0;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The count is updated before the listener runs, so onSelectionChanged and the label see
        // the new total.
        selectedCount += isChecked ? 1 : -1;
        int tag = (int) buttonView.getTag();

        SrpNegationRowModel srpNegationRowModel = negationModel.srpNegationRowModels.get(tag);

        if (null != srpNegationRowModel) {
            srpNegationRowModel.checked = isChecked;
        }

        if (null != listener) {
            listener.onSelectionChanged(selectedCount > 0);
            listener.onItemChecked(isChecked, srpNegationRowModel);
            listener.setSelectAllText(getSelectAllLabel());
        }
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            int position = (int) v.getTag();
            SrpNegationRowModel srpNegationRowModel = negationModel.srpNegationRowModels.get(position);
            listener.onItemClicked(srpNegationRowModel, srpNegationRowModel.type);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, because the mode is fixed per adapter.
        return multiSelection ? R.layout.layout_srp_negation_multi_selection : R.layout.layout_srp_negation_single_selection;
    }

    public interface NegationRowListener {
        void setSelectAllText(String selectAllText);

        void onItemChecked(boolean checked, SrpNegationRowModel srpNegationRowModel);

        void onSelectionChanged(boolean showResults);

        void onItemClicked(SrpNegationRowModel srpNegationRowModel, int type);
    }


    class NegationViewHolder extends RecyclerView.ViewHolder {

        LinearLayout hideProjectLayout;
        TextView textView;
        TextView subheading;
        CheckBox checkBox;
        View divider;

        NegationViewHolder(View itemView) {
            super(itemView);
            hideProjectLayout = itemView.findViewById(R.id.hide_project);
            textView = itemView.findViewById(R.id.textView);
            subheading = itemView.findViewById(R.id.subheading);
            checkBox = itemView.findViewById(R.id.checkBox);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
