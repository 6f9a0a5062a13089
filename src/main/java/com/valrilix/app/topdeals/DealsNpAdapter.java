/*
 * Binds a list of project deals into RecyclerView rows, filling in the name, RERA tag, locality,
 * possession date, image, a price string built from the display price, an optional per-sqft line
 * and a bookmark icon. Row and call-button taps go to the landing activity's deal listener.
 * Bookmark taps either open a confirm dialog that sends a shortlist request through the current
 * ShortlistFragment's view model, or go to the activity's shortlist listener, depending on
 * AppConstants.NEW_PROPERTY_CODE. Shortlist state is read from the session's feature-flag map,
 * keyed by the URL-encoded project id.
 */
package com.valrilix.app.topdeals;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.HomePage.BottomNavActivity;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.application.FeatureFlagMap;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.homepage_v2.HomePageActivity;
import com.valrilix.app.interfaces.ImageToggleListener;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.ShortlistRequest;
import com.valrilix.app.shortlist.ShortlistFragment;
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

class DealsNpAdapter extends RecyclerView.Adapter<DealsNpAdapter.NpViewHolder> {

    /**
     * The adapter's own list, filled once in the constructor; later changes to the caller's list
     * do not reach it.
     */
    private List<ProjectModel> projects = new ArrayList<>();
    private final TopDealsTupleListener dealsListener;
    private final LayoutInflater inflater;
    private String logTag = DealsNpAdapter.class.getName();
    private ImageToggleListener shortlistListener;
    private FragmentActivity activity;

    /**
     * The same landing activity serves as both the deal listener and the shortlist listener, so
     * the activity has to implement both interfaces.
     */
    DealsNpAdapter(FragmentActivity context,List<ProjectModel> data, TopDealsLandingActivity mProjectClickInterface) {
        this.activity = context;
        this.projects.addAll(data);
        this.dealsListener = mProjectClickInterface;
        this.shortlistListener = mProjectClickInterface;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    class NpViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView,callButton,bookmarkButton;
        TextView nameView,addressView,possessionView,priceView,seenView,summaryView,sqftView,reraView;
        LinearLayout noteContainer;

        NpViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.npTupleImage);
            priceView = (TextView) itemView.findViewById(R.id.project_price);
            nameView = (TextView) itemView.findViewById(R.id.npTupleProjectName);
            addressView = (TextView) itemView.findViewById(R.id.npTupleProjectAddress);
            possessionView = (TextView) itemView.findViewById(R.id.npTuplePossession);
            noteContainer = itemView.findViewById(R.id.note_row_container);
            callButton = (ImageView) itemView.findViewById(R.id.npCall);
            bookmarkButton = (ImageView) itemView.findViewById(R.id.npsrp_bookmark);
            seenView = (TextView)itemView.findViewById(R.id.seentextview);
            sqftView = (TextView)itemView.findViewById(R.id.sqft_onwards);
            summaryView = (TextView)itemView.findViewById(R.id.project_summary);
            reraView = (TextView)itemView.findViewById(R.id.ReraTag);

            itemView.setOnClickListener(this);
            callButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than at bind time, so it matches the row's
            // current place in the adapter.
            int adapterPos = getAdapterPosition();

            switch (v.getId()) {
                case R.id.npCall:
                    if (dealsListener != null)
                        dealsListener.onProjectClicked(adapterPos,projects.get(adapterPos));
                    break;
                case R.id.root_custom_view:
                    if (dealsListener != null)
                        dealsListener.onTupleClicked(adapterPos);
                    break;
            }

        }
    }

    /**
     * Runs on every bind and nothing in this adapter shows these views again, so a recycled row
     * never keeps a note or seen marker.
     */
    private void hideOptionalViews(@NonNull NpViewHolder npViewHolder)
    {
        npViewHolder.noteContainer.setVisibility(View.GONE);
        npViewHolder.seenView.setVisibility(View.GONE);
    }



    @Override
    public void onBindViewHolder(@NonNull final NpViewHolder npViewHolder, int i) {

        final int position = i;
        ProjectModel projectModel = projects.get(position);
        hideOptionalViews(npViewHolder);


        // The image is only set when data is present, so a recycled holder can keep the previous
        // project's image.
        if(projectModel.projName != null && !projectModel.projName.equals("")) {
            npViewHolder.nameView.setText(projectModel.projName.trim());
        } else {
            npViewHolder.nameView.setText("");
        }

        ProjectModel.RERAInfoSRP reraInfo = projectModel.getReraInfo();
        // The tag is shown only when a status is present and the show flag is anything other than
        // "false" (case-insensitive); a null flag still shows it.
        if ((reraInfo != null) && !AppUtils2.isNullQueryUrl(reraInfo.getStatus()) && !"false".equalsIgnoreCase(reraInfo.getShowFlag()))
        {
            npViewHolder.reraView.setVisibility(View.VISIBLE);
            String status;
            status = reraInfo.getStatus();
            npViewHolder.reraView.setText(status);
        }
        else
        {
            npViewHolder.reraView.setVisibility(View.GONE);
        }

        if(projectModel.projLC != null) {
            npViewHolder.addressView.setText(projectModel.projLC);
        } else {
            npViewHolder.addressView.setText("");
        }

        String posessionType = projectModel.getPossessionType();


        // The date is shown only when a possession type is also present; otherwise the text is
        // cleared so a recycled row does not keep an old date.
        if(projectModel.projPosdate != null && !AppUtils2.isNullQueryUrl(posessionType)){
            npViewHolder.possessionView.setText(projectModel.projPosdate);
        } else {
            npViewHolder.possessionView.setText("");
        }

        // set project image

        if(projectModel.projImage != null) {
            if (projectModel.projImage != null && !projectModel.projImage.equalsIgnoreCase("")) {
                try {
                    ValriLix.getImageLoader().load(activity, projectModel.projImage, npViewHolder.imageView, R.drawable.no_image_placeholder_svg, R.drawable.no_image_placeholder_svg, true);
                } catch (Exception e) {
                    // A load failure is swallowed, so the row still binds and keeps whatever
                    // drawable the view already had.
                    AppUtils2.encryptPassword("loading deal image errorrrrr......");
                }
            } else {
                npViewHolder.imageView.setImageResource(R.drawable.no_image_placeholder_svg);
            }
        }

        //Project price loading here

        String projectPrice = "";
        // When both counts are empty the price view is cleared.
        if(AppUtils2.isNullQueryUrl(projectModel.getNPCount())&&AppUtils2.isNullQueryUrl(projectModel.getResaleCount())){

            projectPrice = "";
            npViewHolder.priceView.setText(projectPrice);
        }else{
            // If both counts are "0", the price becomes empty and is then shown as "Price Not
            // Available" below; getPriceDisp must be non-null on every other path.
            if ( "0".equalsIgnoreCase(projectModel.getNPCount()) &&  "0".equalsIgnoreCase(projectModel.getResaleCount())) {

                projectPrice = "";
            }else{
                String price = projectModel.getPriceDisp();

                boolean isContainsUpto = price.contains("upto");

                String rupeeSign = "";
                // The leading rupee symbol is added only to plain prices; "upto" prices get the
                // symbol after the word instead.
                if(!price.contains("Price on Request") && !isContainsUpto){

                    rupeeSign = activity.getResources().getString(R.string.rupee_symbol) + " ";
                }

                String secondPriceString = "";
                if(!price.contains("Price on Request") && isContainsUpto){
                    // Example: "upto 80 L" becomes " 80 L" and then "80 L", so the final text is
                    // "upto", the rupee symbol and "80 L".
                    secondPriceString = price.replaceFirst("upto",""); //removing upto
                    secondPriceString = secondPriceString.replaceFirst(" ",""); //removing space
                }

                projectPrice = rupeeSign +  price;

                if(!price.contains("Price on Request") && isContainsUpto){
                    projectPrice = rupeeSign;
                    projectPrice = projectPrice + "upto" + " ";
                    projectPrice = projectPrice + activity.getResources().getString(R.string.rupee_symbol) + " ";
                    projectPrice = projectPrice + secondPriceString;
                }

                // Ranges are shortened, so "45 L to 1.2 Cr" with the rupee prefix is shown as
                // rupee "45 L - 1.2 Cr".
                projectPrice = projectPrice.replace(" to "," - ");

            }

            if(projectPrice.equalsIgnoreCase("")){
                projectPrice = "Price Not Available";
            }


            npViewHolder.priceView.setText(projectPrice);
        }

            //Sqft onwards

        String sqftText = "";
        // Per-sqft text is computed only when BSP display is "true" and a real price was shown;
        // otherwise the view is hidden.
        if(!AppUtils2.isNullQueryUrl(projectModel.getIsBspShow()) &&
                !projectPrice.toLowerCase().contains("Price Not Available".toLowerCase()) &&
                !projectPrice.toLowerCase().contains("Price on Request".toLowerCase()) &&
                "true".equalsIgnoreCase(projectModel.getIsBspShow())){

            try {
                // The value is truncated toward zero: "4999.75" gives 4999, which shows as the
                // rupee symbol and "4999/Sq.Ft.". A null or non-numeric value throws and the catch
                // hides the view.
                int price = (int) Float.parseFloat(projectModel.getPriceSqft());
                // A zero or negative rate still leaves the view visible, but with empty text.
                if (price > 0) {
                    sqftText = activity.getResources().getString(R.string.rupee_symbol) + price + "/Sq.Ft.";
                    // A range in the display price (one containing " to ") marks the rate as a
                    // starting figure.
                    if (projectModel.getPriceDisp().indexOf(" to ") != -1) {
                        sqftText = sqftText + " Onwards";
                    }
                }

                npViewHolder.sqftView.setVisibility(View.VISIBLE);
                npViewHolder.sqftView.setText(sqftText);

            } catch (Exception e) {
                npViewHolder.sqftView.setVisibility(View.GONE);
            }

        } else {
            npViewHolder.sqftView.setVisibility(View.GONE);
        }


        //Showing Property Type string

        String projectSummaryText = projectModel.getPropTypeStr();
        // Set on every bind, even to null, so recycled rows never keep an old summary.
        npViewHolder.summaryView.setText(projectSummaryText);


        // The icon is reset on every bind because holders are reused across projects.
        if(isShortlisted(projectModel.getProjId()))
        {
            npViewHolder.bookmarkButton.setImageResource(R.drawable.ic_shortlist_active);
        } else {
            npViewHolder.bookmarkButton.setImageResource(R.drawable.ic_shortlist_inactive);
        }

        npViewHolder.bookmarkButton.setTag(position);

        final View view = npViewHolder.itemView;
        // The listener is replaced on each bind and captures this bind's position and model.
        npViewHolder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle shortlist

                if (AppConstants.NEW_PROPERTY_CODE.equals("Y")) {
                    showRemoveShortlistDialog(view, position);
                } else {
                    if (shortlistListener != null) {
                        // The state is read again at tap time, so the listener gets onImageToggled
                        // when the project is shortlisted now and onImageUpdated when it is not.
                        if (isShortlisted(projectModel.getProjId())) {
                            shortlistListener.onImageToggled(position, npViewHolder.bookmarkButton, false);
                        } else {
                            shortlistListener.onImageUpdated(position, npViewHolder.bookmarkButton, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true for any stored flag other than Boolean.FALSE; a missing flag means not
     * shortlisted.
     */
    private boolean isShortlisted(String projecId)
    {
        String encryptedProjectId = AppUtils.urlEncode(projecId);
        FeatureFlagMap flMap = ValriLix.getDataFactory().getSessionStore().getFeatureFlags();
        if ((flMap.getFlag(encryptedProjectId) != null) && flMap.getFlag(encryptedProjectId) != Boolean.FALSE)
        {
            return true;
        }
        return false;
    }

    /**
     * The yes button acts only when the host is a BottomNavActivity or HomePageActivity that is
     * currently showing a ShortlistFragment; in any other case the dialog closes without effect.
     */
    private void showRemoveShortlistDialog(View view,final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(inflater.inflate(R.layout.layout_remove_shortlist_dialog, null))
                // Add action buttons
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        if (activity instanceof BottomNavActivity) {
                            Fragment currentFragment = ((BottomNavActivity) activity).getCurrentFragment();
                            if (currentFragment instanceof ShortlistFragment) {
                                ShortlistViewModel mShortlistViewModel = ViewModelProviders.of(currentFragment).get(ShortlistViewModel.class);
                                // Task 2 is what this adapter sends for a confirmed removal; the
                                // view model is scoped to the fragment, so the request goes to the
                                // shortlist screen's own state.
                                mShortlistViewModel.processShortlistRequest(buildShortlistRequest(2, projects.get(position)));
                            }
                        }
                        
                        if (activity instanceof HomePageActivity) {
                            Fragment currentFragment = ((HomePageActivity) activity).getCurrentFragment();
                            if (currentFragment instanceof ShortlistFragment) {
                                ShortlistViewModel mShortlistViewModel = ViewModelProviders.of(currentFragment).get(ShortlistViewModel.class);
                                mShortlistViewModel.processShortlistRequest(buildShortlistRequest(2, projects.get(position)));
                            }
                        }
                        
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();

    }

    /**
     * Wraps the project id, the given task code and fixed tracking values into a ShortlistRequest,
     * and attaches the full model.
     */
    private ShortlistRequest buildShortlistRequest(int shortlistTask, ProjectModel mProjectModel) {
        return new ShortlistRequest.ShortlistRequestBuilder(mProjectModel.getProjId(),
                shortlistTask, "MAND_SHORTLIST_NAV", 1,
                "ShortlistViewScreen", "SHORTLIST")
                .projectModel(mProjectModel)
                .createShortlistRequest();
    }


    @Override
    @NonNull
    public NpViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View tupleView = LayoutInflater.from(activity).inflate(R.layout.np_custom_view, viewGroup, false);
        NpViewHolder npViewHolder = new NpViewHolder(tupleView);
        return npViewHolder;
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    /**
     * Keys keep list order and join projRescom directly to the project id with no separator.
     */
    public ArrayList<String> getProjectKeys() {
        ArrayList<String> projectKeys = new ArrayList<>();
        for(int i = 0; i<projects.size(); i++) {
            projectKeys.add(projects.get(i).projRescom+projects.get(i).getProjId());
        }
        return projectKeys;
    }
}
