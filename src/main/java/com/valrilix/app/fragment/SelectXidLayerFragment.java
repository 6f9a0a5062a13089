/*
 * Shows a list of projects the user can pick from and hands the picked deals to a listener.
 * newInstance stores the listener on the fragment and the EOINPData in the arguments. onCreateView
 * reads the data to send a page-view event, and onViewCreated reads it again to label the submit
 * button and fill a RecyclerView with deals built from its client details. Tapping submit passes
 * the adapter's selected deals to the listener, and the cancel menu item finishes the host
 * activity.
 */
package com.valrilix.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.valrilix.app.R;
import com.valrilix.app.adapter.DealNpRecyclerAdapter;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.model.DealNp;
import com.valrilix.app.model.EOIData;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.topdeals.models.ClientDetail;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.ScreenTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

    public class SelectXidLayerFragment extends Fragment implements View.OnClickListener {

        private EOIData eoiData;
        private DealNpRecyclerAdapter projectAdapter;

	/**
	 * Set only by newInstance and not saved in the arguments, so an instance made with the default
	 * constructor has no listener.
	 */
	ProjectSelectionListener listener;

	public interface ProjectSelectionListener{

		void onProjectsSelected(ArrayList<DealNp> selectedProjects);

	}


    @Override
        public void onClick(View v) {

            switch(v.getId()){

                case R.id.submitButton:
                    notifyListener();
                    break;

            }

        }

        /**
         * Does nothing without a listener; otherwise passes the deals the adapter reports as
         * selected.
         */
        private void notifyListener() {

                if(listener!=null)
                    listener.onProjectsSelected(projectAdapter.getSelectedDeals());

        }


	//Instantiate a new fragment with the given listener and data
	public static SelectXidLayerFragment newInstance(ProjectSelectionListener listener, EOINPData npData) {

		SelectXidLayerFragment f = new SelectXidLayerFragment();
		f.listener = listener;

		// Supply as arguments.
		Bundle args = new Bundle();
		// Both onCreateView and onViewCreated read the data back under this key.
		args.putSerializable("KEY_EOI_DATA", npData);
		f.setArguments(args);

		return f;
	}


    // Default constructor
    public SelectXidLayerFragment(){
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reads eoiData from the arguments first, so buildDealParams can include the dealID.
		Bundle args = getArguments();
		if (args != null) {
			eoiData = (EOIData) args.getSerializable("KEY_EOI_DATA");
		}
		// Tracking runs before the view is inflated, so the page-view event is sent each time the
		// view is created.
		sendLayerImpressionTracking();
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.fragment_select_xid_eoilayer, container, false);
    }

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Adds the cross menu whose action_cancel item is handled in onOptionsItemSelected.
		if(inflater!=null){
			inflater.inflate(R.menu.common_cross_action_menu,menu);
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Cancel closes the whole host activity, not just this fragment, and consumes the event
		// even when no activity is attached.
		if(item.getItemId()==R.id.action_cancel){
			Activity fragmentActivity = getActivity();
			if(fragmentActivity!=null){
				fragmentActivity.finish();
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
    }

    private ArrayList<DealNp> buildDeals() {

        ArrayList<DealNp> deals = null;
        // Returns null, not an empty list, when there are no client details. Null entries and
        // clients with an empty xid or project name are skipped.
        List<ClientDetail> clientDetails = ((EOINPData) eoiData).getClientDetails();

        if (!ScreenTracker.isEmptyList(clientDetails)) {
            deals = new ArrayList<DealNp>();

            for (ClientDetail client : clientDetails) {
                if (client != null) {

                    ProjectModel projectData=client.getProjectData();
                    String projectName = projectData.projName;
                    String xid = client.getXid();

                    if (!ScreenTracker.isEmptyString(xid) && !ScreenTracker.isEmptyString(projectName)) {

                        // Each deal carries the xid, the project name and its rescom value, plus
                        // the locality, the adv-id config map and the full project model.
                        DealNp dealNp = new DealNp(client.getXid(), projectName, projectData.projRescom);
                        dealNp.setLocality(projectData.projlocation);
                        dealNp.setAdvIdConfigIds(buildAdvIdConfigs(client.getProjectData(), client.getAdvIds()));
                        dealNp.projectModel = projectData;
                        deals.add(dealNp);
                    }
                }
            }
        }

        return deals;
    }

    private void sendLayerImpressionTracking() {

        // Any exception while building or sending the event is logged as non-fatal, so a tracking
        // failure does not stop onCreateView.
        try {
            CsAction logAction = new CsAction("SELECT_XID_LAYER",
                    "PAGE_VIEW");

            HashMap<String, Object> params = buildDealParams();

            TrackingModel2 trackingModel = new TrackingModel2(logAction);

            // Params are null unless the data is a deal EOINPData; in that case only dealID is
            // attached.
            if (params != null) {
                trackingModel.setCustomTracking(params);
            }

            if (getActivity() != null) {
                CsTrackingUtils.sendEvent(trackingModel, getActivity().getClass().getSimpleName());
            }
        } catch (Exception e) {
                AppUtils.logNonFatal(e, "sendCsTrackingForLayerImpression from "
                        + getClass().getSimpleName() + " failed");
        }
    }

    //BUILD DEAL PARAMS
    private HashMap<String, Object> buildDealParams() {

		HashMap<String, Object> params = null;

		// instanceof is false for null, so the explicit null check adds no further case.
		if (eoiData != null && eoiData instanceof EOINPData && ((EOINPData) eoiData).isDealEoi()) {

			params = new HashMap<String, Object>();
			params.put("dealID", ((EOINPData) eoiData).getDealId());

		}

		return params;
	}

    //BUILD ADVID List
    private HashMap<String, String> buildAdvIdConfigs(ProjectModel project, List<String> advIds) {

        HashMap<String, String> advIdMap = null;

        // Returns null when the project is null or no adv ids are given; otherwise it returns a
        // map, which is empty if nothing matches.
        if(project!=null && !ScreenTracker.isEmptyList(advIds)) {

            advIdMap = new HashMap<>();

            String advIdConfigs = project.getAttachedNpIdProfileId();

            if (!ScreenTracker.isEmptyString(advIdConfigs)) {
                // The config string is split on "|" into pairs of config id and adv id joined by a
                // comma. A pair is kept only when its adv id is non-empty and in advIds, so
                // "c1,a1|c2,a2" with advIds [a2] gives {a2=c2}. A pair without a comma is skipped.
                String[] advIdConfigArray = advIdConfigs.split("\\|");

                if (advIdConfigArray.length > 0) {
                    for (String pair : advIdConfigArray) {
                        String[] pairContent = pair.split(",");

                        if (pairContent.length > 1) {

                            String configid = pairContent[0];
                            String advid = pairContent[1];

                            if (!ScreenTracker.isEmptyString(advid) && advIds.contains(advid)) {

                                advIdMap.put(advid, configid);
                            }
                        }
                    }
                }
            }
        }

        return advIdMap;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            eoiData = (EOIData) bundle.getSerializable("KEY_EOI_DATA");
            Button submitContainer = view.findViewById(R.id.submitButton);
            submitContainer.setOnClickListener(this);

            // EOI types 3 and 1 each get their own button text; other types keep the layout's
            // text. Whether the type is 1 is also passed to the adapter as its flag.
            if (eoiData.getEOITYpe() == 3) {
                submitContainer.setText(getString(R.string.text_enquire_now));
            } else if (eoiData.getEOITYpe() == 1) {
                submitContainer.setText(getString(R.string.text_proceed_to_call));
            }

            projectAdapter = new DealNpRecyclerAdapter(getActivity(), buildDeals(),
                    eoiData.getEOITYpe() == 1);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // SpacingItemDecoration from the chips layout library adds spacing of 10 and 20 around
            // the rows.
            recyclerView.addItemDecoration(new SpacingItemDecoration(10, 20));
            recyclerView.setAdapter(projectAdapter);
        } else {
            // Without arguments no list is built, and the listener is called with null straight
            // away.
            listener.onProjectsSelected(null);
        }

	    // The toolbar becomes the support action bar only when the host is an AppCompatActivity,
	    // and that is where the cross menu from onCreateOptionsMenu appears.
	    if (getActivity() != null && getActivity() instanceof AppCompatActivity) {
		    Toolbar toolBar = view.findViewById(R.id.toolbar);
		    toolBar.setTitle(R.string.text_select_projects);
		    ((AppCompatActivity) getActivity()).setSupportActionBar(toolBar);
	    }
    }
}
