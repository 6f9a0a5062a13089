/*
 * Shows a bottom sheet of negation rows through NegationAdapter, with two modes picked by
 * multiSelection. In single mode, a row click goes to the listener with its type and closes the
 * sheet. In multi mode, the sheet shows a title, a submit button and a select-all toggle, collects
 * checked rows from adapter callbacks, and sends them with the model's type on submit. Its
 * arguments live in fields set by newInstance, and the sheet relies on them being present when the
 * view is created.
 */
package com.valrilix.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valrilix.app.R;
import com.valrilix.app.adapter.NegationAdapter;
import com.valrilix.app.model.SrpNegationModel;
import com.valrilix.app.model.SrpNegationRowModel;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;

public class SrpBottomSheetFragment extends BottomSheetDialogFragment implements NegationAdapter.NegationRowListener, View.OnClickListener {

    private boolean multiSelection;
    private String title;
    private TextView selectAllView;
    /**
     * Filled and emptied only through onItemChecked callbacks from the adapter.
     */
    private ArrayList<SrpNegationRowModel> selectedRows = new ArrayList<>();
    private Context context;
    private SrpBottomSheetListener listener;
    private NegationAdapter adapter;
    private SrpNegationModel negationModel;
    private Button submitButton;

    /**
     * The arguments are kept in fields and not in a Bundle, so a fragment recreated by the system
     * has them null, and closes.
     */
    public static SrpBottomSheetFragment newInstance(Context context, SrpNegationModel negationModel,
                                                     boolean multiSelection, SrpBottomSheetListener listener,String title) {
        SrpBottomSheetFragment fragment = new SrpBottomSheetFragment();
        fragment.context = context;
        fragment.negationModel = negationModel;
        fragment.multiSelection = multiSelection;
        fragment.listener = listener;
        fragment.title = title;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_srp_bottom_sheet, container, false);
        // Recreated by the system, the sheet has none of the rows, screen and listener it was
        // opened with, so it closes; the results screen opens a fresh one when asked again.
        if (negationModel == null) {
            dismissAllowingStateLoss();
            return view;
        }

        // Views are looked up only when the model is present, so the dismissed path above never
        // touches them.
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewNegation);
        submitButton = view.findViewById(R.id.buttonSubmit);
        selectAllView = view.findViewById(R.id.textViewSelectAll);
        TextView textView = view.findViewById(R.id.textViewBottomSheetTitle);

        // The title, submit button and select-all text are made visible only here, in
        // multi-selection mode.
        if (multiSelection)
            configureTitleAndSubmit(recyclerView, submitButton, textView);

        setupRecyclerView(recyclerView);

        return view;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The adapter is kept in a field so toggleSelectAll can refresh it.
            recyclerView.setAdapter(adapter = new NegationAdapter(context, negationModel, multiSelection, this));
        }
    }

    /**
     * Multi mode also adds a 15dp left padding to the list.
     */
    private void configureTitleAndSubmit(RecyclerView recyclerViewNegation, View buttonSubmit, TextView textViewBottomSheetTitle) {
        recyclerViewNegation.setPadding((int) AppUtils2.dpToPx(context.getResources(), 15), 0, 0, 0);
        buttonSubmit.setVisibility(View.VISIBLE);
        buttonSubmit.setOnClickListener(this);
        textViewBottomSheetTitle.setVisibility(View.VISIBLE);
        textViewBottomSheetTitle.setText(title);
        selectAllView.setVisibility(View.VISIBLE);
        selectAllView.setOnClickListener(this);
    }

    @Override
    public void onItemChecked(boolean checked, SrpNegationRowModel srpNegationRowModel) {
        // Removal drops the first row equal to the given one.
        if (checked)
            selectedRows.add(srpNegationRowModel);
        else
            selectedRows.remove(srpNegationRowModel);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textViewSelectAll:
                toggleSelectAll();
                break;
            case R.id.buttonSubmit:
                submitSelection();

        }
    }

    /**
     * Chooses the new state from the label: "Select All" in any case checks every row and switches
     * the label to the clear text; any other label unchecks every row.
     */
    private void toggleSelectAll() {
        boolean state;
        if ("Select All".equalsIgnoreCase(selectAllView.getText().toString())) {
            state = true;
            selectAllView.setText(R.string.text_clear);
        } else {
            state = false;
            selectAllView.setText(R.string.text_select_all);
        }

        for (SrpNegationRowModel row : negationModel.srpNegationRowModels)
            row.checked = state;
        adapter.notifyDataSetChanged();
    }

    private void submitSelection() {
        // With no listener the selection is discarded, but the sheet still closes.
        if (listener != null) {
            listener.onSelectionSubmitted(selectedRows, negationModel.type);
        }
        dismiss();
    }

    @Override
    public void onItemClicked(SrpNegationRowModel srpNegationRowModel, int type) {
        // The sheet closes only when a listener is present.
        if (listener != null) {
            listener.onRowSelected(srpNegationRowModel, type);
            dismiss();
        }

    }


    /**
     * Lets the adapter set the select-all label.
     */
    @Override
    public void setSelectAllText(String text) {
        selectAllView.setText(text);
    }

    /**
     * Lets the adapter enable or disable submit as rows change.
     */
    @Override
    public void onSelectionChanged(boolean val) {
        submitButton.setEnabled(val);
    }

    /**
     * Implemented by the caller to receive either the submitted rows or a single clicked row, each
     * with a type.
     */
    public interface SrpBottomSheetListener {
        void onSelectionSubmitted(ArrayList<SrpNegationRowModel> selectedRows, int type);

        void onRowSelected(SrpNegationRowModel srpNegationRowModel, int type);
    }
}
