package com.valrilix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.adapter.ManageListingsAdapter;
import com.valrilix.app.dataManager.ApiManager;
import com.valrilix.app.interfaces.SrpListingListener;
import com.valrilix.app.managelistings.usecases.GetAllManageListingsUseCase;
import com.valrilix.app.managelistings.viewmodel.ManageListingsViewModel;
import com.valrilix.app.model.ListingSrpDetail;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.ReactScreenLauncher;

import java.util.Collections;

/**
 * The manage listings screen: the signed-in seller's listings, fetched by ManageListingsViewModel and shown
 * through ManageListingsAdapter, whose rows open extend, edit, boost, recall and delete. With React Native
 * enabled it hands its intent on to the React manage listings page instead.
 */
public class ManageListings extends AppCompatActivity implements SrpListingListener {

    /** The role of the signed-in account in its team ("subuser" for a sub-user); empty when not known. */
    private static String userRole = "";

    private ManageListingsViewModel viewModel;
    private ListView listView;
    private TextView messageView;

    public static String getUserRole() {
        return userRole;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.config.isReactNativeEnabled()) {
            ReactScreenLauncher.openManageListings(getIntent(), this);
            finish();
            return;
        }
        setContentView(R.layout.manage_listings);
        listView = findViewById(R.id.manage_listings_list);
        messageView = findViewById(R.id.manage_listings_message);
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new ManageListingsViewModel(getApplication(),
                        new GetAllManageListingsUseCase(ApiManager.INSTANCE));
            }
        }).get(ManageListingsViewModel.class);
        loadListings();
    }

    private void loadListings() {
        viewModel.getAllManageListings(1, "20", "ML", "", "", Collections.emptyList(), false, this);
    }

    @Override
    public void onSrpDetailLoaded(ListingSrpDetail srpListingDetails, String source) {
        userRole = "SUB".equalsIgnoreCase(srpListingDetails.getUserType()) ? "subuser" : "";
        listView.setAdapter(new ManageListingsAdapter(this, srpListingDetails.getProdTuples(),
                getIntent().getBooleanExtra("KEY_COMING_FROM_NOTIFICATION", false)));
        boolean empty = srpListingDetails.getProdTuples().isEmpty();
        messageView.setText(R.string.manage_listings_empty);
        messageView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSrpDetailError(String source, VolleyError error) {
        messageView.setText(R.string.manage_listings_error);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSrpRefresh() {
        loadListings();
    }

    /** A listing extended, deleted, recalled or assigned (RESULT_OK) is shown as the server now has it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadListings();
        }
    }
}
