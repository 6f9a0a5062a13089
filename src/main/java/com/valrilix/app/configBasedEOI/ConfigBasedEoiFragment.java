/*
 * Builds its whole layout in code and runs a three-step cascade: choosing a property type fills
 * the phase list with that type's phases, and choosing a phase fills the advertiser list with that
 * phase's slots. The same two listener methods serve the user's taps and the automatic first
 * selection made while the view is created, so each step resets the one below it. The submit
 * button passes the host a copy of the advertiser adapter's current selection. The host callback
 * lives only in a field, so after a re-creation it returns only through onAttach.
 */
package com.valrilix.app.configBasedEOI;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.configBasedEOI.configSlotModel.AdvertiserSlot;
import com.valrilix.app.configBasedEOI.configSlotModel.ConfigSlotPhases;
import com.valrilix.app.configBasedEOI.configSlotModel.PossessionPhase;
import com.valrilix.app.configBasedEOI.configSlotModel.PropertyTypeGroup;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.model.PageIdentifierModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The project EOI layer for projects that sell by configuration slots: the user picks a property
 * type, then a possession phase, then one advertiser (call) or several (other EOI types) of that
 * phase's slots, and the choice goes back to the host through {@link ConfigBasedEoiCallback}.
 */
public class ConfigBasedEoiFragment extends Fragment implements
        PropertyTypeAdapter.PropertyTypeListener, PossessionPhaseAdapter.PossessionPhaseListener {

    private static final String KEY_EOI_DATA = "KEY_EOI_DATA";
    private static final String KEY_PAGE_IDENTIFIER_MODEL = "KEY_PAGE_IDENTIFIER_MODEL";

    private ConfigBasedEoiCallback callback;
    private EOINPData eoiData;
    private final ArrayList<AdvertiserSlot> selectedAdvertisers = new ArrayList<>();
    private PossessionPhaseAdapter phaseAdapter;
    private AdvertiserAdapter advertiserAdapter;

    public interface ConfigBasedEoiCallback {
        void onConfigSlotAdvertisersSelected(EOINPData eoinpData, ArrayList<AdvertiserSlot> selectedAdvertisers);
    }

    /**
     * The callback cannot go into the bundle, so it is kept in a field, while the data and page
     * model travel as serializable arguments and so outlive a re-creation of the fragment.
     */
    public static ConfigBasedEoiFragment newInstance(ConfigBasedEoiCallback callback, EOINPData eoiData,
                                                     PageIdentifierModel pageIdentifierModel) {
        ConfigBasedEoiFragment fragment = new ConfigBasedEoiFragment();
        fragment.callback = callback;
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_EOI_DATA, eoiData);
        bundle.putSerializable(KEY_PAGE_IDENTIFIER_MODEL, pageIdentifierModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // After a re-creation the callback is the host activity again.
        if (callback == null && context instanceof ConfigBasedEoiCallback) {
            callback = (ConfigBasedEoiCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        if (getArguments() != null) {
            eoiData = (EOINPData) getArguments().getSerializable(KEY_EOI_DATA);
        }
        // With no data the type is 0, which is not 1, so the advertiser list is built in
        // multi-select mode.
        int eoiType = eoiData != null ? eoiData.getEOITYpe() : 0;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // Sixteen density-independent pixels turned into pixels and truncated: at density 2.75
        // that is 44 px on every side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView heading = new TextView(context);
        // The form heading wins over the project name; with neither, or with no data at all, the
        // heading stays empty.
        if (eoiData != null && eoiData.getEoiFormHeading() != null) {
            heading.setText(eoiData.getEoiFormHeading());
        } else if (eoiData != null && eoiData.getProjectName() != null) {
            heading.setText(eoiData.getProjectName());
        }
        root.addView(heading);

        RecyclerView typeList = new RecyclerView(context);
        typeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        PropertyTypeAdapter typeAdapter = new PropertyTypeAdapter();
        typeAdapter.setPropertyTypeListener(this);
        typeList.setAdapter(typeAdapter);
        root.addView(typeList);

        RecyclerView phaseList = new RecyclerView(context);
        phaseList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        phaseAdapter = new PossessionPhaseAdapter();
        phaseAdapter.setPhaseListener(this);
        phaseList.setAdapter(phaseAdapter);
        root.addView(phaseList);

        RecyclerView advertiserList = new RecyclerView(context);
        advertiserList.setLayoutManager(new LinearLayoutManager(context));
        // A call goes to one advertiser; the other EOI types may go to several.
        advertiserAdapter = new AdvertiserAdapter(context, eoiType != 1, selectedAdvertisers);
        advertiserList.setAdapter(advertiserAdapter);
        // Height 0 with weight 1 gives the advertiser list all the height left after the heading,
        // the two horizontal lists and the button, which keeps the button at the bottom.
        root.addView(advertiserList, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button submit = new Button(context);
        submit.setText(eoiData != null && eoiData.getEoiFormCtaText() != null
                ? eoiData.getEoiFormCtaText() : "Continue");
        submit.setOnClickListener(v -> {
            // Nothing happens without a callback or with no advertiser picked; the host gets a new
            // list, so later taps in the adapter do not change the list it already holds.
            if (callback != null && !advertiserAdapter.getSelectedAdvertisers().isEmpty()) {
                callback.onConfigSlotAdvertisersSelected(eoiData,
                        new ArrayList<>(advertiserAdapter.getSelectedAdvertisers()));
            }
        });
        root.addView(submit);

        // This must run after both adapters exist, because selecting the first type goes through
        // onPropertyTypeSelected and onPhaseSelected, which write into phaseAdapter and
        // advertiserAdapter; with no types all three lists stay empty.
        List<PropertyTypeGroup> types = null;
        if (eoiData != null && eoiData.getConfigSlotData() != null) {
            types = eoiData.getConfigSlotData().getPropertyTypes();
        }
        if (types != null && !types.isEmpty()) {
            typeAdapter.setPropertyTypes(types);
            // Row 0 shows as selected until the user taps another one.
            onPropertyTypeSelected(types.get(0), 0);
        }
        return root;
    }

    @Override
    public void onPropertyTypeSelected(PropertyTypeGroup slotPhases, int position) {
        // Phases of every configuration group of the type are joined in order, skipping null
        // groups and null phase lists: groups with 2 and 1 phases give a list of 3.
        List<PossessionPhase> phases = new ArrayList<>();
        if (slotPhases != null && slotPhases.getBhks() != null) {
            for (ConfigSlotPhases bhk : slotPhases.getBhks()) {
                if (bhk != null && bhk.getPhases() != null) {
                    phases.addAll(bhk.getPhases());
                }
            }
        }
        phaseAdapter.setPossessionPhases(phases);
        // With no phases a null phase is passed, so onPhaseSelected clears the advertiser list
        // rather than leaving the previous type's slots on screen.
        onPhaseSelected(phases.isEmpty() ? null : phases.get(0), 0);
    }

    @Override
    public void onPhaseSelected(PossessionPhase phase, int position) {
        // A null phase, or one without slots, becomes an empty list, so the adapter is always
        // handed a list.
        List<AdvertiserSlot> slots = phase != null && phase.getSlots() != null
                ? phase.getSlots() : new ArrayList<>();
        advertiserAdapter.setAdvertisers(slots);
    }
}
