/*
 * Shows one button per advertiser carried in the serialized data passed under "KEY_EOI_DATA", plus
 * a back control. onCreate reads the arguments, and onCreateView inflates the layout and calls
 * setupViews, which wires the back button and then builds the buttons in populateAdvertisers. A
 * tap on an advertiser or on back goes to the AdvertiserListListener given to the constructor.
 * With no listener, back finishes the host activity and advertiser taps show a toast. The activity
 * captured in onAttach must be set before any button is built, because styling and dp conversion
 * read resources through it.
 */
package com.valrilix.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valrilix.app.R;
import com.valrilix.app.model.EOIAdvertiserInfo;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;

public class EOIAdvertiserListFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set in onAttach and null until then, so every helper that reads resources through
	 * getFragmentActivity depends on the fragment being attached.
	 */
	private FragmentActivity activity;
	private View rootView;
	private EOINPData eoiData; 
	/**
	 * Taken from eoiData in onCreate and may be null, which hasNoAdvertisers treats the same as an
	 * empty list.
	 */
	private ArrayList<EOIAdvertiserInfo> advertisers;
	private String projectName;
	/**
	 * Null when the no-argument constructor was used; that switches back to finishing the activity
	 * and advertiser taps to a toast.
	 */
	private AdvertiserListListener listener;

	public EOIAdvertiserListFragment(){}
	
	@SuppressLint("ValidFragment")
	public EOIAdvertiserListFragment(AdvertiserListListener listener){
		this.listener = listener;
	}
	
	
	private void populateAdvertisers(View view){

		// Repeats the check made in setupViews. With no advertisers nothing is added, because
		// onEmptyList does nothing.
		if(hasNoAdvertisers()){
			onEmptyList();
			return;
		}
		
		ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.eoiItemContainer);
		// One-based position, so the buttons get content descriptions "Adv_1", "Adv_2" and so on,
		// in list order.
		int index = 1;
		if(advertisers.size() > 0){
			for (EOIAdvertiserInfo adv : advertisers) {
				addAdvertiserButton(viewGroup,adv,index);
				index++;
			}
		}
	}

	private void setupViews(View view) {
		rootView.findViewById(R.id.back).setOnClickListener(this);
		if(hasNoAdvertisers()){
			onEmptyList();
			return;
		}
		
		populateAdvertisers(rootView);
	}
	

	public void addAdvertiserButton(ViewGroup viewGroup, EOIAdvertiserInfo adv, int index) {
		AppCompatButton button = new AppCompatButton(getFragmentActivity());
		button.setTextAppearance(getFragmentActivity(),R.style.AppTextViewStyle);
		button.setContentDescription("Adv_"+index);
		button.setBackgroundResource(R.drawable.gray_button_detail_screen);
		button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_eoi_call_button,0,0,0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = dpToPx(10);
		params.gravity = Gravity.LEFT;
		button.setLayoutParams(params);
		button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		button.setCompoundDrawablePadding(dpToPx(2));
		button.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
		button.setTextColor(getFragmentActivity().getResources().getColor(R.color.material_gray_800));
		
		// A non-empty class label "X" gives the text " X : " followed by the company name;
		// otherwise the text starts with " Advertiser : ".
		String label = !AppUtils2.isNullOrEmpty(adv.getClassLabel()) ? " "+adv.getClassLabel() : " Advertiser";
		button.setText(label + " : " + adv.getCompanyName());
		// The open config ID is kept as the button hint; since the text is always non-empty, the
		// hint is not displayed.
		button.setHint(adv.getOpenConfigID());
		
		button.setOnClickListener(new AdvertiserClickListener(adv));
		
		viewGroup.addView(button);
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = getActivity();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			if(listener != null){
				listener.onBack();
			}else{
				getFragmentActivity().finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the arguments were set with both keys, since eoiData is dereferenced at once.
		eoiData = (EOINPData) getArguments().getSerializable("KEY_EOI_DATA");
		advertisers = eoiData.getAdvertiserArr();
		projectName = getArguments().getString("KEY_PROJECT_NAME");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.eoi_advertiser_list_layout, null);
		setupViews(rootView);
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Copies every argument into the saved state bundle before the superclass adds its own
		// entries.
		outState.putAll(getArguments());
		super.onSaveInstanceState(outState);
	}

	public class AdvertiserClickListener implements View.OnClickListener {

		private EOIAdvertiserInfo advertiser;
		
		public AdvertiserClickListener(EOIAdvertiserInfo advertiser) {
			this.advertiser = advertiser;
		}
		@Override
		public void onClick(final View v) {
			

			if(EOIAdvertiserListFragment.this.listener != null){
				// Disables the tapped button before notifying the listener and re-enables it 200
				// ms later, so repeated taps within that window do not reach the listener again.
				v.setClickable(false);
				EOIAdvertiserListFragment.this.listener.onAdvertiserSelected(advertiser);
				
				//Prevent Multiple Clicks
				v.postDelayed(new Runnable() {
					public void run() {
						v.setClickable(true);
					}
				}, 200);
				
			}else if(getView() != null){
				// getView here returns rootView, so the toast is shown only after onCreateView has
				// run.
				AppUtils.showToastWithDuration(getFragmentActivity(),getFragmentActivity().getResources().getString(R.string.action_unavailable_string), Toast.LENGTH_LONG);
			}

			
		}

	}

	
	public interface AdvertiserListListener {
		void onAdvertiserSelected(EOIAdvertiserInfo advertiser);
		void onBack();
	}

	private FragmentActivity getFragmentActivity() {
		return activity;
	}
	
	@Override
	public View getView() {
		return rootView;
	}
	
	private void onEmptyList() {
		// No empty-state view is shown
	}
	
	private boolean hasNoAdvertisers(){
		// A null list counts as empty, the same as size 0.
		return advertisers == null || advertisers.size() <= 0;
	}

	/**
	 *
	 * @param value
	 *            Value in dp.
	 * @return Return pixel equivalent for the given value.
	 */
	public int dpToPx(int value) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.625 gives 10
		// * 2.625 + 0.5 = 26.75, truncated to 26 px.
		final float scale = getFragmentActivity().getResources().getDisplayMetrics().density;
		return (int) (value * scale + 0.5);
	}
}
