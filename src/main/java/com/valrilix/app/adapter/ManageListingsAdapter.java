/*
 * An ArrayAdapter that shows a seller's listings as rows and turns taps on those rows into listing
 * actions. getView inflates or recycles each row, caches its child views in a
 * ManageListingsViewHolder and tags the clickable views with the row position. It then calls
 * bindListingRow, which fills the row from the matching ListingTuple. Taps go through onClick, a
 * popup menu, or lambdas that read the position back from those tags. They then fetch the listing,
 * show a message, or start a screen on the ManageListings host, which every cast in this class
 * requires the activity to be.
 */
package com.valrilix.app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.valrilix.app.R;
import com.valrilix.app.activity.Boost2WVActivity;
import com.valrilix.app.activity.BuyOurServicesActivity;
import com.valrilix.app.activity.ManageListings;
import com.valrilix.app.activity.ManageListingsAssignSubuser;
import com.valrilix.app.activity.ManageListingsDeleteListing;
import com.valrilix.app.activity.ManageListingsExtendDuration;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.activity.PastPerformanceActivity;
import com.valrilix.app.asynctask.FetchListingTask;
import com.valrilix.app.constants.UrlConstants;
import com.valrilix.app.eventbus.DesktopEditBlockEvent;
import com.valrilix.app.homepage_v2.bottomsheets.ChooseVerificationMethodBottomSheet;
import com.valrilix.app.homepage_v2.models.SellerListingsResponse;
import com.valrilix.app.homepage_v2.utils.HomePageUtilsKt;
import com.valrilix.app.model.ListingTuple;
import com.valrilix.app.model.ManageListingsViewHolder;
import com.valrilix.app.ppf.BoostListing.BoostListingActivity;
import com.valrilix.app.ppf.recall.RecallPropertyActivity;
import com.valrilix.app.ui.BuyServicesDialog;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AnalyticsTracker;
import com.valrilix.app.utils.CommonUtils;
import com.valrilix.app.utils.Logger;
import com.valrilix.app.utils.MessageUtils;

import java.util.ArrayList;

/**
 * One onClick serves the extend, photos, boost, locality and past-performance views, told apart by
 * view id. The BuyServicesDialog.Listener role lets the extend-blocked dialog call back into
 * onBuyServicesClick.
 */
public class ManageListingsAdapter extends ArrayAdapter<ListingTuple> implements
		View.OnClickListener, BuyServicesDialog.Listener {

	/**
	 * Holds the holder of the row being bound right now. getView reassigns it on every call and
	 * bindListingRow reads it, so bindListingRow must run straight after getView has set it for
	 * the same row.
	 */
	ManageListingsViewHolder viewHolder = null;
	/**
	 * A new dialog is created for each listing fetch; this field only keeps the most recent one.
	 */
	LoadingDialog loadingDialog;

	private LayoutInflater mInflater;
	/**
	 * The same list is handed to the superclass; getCount, getItem, bindListingRow and the id
	 * helpers all read it directly.
	 */
	private ArrayList<ListingTuple> listingTuples = null;
	private Activity activity = null;
	/**
	 * Passed unchanged to the delete screen as KEY_COMING_FROM_NOTIFICATION.
	 */
	private final boolean comingFromNotification;

	public ManageListingsAdapter(Activity activity, ArrayList<ListingTuple> listingTupleDetail,
                                 boolean comingFromNotification) {
		// Resource id 0 is passed because getView inflates its own row layout and never uses the
		// superclass's default view creation.
		super(activity, 0, listingTupleDetail);
		this.activity = activity;
		this.listingTuples = listingTupleDetail;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.comingFromNotification = comingFromNotification;
	}

	@Override
	public int getCount() {
		// A null list shows an empty list instead of failing in size().
		if (listingTuples == null) {
			return 0;
		}
		return listingTuples.size();
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids change whenever the list is reordered or
		// shortened.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated, each child view is looked up once and the holder is stored in the
		// view's tag. A recycled row gets its holder back from that tag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.manage_listings_search_row, parent, false);

			viewHolder = new ManageListingsViewHolder();
			viewHolder.listingMenuButton = (ImageView) convertView
					.findViewById(R.id.listing_menu_button);
			viewHolder.priceLabelView = (TextView) convertView
					.findViewById(R.id.listing_price);
			viewHolder.listingIdView = (TextView) convertView
					.findViewById(R.id.listing_id);
			viewHolder.areaLabelView = (TextView) convertView
					.findViewById(R.id.listing_area);
			viewHolder.addPhotosView = (TextView) convertView
					.findViewById(R.id.listing_photos);
			viewHolder.extendDurationView = (TextView) convertView
					.findViewById(R.id.consolidate_extend_button);
			viewHolder.listingPercent = (TextView) convertView
					.findViewById(R.id.listing_percent);
			viewHolder.listingLabelView = (TextView) convertView
					.findViewById(R.id.listing_text_detail);
			viewHolder.boostButton = (TextView) convertView
					.findViewById(R.id.boost_button);
			viewHolder.listingExpiryDateView = (TextView) convertView
					.findViewById(R.id.listing_date);
			viewHolder.listingIdView = (TextView) convertView
					.findViewById(R.id.listing_id);
			viewHolder.listingOwnerNameView = (TextView) convertView
					.findViewById(R.id.listing_owner);
			viewHolder.listingType = (TextView) convertView
					.findViewById(R.id.listing_type);
			viewHolder.localityPercentText = (TextView) convertView
					.findViewById(R.id.locality_percent_text);
			viewHolder.localityPercentView = (TextView) convertView
					.findViewById(R.id.locality_percent_view);
			viewHolder.pastPerformView = (TextView) convertView.findViewById(R.id.past_perform);
			viewHolder.localityPercentileContainer = (LinearLayout) convertView
					.findViewById(R.id.locality_percent_layout);
			viewHolder.localityPercentileView = (LinearLayout) convertView
					.findViewById(R.id.ll_localityPercentile);
			viewHolder.boostExtendContainer = (LinearLayout) convertView
					.findViewById(R.id.boost_extend_container);
			viewHolder.reactivateButton = (TextView) convertView
					.findViewById(R.id.re_activate_button);
			viewHolder.nudgeView = (ViewGroup) convertView.findViewById(R.id.sv_nudge);
			viewHolder.nudgeTitle = (TextView) convertView.findViewById(R.id.tv_header);
			viewHolder.nudgeSubTitle = (TextView) convertView.findViewById(R.id.tv_sub_header);
			viewHolder.nudgeCta = (TextView) convertView.findViewById(R.id.bt_get_verified);
			viewHolder.nudgeIcon = (ImageView) convertView.findViewById(R.id.iv_warning);

			// A final local copy is taken because the lambda must keep this row's holder, while
			// the viewHolder field will later point at other rows.
			final ManageListingsViewHolder holder = viewHolder;
			// The row is recycled, so the current position is read from the button's tag.
			holder.listingMenuButton
					.setOnClickListener(view -> onListingMenuClick((Integer) view.getTag(), holder, view));
			convertView.setTag(holder);

		} else {
			viewHolder = (ManageListingsViewHolder) convertView.getTag();
		}

		// Tags are rewritten on every bind because a recycled view must carry the position of the
		// row it now shows; onClick casts this tag back to Integer.
		viewHolder.extendDurationView.setTag(position);
		viewHolder.extendDurationView.setOnClickListener(this);

		viewHolder.addPhotosView.setTag(position);
		viewHolder.addPhotosView.setOnClickListener(this);

		viewHolder.boostButton.setTag(position);
		viewHolder.boostButton.setOnClickListener(this);

		// The menu button keeps the lambda set at inflation time. Only its tag changes here, and
		// both that lambda and showListingMenu's anchor lookup read it.
		viewHolder.listingMenuButton.setTag(position);

		if (listingTuples != null) {

			// Any exception while binding, for example from a null field in a tuple, shows a
			// server-error toast and closes the ManageListings screen.
			try {
				bindListingRow(position);
			} catch (Exception e) {
				MessageUtils.showToast(activity,"Server Error. Please Try Again after some time",Toast.LENGTH_SHORT);
				((ManageListings) activity).finish();
			}

		}

		return convertView;
	}

	/**
	 * When the stored class equals "O", bindListingRow gives this button the delete icon and a tap
	 * opens the delete screen directly. Any other class opens the popup menu. notifyDataSetChanged
	 * then rebinds the visible rows.
	 */
	private void onListingMenuClick(int position, ManageListingsViewHolder viewHolder, View view) {
		if ("O".equalsIgnoreCase(ValriLix.getStoredClass())) {
			openDeleteListing(position);
		} else {
			showListingMenu(viewHolder.listingMenuButton);
		}
		notifyDataSetChanged();
	}

	/**
	 * Acts only when getResCom() equals "C"; for any other value the tap does nothing. The recall
	 * screen is started for a result with request code 20.
	 */
	private void openRecallProperty(ListingTuple currentPosition, View view) {
		if(currentPosition.getResCom().equals("C"))
		{
			Intent intent = new Intent(getContext(), RecallPropertyActivity.class);
			intent.putExtra("PROP_ID", currentPosition.getPropId());
			intent.putExtra("Type", currentPosition.getPropType());
			intent.putExtra("RES_COM", currentPosition.getResCom());
			((ManageListings) activity).startActivityForResult(intent, 20);
		}
	}

	private void showVerificationSheet(ListingTuple currentListingTuple, int position, View view) {
		// The bottom sheet needs a support FragmentManager, so a host that is not a
		// FragmentActivity shows nothing.
		if(activity instanceof FragmentActivity) {
			FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
			ChooseVerificationMethodBottomSheet.newInstance(currentListingTuple, position).show(fragmentManager,"ChooseVerificationMethodBottomSheet");
		}
	}

	/**
	 * Ids are collected in list order, so index i matches row position i.
	 */
	public ArrayList<String> getPropIds() {
		ArrayList<String> propIds = new ArrayList<String>();

		for (int i = 0; i < listingTuples.size(); i++) {
			propIds.add(listingTuples.get(i).getPropId());
		}

		return propIds;

	}

	/**
	 * Built in the same order as getPropIds, so the two lists line up by index.
	 */
	public ArrayList<String> getCreditAllocationModes() {
		ArrayList<String> creditAllocationModes = new ArrayList<String>();
		for (int i = 0; i < listingTuples.size(); i++) {
			creditAllocationModes.add(listingTuples.get(i)
					.getIsCreditAllocationModeSimple());
		}
		return creditAllocationModes;
	}

	@Override
	public ListingTuple getItem(int position) {
		// An out-of-range position returns a fresh empty ListingTuple instead of throwing. For
		// example, position 5 on a 3-item list gives an empty tuple, and callers then read that
		// tuple's fields.
		if (position > -1 && position < listingTuples.size()) {
			return listingTuples.get(position);
		}
		return new ListingTuple();
	}

	@Override
	public void onClick(View v) {
		// The position comes from the Integer tag set in getView or bindListingRow.
		int position = (Integer) v.getTag();

		Logger.info("Position clicked", position + "");

		ListingTuple listing = getItem(position);

		switch (v.getId()) {

		// The checks run in order: credit mode "N" shows the tuple's CMS error and stops; a
		// blocked enableNB flag shows the blocked dialog and stops. Otherwise analytics is logged
		// and the extend screen opens.
		case R.id.consolidate_extend_button:

			final ListingTuple listingTuple = getItem(position);
			if ("N".equalsIgnoreCase(listingTuple.getIsCreditAllocationModeSimple()) ) {
				AnalyticsTracker.trackEvent("MAND_MANAGE_LISTINGS",
						"MAND_SHOWN_ERROR_CREDITLISTING");
				MessageUtils.showMessage(getContext(), listingTuple.getCmsErrMsg(),
						Toast.LENGTH_LONG);
				break;
			}

			if(!isNbEnabled(listingTuple.getEnableNB())) {
				showExtendBlockedMessage(listingTuple.getExtendBlockedDueToNMsg());
				break;
			}

			// This is the same Free/Plain substring test as isFreeOrPlainListing. Those rows label
			// this button "Upgrade", so the tap is logged as an upgrade.
			if (getItem(position).getListingType().contains("Free") || getItem(position).getListingType().contains("Plain")) {
				AnalyticsTracker.trackEvent("MAND_MANAGE_LISTINGS", "MAND_TAP_UPGRADE");
			} else {
				AnalyticsTracker.trackEvent("MAND_MANAGE_LISTINGS", "MAND_TAP_EXTEND_DURATION");
			}
			// The extras carry the listing's details and its row position. The screen is started
			// for a result with request code 20 on the ManageListings host.
			Intent intent = new Intent(activity,
					ManageListingsExtendDuration.class);
			intent.putExtra("Prop_Id", getItem(position).getPropId());
			intent.putExtra("propertyType", getItem(position)
					.getOfficePropType());
			intent.putExtra("Property_Number", getItem(position)
					.getPropertyUnitCount());
			intent.putExtra("Type", getItem(position).getPropType());
			intent.putExtra("SALE_TYPE", getItem(position).getTransact_type());
			intent.putExtra("ListingType", getItem(position)
					.getListingCategory());
			intent.putExtra("City", getItem(position).getCityId());
			intent.putExtra("ListingPosition", position);

			((ManageListings) activity).startActivityForResult(intent,
					20);
			CommonUtils.overrideTransition((ManageListings) activity, "next");
			break;
		// This case is reachable only after bindListingRow has attached this listener, which needs
		// a non-empty locality percentile. The dialog is shown only when the info text is also
		// non-empty.
		case R.id.ll_localityPercentile:
			AnalyticsTracker.trackEvent("MAND_MANAGE_LISTINGS", "MAND_TAP_LOCALITY_PERCENT");
			if(activity != null && !CommonUtils.isNullOrEmpty(getItem(position).getLocalityPercentileInfo())) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
				alertDialog.setMessage(getItem(position).getLocalityPercentileInfo());
				alertDialog.setCancelable(true);
				alertDialog.setPositiveButton("Ok", null);
				alertDialog.show();
			}
			break;
		case R.id.past_perform:
			openPastPerformance(position);
			break;
		case R.id.listing_photos:
			AnalyticsTracker.trackEvent("MAND_MANAGE_LISTINGS",
                    "MAND_ADD_PHOTO");
			// When propEdit is "N", the listing's edit error is shown as a toast. Otherwise a
			// FetchListingTask is started for the prop id, with a loading dialog.
			if (getItem(position).getPropEdit().equals("N")) {
				String msg = getItem(position).getEditErrMsg();
				MessageUtils.showToast(activity, msg, Toast.LENGTH_SHORT);

			} else {
				loadingDialog = new LoadingDialog(activity);
				final FetchListingTask task = new FetchListingTask(activity,
						loadingDialog, getItem(position).getPropId());
				task.start(getItem(position).getPropId());
				loadingDialog.setLoadingMessage("Fetching listing data");
				// The dialog is skipped when the activity is finishing, because showing a window
				// on a closing activity can fail. It is also skipped when the dialog is already
				// showing.
				if(!((ManageListings)activity).isFinishing() && !loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				// Cancelling the loading dialog also cancels the fetch it was created for.
				loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface loadingDialog) {

						task.cancelFetch();
					}
				});

			}
			break;
		// Credit mode "N" stops first. When the stored class equals "O", this button reads "Edit"
		// and runs the same fetch flow as photos. Otherwise boost type 2 opens Boost2WVActivity
		// and any other type opens BoostListingActivity with request code 20.
		case R.id.boost_button:

			if ("N".equalsIgnoreCase(listing.getIsCreditAllocationModeSimple()) ) {
				MessageUtils.showMessage(getContext(), listing.getCmsErrMsg(),
						Toast.LENGTH_LONG);
				break;
			}
			if ("O".equalsIgnoreCase(ValriLix.getStoredClass())) {
				if (getItem(position).getPropEdit().equals("N")) {
					String msg = getItem(position).getEditErrMsg();
					MessageUtils.showToast(activity, msg, Toast.LENGTH_SHORT);

				} else {
					loadingDialog = new LoadingDialog(activity);
					final FetchListingTask task = new FetchListingTask(activity,
							loadingDialog, getItem(position).getPropId());
					task.start(getItem(position).getPropId());
					loadingDialog.setLoadingMessage("Fetching listing data");
					if(!activity.isFinishing() && !loadingDialog.isShowing()) {
						loadingDialog.show();
					}
					loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface loadingDialog) {

							task.cancelFetch();
						}
					});

				}

			} else {
				if (listing.getBoostType() == 2){
					AnalyticsTracker.trackEvent("MAND_MANAGE_LISTINGS", "MAND_BOOST_2");
					Boost2WVActivity.startBoost(activity, listing.getPropId());
				} else{
					AnalyticsTracker.trackEvent("MAND_MANAGE_LISTINGS", "MAND_BOOST");
					// This reuses the intent variable declared in the extend case, because every
					// case of a Java switch shares one scope.
					intent = new Intent(activity,
							BoostListingActivity.class);
					intent.putExtra("Property_Number", listing
							.getPropertyUnitCount());
					intent.putExtra("Type", listing.getPropType());
					intent.putExtra("Prop_Id", listing.getPropId());
					intent.putExtra("ListingType", listing.getListingCategory());
					intent.putExtra("SALE_TYPE", getItem(position).getTransact_type());
					intent.putExtra("City", listing.getCityId());
					intent.putExtra("ListingPosition", position);

					((ManageListings) activity).startActivityForResult(
							intent, 20);
					CommonUtils.overrideTransition((ManageListings) activity, "next");
				}
			}

			break;

		}

	}

	/**
	 * A missing or empty flag counts as enabled, and any other value must equal "Y" ignoring case.
	 * So null and "y" give true, while "N" gives false.
	 */
	private boolean isNbEnabled(String enableNB) {
		return CommonUtils.isNullOrEmpty(enableNB)
				||enableNB.equalsIgnoreCase("Y");
	}

	private void showExtendBlockedMessage(String extendBlockedDueToNMsg) {
		// Passing this as the listener routes the dialog's buy action to onBuyServicesClick.
		MessageUtils.showExtendBlockedDialog(activity,
				extendBlockedDueToNMsg, this,false);
	}

	@Override
	public void onBuyServicesClick() {
		BuyOurServicesActivity.startBuyOurServices(activity);
	}

	/**
	 * Reached from the delete icon when the stored class equals "O", or from the menu's delete
	 * item. The screen is started for a result with request code 22.
	 */
	private void openDeleteListing(int position) {
		AnalyticsTracker.trackEvent(
				"MAND_MANAGE_LISTINGS",
                "MAND_TAP_DELETE");
		Intent intent;
		intent = new Intent(activity,
                ManageListingsDeleteListing.class);
		intent.putExtra("KEY_COMING_FROM_NOTIFICATION", comingFromNotification);
		intent.putExtra("Prop_Id", getItem(position).getPropId());
		intent.putExtra("ListingType", getItem(position).getListingType());
		intent.putExtra("ListingPosition", position);
		((ManageListings) activity).startActivityForResult(intent,
				22);
		CommonUtils.overrideTransition((ManageListings) activity, "next");
	}

	private void openPastPerformance(int position) {
		AnalyticsTracker.trackEvent(
				"MAND_MANAGE_LISTINGS",
                "MAND_TAP_PAST_PERFORMANCE");
		if(activity != null) {
			ListingTuple currentListing = getItem(position);
			// The query is appended to the base URL from UrlConstants. For example, prop id 123
			// gives "...spid=123&postedBy=...&isNP=...&localityId=...". The screen is started with
			// startActivity, not for a result.
			String pastPerformanceGraphUrl = UrlConstants.getPastPerformanceUrl()+
					"spid="+ currentListing.getPropId() +"&postedBy="+ currentListing.getPostedBy() +
					"&isNP="+ currentListing.getIsNP()+"&localityId="+ currentListing.getLocalityID();
			Logger.debug("UUU::", "pastPerformanceGraphUrl\n" + pastPerformanceGraphUrl);
			Intent intent = new Intent(getContext(), PastPerformanceActivity.class);
			intent.putExtra("webURL", pastPerformanceGraphUrl);
			getContext().startActivity(intent);
			if(activity != null && activity instanceof Activity) {
				Activity act = activity;
				CommonUtils.overrideTransition(act, "next");
			}
		}
	}

	public void showListingMenu(final View anchor) {
		// The position is read from the anchor's tag when an item is clicked, not when the menu
		// opens. Every item returns true, marking the click as handled.
		PopupMenu popup = new PopupMenu(getContext(), anchor);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				int position = (int)anchor.getTag();

				switch (item.getItemId()) {
				case R.id.edit:
					AnalyticsTracker.trackEvent(
							"MAND_MANAGE_LISTINGS",
                            "MAND_TAP_EDIT");
					// When propEdit is "N", a DesktopEditBlockEvent carrying the edit error is
					// posted instead of a toast. Otherwise the listing is fetched as in onClick.
					if (getItem(position).getPropEdit().equals("N")) {
						String msg = getItem(position).getEditErrMsg();
						new DesktopEditBlockEvent("PPF_DESKTOP_EDIT_BLOCK", true, msg).post();
					} else {
						loadingDialog = new LoadingDialog(activity);
						final FetchListingTask task = new FetchListingTask(activity,
								loadingDialog, getItem(position).getPropId());
						task.start(getItem(position).getPropId());
						loadingDialog.setLoadingMessage("Fetching listing data");
						if(!((ManageListings)activity).isFinishing() && !loadingDialog.isShowing()) {
							loadingDialog.show();
						}
						loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface loadingDialog) {

								task.cancelFetch();
							}
						});

					}
					break;

				// Assignment is refused in order: Free or Plain listings, then listings attached
				// to a campaign, then a user whose role is "subuser". Only after all three does
				// the assign screen open, with request code 21.
				case R.id.assign:
					AnalyticsTracker.trackEvent(
							"MAND_MANAGE_LISTINGS",
                            "MAND_TAP_ASSIGN_SUB_USER");
					// The flag stays true unless the type contains neither "Free" nor "Plain". For
					// example, "Free Listing" keeps it true, while "Premium" clears it.
					boolean error = true;
					if (!getItem(position).getListingType().contains("Free")
							&& !getItem(position).getListingType().contains(
									"Plain")) {
						error = false;
					}

					if (error) {
						String msg = "Sub-users can’t be added to Free Listings.";
						MessageUtils.showToast(activity, msg, Toast.LENGTH_SHORT);
					} else if (getItem(position).getPropCampaign().equals("Y")) {
						String msg = "Can't assign this listing to other sub users.Listing <propId> is attached to a campaign. Please assign the campaign instead of this listing to a sub user of your choice";
						// The <propId> placeholder is replaced with this listing's id before the
						// toast is shown.
						msg = msg.replace("<propId>",
								getItem(position).getPropId());
						MessageUtils.showToast(activity, msg, Toast.LENGTH_LONG);

					} else {
						if (ManageListings.getUserRole().equals("subuser")) {
							MessageUtils.showToast(activity,
									"You don't have any sub-users to assign property",
									Toast.LENGTH_SHORT);

						} else {
							Intent intent = new Intent(activity,
                                    ManageListingsAssignSubuser.class);
							intent.putExtra("ListingPosition", position);
							intent.putExtra("Prop_Id", getItem(position)
									.getPropId());
							intent.putExtra("AssignedTo", getItem(position)
									.getPropAssignedTo());

							((ManageListings) activity)
									.startActivityForResult(
											intent,
											21);
							CommonUtils.overrideTransition((ManageListings) activity, "next");
						}
					}
					break;
				case R.id.delete:
					openDeleteListing(position);
					break;
				}

				return true;
			}

		});

		popup.inflate(R.menu.manage_listing_item_menu);

		popup.show();
	}

	/**
	 * The substring test is case-sensitive. "Plain Listing" matches, but "free" does not.
	 */
	private boolean isFreeOrPlainListing(ListingTuple currentTuple) {
		return currentTuple.getListingType().contains("Free") || currentTuple.getListingType().contains("Plain");
	}

	/**
	 * This method writes through the viewHolder field, so it relies on getView having just set
	 * that field for this row. Each view is given a value in every branch, so a recycled row keeps
	 * no text or visibility from an earlier listing.
	 */
	private void bindListingRow(int position) {
		final ListingTuple currentTuple = listingTuples.get(position);
		// This matches onListingMenuClick: with stored class "O", the menu button becomes a direct
		// delete button.
		if ("O".equalsIgnoreCase(ValriLix.getStoredClass())) {
			viewHolder.listingMenuButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.delete));
		} else {
			viewHolder.listingMenuButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_overflow));
		}
		// Credit mode "N" grays both buttons. A blocked enableNB flag leaves Boost blue and grays
		// Extend, and any other state makes both blue. Only the colors change; onClick repeats the
		// same checks when these buttons are tapped.
		if ("N".equalsIgnoreCase(currentTuple.getIsCreditAllocationModeSimple())) {
			viewHolder.boostButton.setTextColor(activity.getResources().getColor(R.color.material_gray_600));
			viewHolder.extendDurationView.setTextColor(activity.getResources().getColor(R.color.material_gray_600));
		} else {
			if (!isNbEnabled(currentTuple.getEnableNB())) {
				viewHolder.boostButton.setTextColor(activity.getResources().getColor(R.color.material_blue_600));
				viewHolder.extendDurationView.setTextColor(activity.getResources().getColor(R.color.material_gray_600));
			} else {
				viewHolder.boostButton.setTextColor(activity.getResources().getColor(R.color.material_blue_600));
				viewHolder.extendDurationView.setTextColor(activity.getResources().getColor(R.color.material_blue_600));
			}
		}
		// With stored class "O", this button shows "Edit". Otherwise Free and Plain listings hide
		// it, and every other listing shows "Boost".
		if ("O".equalsIgnoreCase(ValriLix.getStoredClass())) {
			viewHolder.boostButton.setVisibility(View.VISIBLE);
			viewHolder.boostButton.setText("Edit");
		} else {
			if (isFreeOrPlainListing(currentTuple)) {
				viewHolder.boostButton.setVisibility(View.GONE);
			} else {
				viewHolder.boostButton.setVisibility(View.VISIBLE);
				viewHolder.boostButton.setText("Boost");
			}
		}
		// A null label is written as an empty string, so a recycled row does not keep the previous
		// label.
		if (currentTuple.getPropLabel() != null) {
			viewHolder.listingLabelView.setText(currentTuple.getPropLabel());
		} else {
			viewHolder.listingLabelView.setText("");
		}
		viewHolder.priceLabelView.setText(currentTuple.getPropPriceLabel());
		viewHolder.areaLabelView.setText(currentTuple.getPropAreaLabel());
		// Shown only for values longer than one character. "A" hides the line, while "AB" shows
		// "Assigned to:AB".
		if (currentTuple.getPropAssignedTo() != null
				&& currentTuple.getPropAssignedTo().length() > 1) {
			viewHolder.listingOwnerNameView.setVisibility(View.VISIBLE);
			viewHolder.listingOwnerNameView.setText("Assigned to:"
					+ currentTuple.getPropAssignedTo());
		} else {
			viewHolder.listingOwnerNameView.setVisibility(View.GONE);
		}
		viewHolder.listingExpiryDateView.setText("Expiry: "
				+ currentTuple.getPropExpiryDate());

		// Rows flagged as expiring show the expiry text in red; all others show it in gray.
		if (currentTuple.isPropExpiryFlag()) {
			viewHolder.listingExpiryDateView.setTextColor(activity
					.getResources().getColor(R.color.srpred));
		} else {
			viewHolder.listingExpiryDateView.setTextColor(activity
					.getResources().getColor(R.color.material_gray_500));
		}

		if(isFreeOrPlainListing(currentTuple))
		{
			viewHolder.extendDurationView.setText("Upgrade");
		}else
		{
			viewHolder.extendDurationView.setText(R.string.consolidate_extend);
		}

		// For example, a score of 80 shows "Listing completeness: 80%".
		viewHolder.listingPercent.setText("Listing completeness: "
				+ currentTuple.getPropQualityScore() + "%");

		// For example, type "Premium" with id 123 shows "Premium (ID: 123)".
		viewHolder.listingIdView.setText(currentTuple.getListingType()
				+ " (ID: " + currentTuple.getPropId() + ")");

		if (currentTuple.getPropStatus() != null
				&& currentTuple.getPropStatus().length() > 1) {
			viewHolder.listingType.setVisibility(View.VISIBLE);
			viewHolder.listingType.setText(currentTuple.getPropStatus());
		} else {
			viewHolder.listingType.setVisibility(View.GONE);
		}


		// With a percentile, the container is shown and the locality and past-performance views
		// get their tags and listeners. Without one, the container becomes INVISIBLE, so it keeps
		// its space in the row.
		if (!CommonUtils.isNullOrEmpty(currentTuple.getLocalityPercentile())) {
			if(viewHolder.localityPercentileContainer != null)
			{
				viewHolder.localityPercentileContainer.setVisibility(View.VISIBLE);
			}
			viewHolder.localityPercentView.setText(currentTuple.getLocalityPercentile());
			viewHolder.localityPercentileContainer.setTag(position);
			viewHolder.localityPercentileView.setTag(position);
			viewHolder.localityPercentileView.setOnClickListener(this);
			viewHolder.pastPerformView.setTag(position);
			viewHolder.pastPerformView.setOnClickListener(this);
		} else {
			if(viewHolder.localityPercentileContainer != null) {
				viewHolder.localityPercentileContainer.setVisibility(View.INVISIBLE);
			}
		}

		if (currentTuple.getPropType()== 93){ //Only Preview
			viewHolder.reactivateButton.setText(activity.getString(R.string.preview));
			// The menu visibility set here is overwritten by the status check below, so that later
			// check decides what is finally shown.
			viewHolder.listingMenuButton.setVisibility(View.GONE);
			// For these rows the button opens past performance through onPreviewClick, not recall.
			viewHolder.reactivateButton.setOnClickListener(v -> onPreviewClick(position, v));
		} else { //Recall
			viewHolder.reactivateButton.setOnClickListener(v -> openRecallProperty(currentTuple, v));
			viewHolder.reactivateButton.setText(activity.getString(R.string.re_activate_text));
			viewHolder.listingMenuButton.setVisibility(View.VISIBLE);
		}

		String propStatus = currentTuple.getListingStatus();

		// "Deleted" or "Expired", ignoring case, hides the boost/extend container and the menu and
		// shows the reactivate button. Any other status, including empty, shows the container and
		// the menu.
		if(!CommonUtils.isNullOrEmpty(propStatus) && (propStatus.equalsIgnoreCase("Deleted")|| propStatus.equalsIgnoreCase("Expired"))) {
			viewHolder.boostExtendContainer.setVisibility(View.GONE);
			viewHolder.reactivateButton.setVisibility(View.VISIBLE);
			viewHolder.listingMenuButton.setVisibility(View.GONE);
		} else {
			viewHolder.boostExtendContainer.setVisibility(View.VISIBLE);
			viewHolder.reactivateButton.setVisibility(View.GONE);
			viewHolder.listingMenuButton.setVisibility(View.VISIBLE);
		}
		// The nudge is shown only when the data and its label are non-null and the status equals
		// "Active". The listing must also be eligible for either kind of verification. This check
		// reads getPropStatus, not the getListingStatus used above.
		boolean shouldShowNudge = true;

		SellerListingsResponse.SVData svData = currentTuple.getSelfVerificationData();
		String listingStatus = currentTuple.getPropStatus();

		boolean isVerifiable =
				currentTuple.isEligibleForVerification() ||
				currentTuple.isEligibleForSelfVerification();

		if(
			svData == null ||
			svData.getLabel() == null ||
			CommonUtils.isNullOrEmpty(listingStatus) ||
			!listingStatus.equalsIgnoreCase("Active") ||
			!isVerifiable
		) {
			shouldShowNudge = false;
		}

		if(!shouldShowNudge) {
			viewHolder.nudgeView.setVisibility(View.GONE);
		} else {
			viewHolder.nudgeView.setVisibility(View.VISIBLE);
			viewHolder.nudgeTitle.setText(svData.getLabel());
			viewHolder.nudgeSubTitle.setText(svData.getSubLabel());
			// The CTA text, icon and background are only set when a CTA exists; without one, they
			// are cleared.
			if(svData.getCta() != null) {
				viewHolder.nudgeCta.setText(svData.getCta().getAction());
				// The icon and background color are both chosen from the CTA label through
				// HomePageUtilsKt. The color comes back as a resource id, which is resolved
				// through ContextCompat.
				int drawableId = HomePageUtilsKt.getStatusIcon(svData.getCta().getLabel());
				viewHolder.nudgeIcon.setImageResource(drawableId);
				int backgroundColor = HomePageUtilsKt.getStatusColor(svData.getCta().getLabel());
				viewHolder.nudgeView.setBackgroundColor(ContextCompat.getColor(activity, backgroundColor));
			} else {
				viewHolder.nudgeCta.setText("");
				viewHolder.nudgeIcon.setImageDrawable(null);
				viewHolder.nudgeView.setBackground(null);
			}
			// The card and its CTA share one listener, so tapping either opens the sheet for this
			// tuple and position.
			View.OnClickListener listener = v -> showVerificationSheet(currentTuple, position, v);
			viewHolder.nudgeView.setOnClickListener(listener);
			viewHolder.nudgeCta.setOnClickListener(listener);
		}

	}

	private void onPreviewClick(int position,  View v) {
		// A preview tap opens the same past-performance screen as the row's past-performance link.
		openPastPerformance(position);
	}

	public String getPropIdAt(int position) {
		// Unlike getItem, there is no bounds check here, so an out-of-range position throws from
		// the list.
		return listingTuples.get(position).getPropId();
	}
}
