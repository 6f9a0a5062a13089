/*
 * Lists the owner's mobile and work numbers from an EOIData argument as call buttons and forwards
 * a tapped number to the host activity. onCreate reads the data, its contact detail and a page
 * identifier model. onCreateView inflates the layout and calls setupViews, which finishes the
 * activity when there is no contact detail and otherwise fills the seller header and number
 * buttons. Number taps go to the activity cast to ContactActionListener, so the host must
 * implement that interface. The back control records a "CLOSE"/"CLICK" event and then closes the
 * screen in a way that depends on whether the data is a project.
 */
package com.valrilix.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;

import com.valrilix.app.R;
import com.valrilix.app.activity.EOIPropertyActivity;
import com.valrilix.app.model.AddEOIResponseModel;
import com.valrilix.app.model.EOIData;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

public class EOICallListFragment extends BasePageFragment implements View.OnClickListener{

	private FragmentActivity activity;
	private View rootView;
	private EOIData eoiData; 
	private AddEOIResponseModel.AdvertiserDetails contactDetail;

	private void setupSellerInfo(View view) {

		// With no contact detail, the seller block is hidden and no buttons are added.
		if(contactDetail == null){
			view.findViewById(R.id.eoi_seller_basic_info_container).setVisibility(View.GONE);
			return;
		}
		
		// Name and company are written only when non-empty; otherwise the views keep whatever text
		// the layout gives them.
		if(!AppUtils2.isNullOrEmpty(contactDetail.getOwnerName())){
			AppUtils.setTextOnView(view, R.id.eoi_seller_name, "Call: "+contactDetail.getOwnerName());
		}
		if(!AppUtils2.isNullOrEmpty(contactDetail.getOwnerCompany())){
			AppUtils.setTextOnView(view, R.id.eoi_seller_company, contactDetail.getOwnerCompany());
		}

		ImageView iv = (ImageView)view.findViewById(R.id.eoi_seller_image);
		iv.setImageResource(R.drawable.ic_owner);

		view.findViewById(R.id.eoi_seller_basic_info_container).setVisibility(View.VISIBLE);

		ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.eoiItemContainer);
		String mobile = contactDetail.getOwnerMobile();
		String phone = contactDetail.getOwnerPhone();

		// Mobile buttons always come before work buttons. Both branches add the work numbers, and
		// the first one adds the mobile numbers ahead of them.
		if(mobile != null){
			// The split does not trim, so "111, 222" gives the buttons "Mobile :111" and "Mobile :
			// 222". An empty string still yields one element, which becomes a button with no
			// number.
			String[] mobileArr = mobile.split(",");
			for (int i = 0; i < mobileArr.length; i++) {
				addContactButton(viewGroup,mobileArr[i],true);
			}
			
			if(phone != null){
				String[] phoneArr = phone.split(",");
				for (int i = 0; i < phoneArr.length; i++) {
					addContactButton(viewGroup,phoneArr[i],false);
				}
			}
		}else{
			if(phone != null){
				String[] phoneArr = phone.split(",");
				for (int i = 0; i < phoneArr.length; i++) {
					addContactButton(viewGroup,phoneArr[i],false);
				}
			}
		}
	}

	private void setupViews(View rootView) {
		// getView returns rootView, which onCreateView assigns just before calling this method.
		View view = getView();
		if (view == null) {
			return;
		}

		
		view.findViewById(R.id.back).setOnClickListener(this);

		if(contactDetail == null){
			// Without a contact detail there is nothing to call, so the host activity is finished
			// instead of showing an empty list.
			getFragmentActivity().finish();
		}else{
			setupSellerInfo(view);
		}

	}

	public void addContactButton(ViewGroup viewGroup, String number, boolean isMobile) {
		AppCompatButton button = new AppCompatButton(getFragmentActivity());
		button.setTextAppearance(getFragmentActivity(),R.style.AppTextViewStyle);
		button.setBackgroundResource(R.drawable.gray_button_detail_screen);
		button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_eoi_call_button,0,0,0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = dpToPx(10);
		params.gravity = Gravity.LEFT;
		button.setLayoutParams(params);
		button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		button.setCompoundDrawablePadding(dpToPx(4));
		button.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
		button.setTextColor(getFragmentActivity().getResources().getColor(R.color.material_gray_800));
		
		// No space follows the colon, so "555" becomes "Mobile :555" or "Work :555".
		if(isMobile){
			button.setText("Mobile :" + number);
		}else{
			button.setText("Work :" + number);
		}
		
		
		
		// Each button keeps its own number string, which is passed unchanged to the host on tap.
		button.setOnClickListener(new ContactClickListener(number));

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
			// Tracking is recorded before navigation, so it runs whichever exit path follows.
			updateSectionAndTrack("CLOSE", "CLICK");
			// If the data is not a project and the host is not an EOIPropertyActivity, the back
			// tap only records tracking.
			if(eoiData.isProject()){
				getFragmentActivity().finish();	
			}else if (getFragmentActivity() instanceof EOIPropertyActivity) {
				((EOIPropertyActivity)getFragmentActivity()).handleBackPressed();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		eoiData = (EOIData) getArguments().getSerializable("KEY_EOI_DATA");
		// A null EOIData leaves contactDetail null, which later makes setupViews finish the
		// activity.
		contactDetail = eoiData != null ? eoiData.getEoiContactDeatil() : null;
		// The cast assumes the argument, when present, is a PageIdentifierModel.
		super.setPageIdentifierModel((PageIdentifierModel)getArguments().getSerializable("KEY_PAGE_IDENTIFIER_MODEL"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.eoi_call_list_layout, null);
		setupViews(rootView);
		return rootView;
	}

	public class ContactClickListener implements View.OnClickListener {
		private String number;

		public ContactClickListener(String number) {
			this.number = number;
		}

		@Override
		public void onClick(final View v) {
			// Passes the activity captured in onAttach and the fragment's own eoiData along with
			// the tapped number.
			getContactListener().onContactSelected(activity,eoiData,number);
		}

	}

	public interface ContactActionListener {
		void onContactSelected(Activity activity,EOIData data,String number);
	}

	@Override
	protected void createPresenter() {
		// Overrides the base class hook by only assigning the section name; no presenter object is
		// created here.
		setSection("THANK_YOU");
	}
	
	private FragmentActivity getFragmentActivity() {
		return activity;
	}
	private ContactActionListener getContactListener() {
		// Throws ClassCastException on the first number tap if the host activity does not
		// implement ContactActionListener.
		return (ContactActionListener)activity;
	}
	
	@Override
	public View getView() {
		return rootView;
	}
	
	/**
	 *
	 * @param value
	 *            Value in dp.
	 * @return Return pixel equivalent for the given value.
	 */
	public int dpToPx(int value) {
		final float scale = getFragmentActivity().getResources().getDisplayMetrics().density;
		// 4 dp at density 3.0 gives 4 * 3.0 + 0.5 = 12.5, which the cast truncates to 12 px.
		return (int) (value * scale + 0.5);
	}
}
