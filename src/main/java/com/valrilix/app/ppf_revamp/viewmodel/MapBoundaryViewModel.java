/*
 * Supplies a map screen with locality boundaries and nearby-place rows, both fetched through one
 * PpfRepository. The constructor subscribes to the repository's response LiveData, and that single
 * observer sorts each response by type. Place data is mapped to UI rows, and boundary data is
 * published as it comes. fetchBoundaries starts a boundary request whose answer arrives through
 * that same observer.
 */
package com.valrilix.app.ppf_revamp.viewmodel;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.Boundary;
import com.valrilix.app.model.MapBoundaryModel;
import com.valrilix.app.ppf_revamp.model.PpfDataResponse;
import com.valrilix.app.ppf_revamp.model.uimodels.NearbyPlaceUiModel;
import com.valrilix.app.ppf_revamp.repo.PpfRepository;
import com.valrilix.app.ppf_revamp.uimappers.ListingUiMapper;

import java.util.ArrayList;

@StabilityInferred(parameters = 0)
public final class MapBoundaryViewModel extends AndroidViewModel {
    /**
     * Declared as MutableLiveData but created as MediatorLiveData; only setValue is used on it
     * here.
     */
    private MutableLiveData<ArrayList<Boundary>> boundaries = new MediatorLiveData<>();
    private final PpfRepository repository = new PpfRepository();
    /**
     * Gathers every batch of mapped rows, while rowsLiveData carries only the latest batch.
     */
    private final ArrayList<NearbyPlaceUiModel> rows = new ArrayList<>();
    private MutableLiveData<ArrayList<NearbyPlaceUiModel>> rowsLiveData = new MediatorLiveData<>();
    private final ListingUiMapper responseMapper = new ListingUiMapper();

    public MapBoundaryViewModel(Application application) {
        super(application);
        // observeForever has no lifecycle owner, so this observer stays registered until it is
        // removed, whatever any screen's lifecycle does. Because it calls setValue, responses must
        // arrive on the main thread.
        this.repository.getResponseLiveData().observeForever(new Observer<ApiBaseResponse>() {
            @Override
            public final void onChanged(ApiBaseResponse response) {
                // Any response that is neither of these two types is ignored.
                if (response instanceof PpfDataResponse) {
                    ArrayList<NearbyPlaceUiModel> list = MapBoundaryViewModel.getResponseMapper(MapBoundaryViewModel.this).toUiModels((PpfDataResponse) response);
                    MapBoundaryViewModel.this.getRows().addAll(list);
                    // Rows are appended to the accumulated list before the batch is published, so
                    // an observer that reads getRows() already sees them.
                    MapBoundaryViewModel.this.getRowsLiveData().setValue(list);
                } else if (response instanceof MapBoundaryModel) {
                    MapBoundaryViewModel.this.getBoundaries().setValue((ArrayList) ((MapBoundaryModel) response).getBoundary());
                }
            }
        });
    }

    public final void fetchBoundaries(String localityId) {
        // Builds the locality boundary URL by appending the id directly after the parameter
        // constant, with no encoding of localityId.
        String boundaryUrl = ApiUrls.getLocalityBoundaryUrl() + AppConstants.LOCALITY_ID_PARAM + localityId;
        PpfRepository ppfRepository = this.repository;
        if (ppfRepository != null) {
            // Only the URL and response class differ from the repository's defaults, which are
            // passed here as they stand.
            ppfRepository.fetchData(boundaryUrl, MapBoundaryModel.class, "PPF_TAGGING_REQUEST", null, false, com.valrilix.app.xid_revamp.xidutils.DataSourceType.NETWORK, 2001);
        }
    }

    // Static accessor used by the response observer.
    public static final ListingUiMapper getResponseMapper(MapBoundaryViewModel viewModel) {
        return viewModel.responseMapper;
    }

    public final MutableLiveData<ArrayList<Boundary>> getBoundaries() {
        return this.boundaries;
    }

    public final ArrayList<NearbyPlaceUiModel> getRows() {
        return this.rows;
    }

    public final MutableLiveData<ArrayList<NearbyPlaceUiModel>> getRowsLiveData() {
        return this.rowsLiveData;
    }
}
