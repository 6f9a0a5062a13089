/*
 * Keeps the amenity items for a list screen: a source list of AmenityItem, a separate working list
 * of UI items, and LiveData that publishes the mapped source. setFields and
 * setDefaultSelectedItems only store the source, so refresh must follow before observers see
 * anything.
 */
package com.valrilix.app.ppf_revamp.viewmodel;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.valrilix.app.ppf_revamp.model.AmenityItem;
import com.valrilix.app.ppf_revamp.model.uimodels.AmenityUIModel;
import com.valrilix.app.ppf_revamp.uimappers.UiFeatureMapper;

import java.util.ArrayList;
import java.util.List;

@StabilityInferred(parameters = 0)
public final class PpfListViewModel extends AndroidViewModel {
    private List<AmenityItem> fields;
    /**
     * Working list, changed only through replaceItems; refresh neither reads nor writes it.
     */
    private ArrayList<AmenityUIModel> items = new ArrayList<>();
    private MutableLiveData<ArrayList<AmenityUIModel>> liveItems = new MediatorLiveData<>();
    private final UiFeatureMapper mapper = new UiFeatureMapper();

    public PpfListViewModel(Application application) {
        super(application);
    }

    /**
     * Clears and then copies, so the list object callers got from getItems stays the same while
     * its contents are swapped.
     */
    public final void replaceItems(ArrayList<AmenityUIModel> arrayList) {
        this.items.clear();
        this.items.addAll(arrayList);
    }

    public final MutableLiveData<ArrayList<AmenityUIModel>> getLiveItems() {
        return this.liveItems;
    }

    public final UiFeatureMapper getMapper() {
        return this.mapper;
    }

    public final ArrayList<AmenityUIModel> getItems() {
        return this.items;
    }

    public final void refresh() {
        // Maps the stored source afresh on every call; setValue must run on the main thread.
        this.liveItems.setValue(this.mapper.mapFeatures(this.fields));
    }

    public final void setFields(List<AmenityItem> fields) {
        this.fields = fields;
    }

    /**
     * Starts the list from the form field's amenities, whose selected flags are the preselection.
     */
    public final void setDefaultSelectedItems(List<AmenityItem> fields) {
        this.fields = fields;
    }
}
