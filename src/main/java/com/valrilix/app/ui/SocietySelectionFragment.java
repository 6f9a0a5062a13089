/*
 * Lets the user pick a society within the locality passed in the fragment arguments.
 * createContentView reads the arguments and starts a SocietyProjectsFetcher request, with a
 * loading dialog showing meanwhile. The fetcher reports back through onSuccess, which hands the
 * projects to the adapter, or onFailure3. Search text refilters the adapter. A tapped row becomes
 * a Society passed to the host activity's SocietySelectionListener. When the adapter reports text
 * with no matches and the hard city check is off, an error and an add button appear, and the
 * button sends a Society built from the typed text.
 */
package com.valrilix.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.app.R;
import com.valrilix.app.adapter.SocietyAdapter;
import com.valrilix.app.asynctask.SocietyProjectsFetcher;
import com.valrilix.app.model.Locality;
import com.valrilix.app.model.Society;
import com.valrilix.app.model.SocietyProjectsModel;
import com.valrilix.app.model.SocietyProjectsResponse;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;

public class SocietySelectionFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, SocietyAdapter.SocietySelectionListener, SocietyProjectsFetcher.SocietyProjectsListener {

    private boolean propertyCityHardCheck;
    private View rootView;
    private ListView listView;
    SocietyAdapter adapter;
    private TextView addButton;
    /**
     * The last tapped row, passed to the adapter the next time createContentView builds it.
     */
    private int selectedPosition;
    private TextInputLayout searchLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        hideProgressView();
        // The reference is dropped so that the next showProgressView creates a LoadingDialog for
        // the current activity.
        progressDialog = null;
        super.onDestroyView();
    }

    private void setupSearchFilters(View rootView) {
        EditText et = (EditText) rootView.findViewById(R.id.searchSociety);
        if (et != null) {
            // The permitted characters and the limit of 50 are handed to
            // AppUtils2.createInputFilters to build the search box filters.
            String filterRegex = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ,'\"\\/-.():&";
            InputFilter[] filters = AppUtils2.createInputFilters(filterRegex, 50);
            et.setFilters(filters);
        }
    }

    private void addSearchWatcher(View rootView) {
        EditText et = (EditText) rootView.findViewById(R.id.searchSociety);
        if (et != null) {
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (adapter != null) {
                        // Every edit refilters the list. The null check covers edits before the
                        // adapter exists.
                        adapter.getFilter().filter(charSequence);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    public interface SocietySelectionListener {
        void onSocietySelected(Society society);
    }

    public static Fragment newInstance(Bundle extras) {
        Fragment fragment = new SocietySelectionFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    private ArrayList<SocietyProjectsModel> projects;
    private LoadingDialog progressDialog;
    private Society selectedSociety;
    private Locality locality;
    private boolean societyRequired;
    private SocietySelectionListener listener;

    private View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.select_society_layout, container, false);
        // The host activity must implement SocietySelectionListener, otherwise this cast throws
        // ClassCastException.
        listener = (SocietySelectionListener) getActivity();
        listView = (ListView) rootView.findViewById(R.id.cities);
        // projects is still null on first creation. onSuccess supplies the list later through
        // setSocieties.
        adapter = new SocietyAdapter(getActivity(), this, projects, selectedPosition);
        listView.setAdapter(adapter);

        addButton = (TextView) rootView.findViewById(R.id.add_button);
        searchLayout = (TextInputLayout) rootView.findViewById(R.id.searchSocietyContainer);
        setupSearchFilters(rootView);
        addSearchWatcher(rootView);

        listView.setOnItemClickListener(this);
        Bundle args = getArguments();
        // Arguments are required, as set by newInstance. The locality must be read before
        // loadSocieties, which uses its id.
        societyRequired = args.getBoolean("IS_SOCIETY_REQUIRED");
        selectedSociety=(Society)args.getSerializable("SELECTED_SOCIETY");
        locality=(Locality)args.getSerializable("SELECTED_LOCALITY");
        propertyCityHardCheck = args.getBoolean("IS_PROPERTY_CITY_HARD_CHECK");
        loadSocieties();
        return rootView;
    }

    private void notifySocietySelected(Society society) {
        if (listener != null) {
            listener.onSocietySelected(society);
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void setErrorVisible(int visible) {
       // Any value other than VISIBLE, including INVISIBLE, clears the error and hides the add
       // button.
       if (visible != View.VISIBLE) {
           searchLayout.setErrorEnabled(false);
           searchLayout.setError(null);
           addButton.setVisibility(View.GONE);
       }
        else {
           searchLayout.setError(getString(R.string.no_society_error));
           searchLayout.setErrorEnabled(true);
           addButton.setVisibility(View.VISIBLE);
       }
    }

    @Override
    public void onSocietySelected(final String text) {
        if (rootView != null) {
            // The add flow is offered only when the adapter has no rows and the text is non-empty.
            // With propertyCityHardCheck set, this case changes nothing.
            if (adapter.getCount() == 0 && !TextUtils.isEmpty(text)) {
                if (!propertyCityHardCheck) {
                    setErrorVisible(View.VISIBLE);
                    // Each call replaces the button's click listener, so the button always uses
                    // the latest text.
                    addButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (text.isEmpty()) {
                                selectedSociety = null;
                            }
                            else if (selectedSociety == null) {
                                // A new Society uses the typed text as both id and name, takes the
                                // locality id, gets mapped status "N", and has empty latitude and
                                // longitude.
                                selectedSociety = new Society(text, text, locality.getId(),"N","","");
                            } else {
                                // An existing selection is changed in place, so its latitude and
                                // longitude are kept.
                                selectedSociety.setId(text);
                                selectedSociety.setName(text);
                                selectedSociety.setLoc_id(locality.getId());
                                selectedSociety.setMappedStatus("N");
                            }
                            notifySocietySelected(selectedSociety);
                        }
                    });
                }
            }
            else if (text == null || text.length() == 0) {
                setErrorVisible(View.GONE);
            }
            else {
                listView.setVisibility(View.VISIBLE);
                setErrorVisible(View.GONE);
            }
        }
    }

    @Override
    public void onSuccess(SocietyProjectsResponse response) {
        // A null response or list leaves the adapter's current data. The progress dialog is hidden
        // either way.
        if (response != null && response.getSocietyProjectsModels() != null) {
            projects =  response.getSocietyProjectsModels();
            adapter.setSocieties(projects);
        }
        hideProgressView();
    }

    public void hideProgressView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // The message is cleared only when the dialog was showing.
            progressDialog.updateMessage("");
        }
    }

    public void loadSocieties() {
        // A null title leaves the loading message unchanged, and false makes the dialog
        // non-cancelable while the fetch runs.
        showProgressView(null, false);
        new SocietyProjectsFetcher(this, getActivity()).fetchSocietyProjects(locality.getId());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        // The row is read from the adapter at the tapped position. The new Society copies the
        // model's id, label, locality, mapped status and coordinates.
        SocietyProjectsModel model = adapter.getItem(position);
        selectedSociety = new Society(model.getId(),model.getLabel(), model.getLocalityId(), model.getMappedStatus(), model.getLatitude(), model.getLongitude());
        notifySocietySelected(selectedSociety);
    }

    public void showProgressView(String title, boolean cancelable) {
        if(progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        if(AppUtils2.isNullOrEmpty(title) == false) {
            progressDialog.updateMessage(title);
        }
        // The dialog is shown only if it is not already showing and the activity is not finishing.
        if((progressDialog.isShowing() == false) && (getActivity().isFinishing() == false)) {
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        }
    }

    @Override
    public void onFailure3(VolleyError error) {
        hideProgressView();
        // The list stays empty because the societies did not load, not because none matches.
        AppUtils.showToast(getActivity(), R.string.error_something_went_wrong, Toast.LENGTH_LONG);
    }
}
