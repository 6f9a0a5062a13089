/*
 * Shows a list of properties with a checkbox on each row, lets the user check some or all, and
 * hands the checked models to a SelectionListener. The models and title come from the arguments in
 * onCreate, where every checked flag is cleared so the list starts empty, like selectedModels.
 * SearchResultAdapter reports row changes through onItemSelected, onHasSelectionChanged and
 * setSelectAllLabel, while toggleSelectAll changes every row at once. Submitting or going back
 * pops the fragment off the back stack.
 */
package com.valrilix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.valrilix.app.R;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.nnBase.AdapterListener;
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager;
import com.valrilix.app.srp.ListItem;
import com.valrilix.app.srp.SearchResultAdapter;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class PropertySelectionBottomSheet extends Fragment implements View.OnClickListener,
        SearchResultAdapter.SelectionListener, AdapterListener {

    private static final String KEY_PROP_MODELS = "KEY_PROP_MODELS";
    private static final String KEY_TITLE = "KEY_TITLE";
    private View rootView;
    private TextView selectAllView;
    private ArrayList<PropertiesModel> propertyModels;
    private SearchResultAdapter propertyAdapter;
    private ArrayList<PropertiesModel> selectedModels;
    private Button submitButton;
    /**
     * Set by newInstance, or taken from the host activity in onCreate when that activity
     * implements the interface.
     */
    private SelectionListener selectionListener;

    private String sheetTitle;

    public interface SelectionListener {
        void onSelectionSubmitted(ArrayList<PropertiesModel> selectedModels);
    }

    public PropertySelectionBottomSheet() {
        // The list is created here so onItemSelected and toggleSelectAll can use it before any
        // other setup.
        selectedModels = new ArrayList<>();
    }

    /**
     * The listener receives this fragment's own list object, not a copy, and the fragment is then
     * popped at once.
     */
    private void submitSelection() {
        if (selectionListener != null) {
            selectionListener.onSelectionSubmitted(selectedModels);
        }
        getFragmentManager().popBackStackImmediate();
    }

    private void clearCheckedState() {
        // Needs propertyModels to be non-null; onCreate calls this only after loading it from the
        // arguments.
        for (PropertiesModel propertiesModel : propertyModels) {
            propertiesModel.setChecked(false);
        }
    }

    /**
     * The listener is held only in a field, not in the arguments; a fragment recreated by the
     * system takes its host activity as the listener instead (see onCreate).
     */
    public static PropertySelectionBottomSheet newInstance(ArrayList<PropertiesModel> propertiesModels
            , SelectionListener interactionListener, String title) {
        PropertySelectionBottomSheet fragment = new PropertySelectionBottomSheet();
        fragment.selectionListener = interactionListener;
        Bundle args = new Bundle();
        args.putSerializable(KEY_PROP_MODELS, propertiesModels);
        args.putSerializable(KEY_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    private void setAllChecked(boolean checked) {
        for (PropertiesModel propertiesModel : propertyModels) {
            propertiesModel.setChecked(checked);
        }
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_property);
        // The layout manager uses the application context from FacebookSdk instead of the
        // activity.
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(FacebookSdk.getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(),
                R.anim.layout_anim_slide_up);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutAnimation(controller);
        propertyAdapter = new SearchResultAdapter(getActivity(), this, "HiddenPropertyLayer");
        propertyAdapter.setSelectionListener(this);
        // An adapter is attached only when there is at least one model, so a null or empty list
        // leaves the RecyclerView without one.
        if (!AppUtils2.isEmpty(propertyModels)) {
            List<ListItem> items = new ArrayList<ListItem>();
            items.addAll(propertyModels);
            propertyAdapter.setItems(items);
            recyclerView.setAdapter(propertyAdapter);
        }
    }

    private void toggleSelectAll() {
        // The mode is chosen from the label text, compared without case: "Select All" checks every
        // row, and any other label clears them all.
        boolean all = "Select All".equalsIgnoreCase(selectAllView.getText().toString());
        if (all) {
            setAllChecked(true);
            selectAllView.setText(R.string.text_clear);
            // Example: with 5 models, selecting all leaves selectedModels holding those 5 and
            // enables submit; clearing empties the list and disables submit.
            selectedModels.clear();
            selectedModels.addAll(propertyModels);
        } else {
            setAllChecked(false);
            selectAllView.setText(R.string.text_select_all);
            selectedModels.clear();
        }
        for (PropertiesModel propertiesModel : propertyModels) {
            propertiesModel.setChecked(all);
        }
        // A full refresh redraws every row with its new checked flag.
        propertyAdapter.notifyDataSetChanged();
        submitButton.setEnabled(all);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSubmit:
                submitSelection();
                break;
            case R.id.textViewSelectAll:
                toggleSelectAll();
                break;
            case R.id.back:
                getFragmentManager().popBackStackImmediate();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            // The title is stored with putSerializable, so it is read back with getSerializable
            // and cast to String.
            propertyModels = (ArrayList<PropertiesModel>) arguments.getSerializable(KEY_PROP_MODELS);
            sheetTitle = (String) arguments.getSerializable(KEY_TITLE);
            clearCheckedState();
        }
        // A recreated fragment has no listener from newInstance, so it falls back to a host
        // activity that implements SelectionListener.
        if (selectionListener == null && getActivity() instanceof SelectionListener) {
            selectionListener = (SelectionListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_srp_property_bottom_sheet, container, false);
        submitButton = (Button) rootView.findViewById(R.id.buttonSubmit);
        selectAllView = (TextView) rootView.findViewById(R.id.textViewSelectAll);
        View viewBack = rootView.findViewById(R.id.back);
        TextView titleView = (TextView) rootView.findViewById(R.id.textViewBottomSheetTitle);
        submitButton.setOnClickListener(this);
        // The title must already be loaded in onCreate, which runs before this method.
        titleView.setText(sheetTitle);
        selectAllView.setOnClickListener(this);
        viewBack.setOnClickListener(this);
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onItemSelected(boolean isChecked, PropertiesModel propertiesModel) {
        // A check appends the model; an uncheck removes one matching entry, using PropertiesModel
        // equality.
        if (isChecked) {
            selectedModels.add(propertiesModel);
        } else {
            if (selectedModels.contains(propertiesModel)) {
                selectedModels.remove(propertiesModel);
            }
        }
    }

    @Override
    public void onSelectionCleared() {

    }

    @Override
    public void onHasSelectionChanged(boolean hasSelection) {
        // The adapter reports whether any row is checked, and submit is enabled only while one is.
        submitButton.setEnabled(hasSelection);
    }

    @Override
    public void setSelectAllLabel(String label) {
        // The adapter can change this label, and toggleSelectAll reads it on the next tap to
        // choose between selecting all and clearing.
        selectAllView.setText(label);
    }
}
