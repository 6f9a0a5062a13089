/*
 * Binds a list of project search results into RecyclerView rows and routes taps on each row to
 * tracking, listeners or shortlist handling. Each row shows image, name, locality, tags, price,
 * size text, a shortlist heart, a call-to-action button and a brochure button, with hidden views
 * where data is blank. A tap goes through the holder's onClick, which maps the adapter position to
 * an item and dispatches to private handlers. Those handlers branch on the hosting Context: the
 * search activity gets tracking and advertiser calls, while bottom-nav and home-page hosts reach
 * the ShortlistFragment, directly or inside a FragmentHost. Listeners are plain setters and are
 * read only at tap time, so they should be set before rows are clicked.
 */
package com.valrilix.app.npSrpSearch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.HomePage.BottomNavActivity;
import com.valrilix.app.R;
import com.valrilix.app.activity.FragmentHost;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.application.FeatureFlagMap;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.homepage_v2.HomePageActivity;
import com.valrilix.app.interfaces.ImageToggleListener;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.ProjectSearchResultModel;
import com.valrilix.app.model.ShortlistRequest;
import com.valrilix.app.nnBase.ItemClickListener;
import com.valrilix.app.nnBase.EoiClickListener;
import com.valrilix.app.nnBase.BaseRecyclerAdapter;
import com.valrilix.app.nnBase.AdapterListener;
import com.valrilix.app.shortlist.ShortlistClickListener;
import com.valrilix.app.shortlist.ShortlistFragment;
import com.valrilix.app.shortlist.ShortlistViewHolder;
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.SeenTagManager;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class SearchResultAdapter extends BaseRecyclerAdapter<ProjectModel> {
    private ItemClickListener itemClickListener;
    private ImageToggleListener shortlistInterface;

    private ShortlistClickListener loginBtnClickListener;
    private EoiClickListener eoiClickListener;
    /**
     * Position of the last row opened or picked for removal; -1 until either happens.
     */
    private int selectedPosition = -1;

    public SearchResultAdapter(Context context){
        super(context);
    }

    public SearchResultAdapter(Context ctx, AdapterListener adapterListener){
        super(ctx,adapterListener);
    }
    public ProjectModel getProject(int pos) {
        return items.get(pos);
    }

    /**
     * Returns a new list, so adding or removing entries in the result leaves the adapter's own
     * list unchanged; the ProjectModel objects are still shared.
     */
    public ArrayList<ProjectModel> getProjects() {
        return new ArrayList<>(items);
    }

    public String getProjectId(int ind) {
        return items.get(ind).getProjId();
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setLoginBtnClickListener(ShortlistClickListener loginBtnClickListener) {
        this.loginBtnClickListener = loginBtnClickListener;
    }

    public void setShortlistInterface(ImageToggleListener shortlistInterface){
        this.shortlistInterface = shortlistInterface;
    }

    public void setEoiClickListener(EoiClickListener eoiClickListener) {
        this.eoiClickListener = eoiClickListener;
    }

    /**
     * Caches the row's views once per inflated layout and registers itself as the click handler
     * for the CTA, brochure, bookmark and whole-row views.
     */
    private class ProjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView tupleImage;
        private TextView projectName;
        private TextView projectAddress;
        private TextView possessionText;
        private ImageView bookmarkButton;
        private View tupleView;
        private TextView seenText;
        private TextView reraTag;
        private TextView priceText;
        private TextView sqftText;
        private FrameLayout rootView;
        private TextView brochureButton;
        private TextView eoiButton;
        private TextView newLaunchTag;
        private TextView launchingText;

        private ProjectViewHolder(View v) {
            super(v);
            tupleView = v;
            tupleImage = (ImageView) v.findViewById(R.id.npTupleImage);
            rootView = (FrameLayout) v.findViewById(R.id.root_view);
            projectName = (TextView) v.findViewById(R.id.npTupleProjectName);
            projectAddress = (TextView) v.findViewById(R.id.npTupleProjectAddress);
            possessionText = (TextView) v.findViewById(R.id.npTuplePossession);
            bookmarkButton = (ImageView) v.findViewById(R.id.npsrp_bookmark);
            seenText = (TextView) v.findViewById(R.id.seentextview);
            reraTag =(TextView) v.findViewById(R.id.ReraTag);
            priceText = (TextView) v.findViewById(R.id.project_price);
            sqftText = (TextView) v.findViewById(R.id.sqft_onwards);
            brochureButton = (TextView)v.findViewById(R.id.brochure_btn);
            eoiButton = (TextView)v.findViewById(R.id.eoi_vn_btn);
            newLaunchTag = (TextView) v.findViewById(R.id.NewLaunchTag);
            launchingText = (TextView) v.findViewById(R.id.npTupleLaunching);

            eoiButton.setOnClickListener(this);
            brochureButton.setOnClickListener(this);
            bookmarkButton.setOnClickListener(this);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            // The header row shifts adapter positions by one
            int adapterPos = hasHeaderRow() ? getAdapterPosition() - 1 : getAdapterPosition();
            // The bounds check drops taps on the header row (adjusted position -1) and taps while
            // the position is unknown. For example, with a header, adapter position 3 maps to item
            // 2, and position 0 maps to -1 and is ignored.
            if (adapterPos >= 0 && adapterPos < items.size()) {
                final ProjectModel model = items.get(adapterPos);
                switch (view.getId()) {
                    case R.id.npCall:
                        onCallClick(view, model, adapterPos);
                        break;
                    case R.id.npsrp_bookmark:
                        onShortlistClick(view, model, adapterPos);
                        break;
                    case R.id.root_view:
                        onItemClick(view, model, adapterPos);
                        break;

                    case R.id.eoi_vn_btn:
                        // A REDIRECTION action opens the project the same way a row tap does,
                        // tracked as a detail view. Any other action goes to eoiClickListener as a
                        // contact, and nothing happens if that listener is unset.
                        if (model.cta !=null && model.cta.getAction().equals("REDIRECTION")){
                            if (context instanceof SearchResultActivityRevampNp) ((SearchResultActivityRevampNp) context).trackTupleAction(adapterPos,model.getProjId(),"TUPLE.VIEW_DETAIL");
                            onItemClick(view, model, adapterPos);
                        }else{
                            if (eoiClickListener != null){
                                if (context instanceof SearchResultActivityRevampNp) ((SearchResultActivityRevampNp) context).trackTupleAction(adapterPos,model.getProjId(),"TUPLE.CONTACT");
                                eoiClickListener.onCtaClick(model,adapterPos,"");
                            }
                        }
                        break;

                    case R.id.brochure_btn:
                        if (eoiClickListener != null){
                            if (context instanceof SearchResultActivityRevampNp) ((SearchResultActivityRevampNp) context).trackTupleAction(adapterPos,model.getProjId(),"TUPLE.DOWNLOAD_BROCHURE");
                            eoiClickListener.onBrochureClick(model,adapterPos,"");
                        }
                        break;
                }
                // Handlers such as onItemClick and onShortlistClick set the tapped view
                // unclickable to absorb rapid repeat taps; this restores it after 200 ms whatever
                // branch ran.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setClickable(true);
                    }
                }, 200);
            }
        }
    }

    /////////////////////////////////// ViewHolder Utility Methods ////////////////////////////////////

    private void onShortlistClick(View view, final ProjectModel projectModel, int pos) {
        // Kept unclickable until the delayed reset in onClick, so a double tap cannot toggle the
        // shortlist twice.
        view.setClickable(false);
        // When the constant equals "Y", a tap always asks to remove the project through the dialog
        // instead of toggling the heart locally.
        if (AppConstants.NEW_PROPERTY_CODE.equals("Y")){
            showRemoveShortlistDialog(pos);
        } else {


            final String projIdEncoded = AppUtils.urlEncode(projectModel.getProjId());
            ValriLix app = ValriLix.getInstance();
            // The flag map is keyed by the URL-encoded project id, the same key
            // onBindItemViewHolder uses to pick the heart icon.
            Boolean isAdded = app.getDataManager().getFlagMap().getFlag(projIdEncoded);

            boolean isSesAvl = AppUtils.hasActiveSession();

            // Already shortlisted (flag present and not Boolean.FALSE): the icon goes back to the
            // plain heart and the listener is told of the toggle.
            if ((isAdded != null && isAdded != Boolean.FALSE)) {
                ImageView imageView = (ImageView) view;
                imageView.setImageResource(R.drawable.shortlist_heart);
                shortlistInterface.onImageToggled(pos, imageView, false);
            } else {
                // The red icon is set ahead of the listener only when there is no active session
                // or the user is logged in; otherwise the icon is left as it was.
                if (!isSesAvl || ValriLix.isLoggedIn()) ((ImageView) view).setImageResource(R.drawable.shortlisted_red);

                shortlistInterface.onImageUpdated(pos, (ImageView) view,false);

            }
        }
    }

    /**
     * The removal request is built lazily, only when the user confirms. A negative position yields
     * null, which addToShortlist ignores. An out-of-range position throws inside call() and is
     * caught and printed by the dialog handler.
     */
    private void showRemoveShortlistDialog(final int pos){
        showRemoveShortlistDialog(context, "project", () -> {
            selectedPosition = pos;
            // Task 2 is what this removal path passes to buildShortlistRequest.
            return pos >= 0 && items.get(pos) != null ? buildShortlistRequest(2, items.get(pos)) : null;
        });
    }

    /**
     * Asks whether to remove the entity ("project", "property") from the shortlist. Confirming
     * submits the request that removal gives through the ShortlistViewModel of the current
     * fragment. Only BottomNavActivity and HomePageActivity hosts are handled, and errors are
     * printed and ignored so the dialog still closes.
     */
    public static void showRemoveShortlistDialog(final Context context, String entity, final Callable<ShortlistRequest> removal){
        // The message text fills the entity word into a string resource, for example "project"
        // from the instance method above.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_remove_shortlist_dialog, null);
        TextView textView =(TextView)dialogView.findViewById(R.id.remove_from_shortlist_msg);
        String removeText = context.getString(R.string.text_msg_remove_from_shortlist_entity,entity);
        textView.setText(removeText);
        builder.setView(dialogView)
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The two host checks are separate ifs, and each wraps removal.call() in its own
                // try, so a failure there is printed and the dialog still closes.
                if (context instanceof BottomNavActivity)
                {
                    try {
                        addToShortlist(removal.call(), ((BottomNavActivity) context).getCurrentFragment());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if(context instanceof HomePageActivity)
                {
                    try { addToShortlist(removal.call(),((HomePageActivity)context).getCurrentFragment());
                    }
                    catch (Exception e){e.printStackTrace();}
                }
            }
        })
                .setNegativeButton(android.R.string.no,new DialogInterface.OnClickListener() {
                    // No action is needed; the AlertDialog dismisses itself when a button is
                    // pressed.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    private void onCallClick(View view, final ProjectModel pm, final int pos) {
        view.setClickable(false);
        final String projId = getProjectId(pos);
        String projResCom = pm.getProjRescom();
        // The URL is the detail endpoint followed by the rescom code and the encoded id, the same
        // pair getProjectKeys joins, plus a query asking for JSON and the adv tab.
        String url = ApiUrls.getNewProjectDetailUrl() + projResCom + AppUtils.urlEncode(projId) + "?rtype=json&tab=adv";
        AppLog.logInfo("get url", url);

        // Only the search activity gets tracking and the advertiser call. The bottom-nav and
        // home-page hosts hand the URL to their current fragment, and any other host does nothing.
        if (context instanceof SearchResultActivityRevampNp) {
            try {
                ((SearchResultActivityRevampNp) context).trackTupleAction(pos, projId,"CALL");
                ((SearchResultActivityRevampNp) context).trackAction(AppUtils2.buildTrackingKey("SEARCH","CALL"));
                ((SearchResultActivityRevampNp) context).openAdvertiser(pos, url);
            } catch (org.json.JSONException e) {
                // A JSON failure while tracking or opening the advertiser is printed, and the
                // remaining calls in the try block are skipped.
                e.printStackTrace();
            }
        }
        else if(context instanceof BottomNavActivity){
                    openUrlInFragment(pos,url,((BottomNavActivity) context).getCurrentFragment());
            }
        else if(context instanceof HomePageActivity){
                openUrlInFragment(pos,url,((HomePageActivity)context).getCurrentFragment() );
        }
    }

    /**
     * Looks one level into a FragmentHost for the ShortlistFragment. Any other fragment type
     * leaves the call unhandled.
     */
    private void openUrlInFragment(int pos, String url, Fragment fragment)
    {
        if(fragment instanceof ShortlistFragment)
            ((ShortlistFragment)fragment).onAdvertiserCall(pos , url);
        else if (fragment instanceof FragmentHost)
        {
            Fragment nav = ((FragmentHost) fragment).getHostedFragment();
            if(nav instanceof ShortlistFragment)
                ((ShortlistFragment)nav).onAdvertiserCall(pos , url);
        }
    }

    private void onItemClick(View view, final ProjectModel projectModel, int pos) {
        view.setClickable(false);
        // Records the opened position before notifying the listener; with no listener set, the tap
        // only disables the view briefly.
        selectedPosition = pos;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(projectModel, pos,null);
        }
    }

    /**
     * The ShortlistViewModel comes from the ShortlistFragment's own ViewModel scope, or from the
     * hosted fragment's scope when a FragmentHost wraps it. The request then reaches the same
     * model that fragment observes.
     */
    private static void addToShortlist(ShortlistRequest request, Fragment fragment) {
        if (request != null){
            if (fragment instanceof ShortlistFragment) {
                ShortlistViewModel shortlistViewModel = ViewModelProviders.of(fragment).get(ShortlistViewModel.class);
                shortlistViewModel.processShortlistRequest(request);
            } else if (fragment instanceof FragmentHost) {
                ShortlistViewModel shortlistViewModel = ViewModelProviders.of(((FragmentHost) fragment).getHostedFragment()).get(ShortlistViewModel.class);
                shortlistViewModel.processShortlistRequest(request);
            }
        }
    }

    /**
     * Every request from this adapter carries the same fixed source and screen labels. Only the
     * task, the project id, its rescom and the model itself vary.
     */
    private ShortlistRequest buildShortlistRequest(int task, ProjectModel projectModel) {
        return new ShortlistRequest.ShortlistRequestBuilder(projectModel.getProjId(), task, "MAND_SHORTLIST_NAV", 2,
                "ShortlistViewScreen", "SHORTLIST").resCom(projectModel.projRescom).projectModel(projectModel)
                .createShortlistRequest();
    }

    @Override
    public RecyclerView.ViewHolder createLoginViewHolder(ViewGroup parent) {
            // Uses loginBtnClickListener as set at inflation time, so setLoginBtnClickListener
            // must be called before the base adapter creates the login row.
            View columnView = inflater.inflate(R.layout.inflater_login_layout, parent, false);
            return new ShortlistViewHolder(columnView, loginBtnClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View modelRecyclerView;
        modelRecyclerView = inflater.inflate(R.layout.np_row, parent, false);
        return new ProjectViewHolder(modelRecyclerView);
    }

    private void updatePropTag(ProjectModel model) {
        // Recomputed on every bind, so the seen tag reflects SeenTagManager's current state rather
        // than the value that came with the search result.
        model.setPropTag(SeenTagManager.getProjectTag(model.getProjId(),model.getProjRescom()));
    }

    public ArrayList<String> getProjectKeys(){
        ArrayList<String> project_keys=new ArrayList<String>();
        for (int i = 0; i < items.size(); i++) {
            // Each key is rescom plus URL-encoded project id, in item order. For rescom "R" and id
            // "a b", this gives "R" followed by the encoded form of "a b".
            project_keys.add(items.get(i).projRescom + AppUtils.urlEncode(items.get(i).getProjId()));
        }
        return project_keys;
    }

    @Override
    public void onBindPlaceholder(RecyclerView.ViewHolder holder, int position) {
        //Nothing to implement for now
    }
    /**
     * Set by the caller. While it is null or has no brochure, every row's brochure button stays
     * hidden, whatever the project's brochureLabel says.
     */
    public ProjectSearchResultModel.PageContent pageContent;
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Views are recycled, so every optional view below is explicitly shown or hidden on each
        // bind; skipping an else branch would leak another project's state into this row.
        final ProjectModel model = items.get(position);
        final ProjectViewHolder projectViewHolder = (ProjectViewHolder) holder;

        updatePropTag(model);
        if(model.getPropTag() != null) {
            projectViewHolder.seenText.setVisibility(View.VISIBLE);
            SeenTagManager.setTagLabel(model.getPropTag(),projectViewHolder.seenText, false);
        } else {
            projectViewHolder.seenText.setVisibility(View.GONE);
        }

        String name = model.projName;
        // Name and address are cleared when absent.
        if (name != null && !name.equals("")) projectViewHolder.projectName.setText(model.projName.trim());
        else projectViewHolder.projectName.setText("");

        ProjectModel.RERAInfoSRP rera_info = model.getReraInfo();


        if (rera_info !=null && !AppUtils2.isBlank(rera_info.getLabel())){
            projectViewHolder.reraTag.setVisibility(View.VISIBLE);
            String reraNo = rera_info.getLabel();
            projectViewHolder.reraTag.setText(reraNo);
        } else {
            projectViewHolder.reraTag.setVisibility(View.GONE);
        }

        if (model.sabTag != null && !AppUtils2.isBlank(model.sabTag.label)){
            projectViewHolder.newLaunchTag.setVisibility(View.VISIBLE);
            projectViewHolder.newLaunchTag.setText(model.sabTag.label);
        }else{
            projectViewHolder.newLaunchTag.setVisibility(View.GONE);
        }

        if (!AppUtils2.isBlank(model.projLC)){
            projectViewHolder.projectAddress.setText(model.projLC);
        } else {
            projectViewHolder.projectAddress.setText("");
        }

        if (!AppUtils2.isBlank(model.dateLabel)){
            projectViewHolder.possessionText.setVisibility(View.VISIBLE);
            // The leading space separates the date from whatever precedes it in the row layout.
            projectViewHolder.possessionText.setText(" "+model.dateLabel);
        } else {
            ((ProjectViewHolder) holder).possessionText.setVisibility(View.GONE);
        }

        String tupleUrl = model.projImage;
        // Blank URLs get the no-image drawable directly. Otherwise the loader gets a placeholder
        // and an error drawable, and any exception it throws is caught and ignored.
        if(!AppUtils2.isBlank(tupleUrl))
        try {
            ValriLix.getImageLoader().loadImage(context, tupleUrl, projectViewHolder.tupleImage,R.drawable.place_holder,R.drawable.no_image_placeholder_svg,true);
            projectViewHolder.tupleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }catch (Exception e){

        }
        else{
            projectViewHolder.tupleImage.setImageResource(R.drawable.no_image_placeholder_svg);
            projectViewHolder.tupleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (!AppUtils2.isBlank(model.getDisplayPrice())){
            ((ProjectViewHolder) holder).priceText.setVisibility(View.VISIBLE);
            projectViewHolder.priceText.setText(model.getDisplayPrice());
        } else {
            ((ProjectViewHolder) holder).priceText.setVisibility(View.GONE);
        }

        if (!AppUtils2.isBlank(model.getPropTypeStr())){
            ((ProjectViewHolder) holder).sqftText.setVisibility(View.VISIBLE);
            projectViewHolder.sqftText.setText(model.getPropTypeStr());
        }else{
            ((ProjectViewHolder) holder).sqftText.setVisibility(View.GONE);
        }

        FeatureFlagMap featureFlagMap = ValriLix.getInstance().getDataManager().getFlagMap();
        // Same rule as onShortlistClick: a flag that is present and not Boolean.FALSE counts as
        // shortlisted, so the heart shown matches what a tap will toggle.
        boolean isAdded = featureFlagMap.getFlag(AppUtils.urlEncode(model.getProjId())) != null && featureFlagMap.getFlag(AppUtils.urlEncode(model.getProjId())) != Boolean.FALSE;
        if(isAdded) projectViewHolder.bookmarkButton.setImageResource(R.drawable.shortlisted_red);
        else projectViewHolder.bookmarkButton.setImageResource(R.drawable.shortlist_heart);
        // The bound position is stored on the bookmark view as its tag for code that reads the tag
        // later.
        projectViewHolder.bookmarkButton.setTag(position);

        if (!AppUtils2.isBlank(model.headingSuffix)){
            ((ProjectViewHolder) holder).launchingText.setVisibility(View.VISIBLE);
            projectViewHolder.launchingText.setText(model.headingSuffix);
        }else{
            ((ProjectViewHolder) holder).launchingText.setVisibility(View.GONE);
        }

        if (model.cta !=null && !AppUtils2.isBlank(model.cta.getAction())){
            if (model.cta.getAction().equals("EOI")){
                projectViewHolder.eoiButton.setVisibility(View.VISIBLE);
                // Converts the screen width from pixels to dp using the system density. For
                // example, 1080 px at density 3.0 gives 360 dp, which is under 400, so only the
                // call icon is shown and the title is cleared.
                int width = (int) (AppUtils2.getScreenWidthPx() / Resources.getSystem().getDisplayMetrics().density);
                // Narrow screens show only the call icon
                if (width < 400){
                    projectViewHolder.eoiButton.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_call), null, null, null);
                    projectViewHolder.eoiButton.setText("");
                }else{
                    projectViewHolder.eoiButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    projectViewHolder.eoiButton.setText(model.cta.getTitle());
                }
            }else if (model.cta.getAction().equals("REDIRECTION") && model.cta.getTitle()!=null){
                projectViewHolder.eoiButton.setVisibility(View.VISIBLE);
                projectViewHolder.eoiButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                projectViewHolder.eoiButton.setText(model.cta.getTitle());
            } else {
                projectViewHolder.eoiButton.setVisibility(View.GONE);
            }
        }else{
            projectViewHolder.eoiButton.setVisibility(View.GONE);
        }


        // The brochure button needs both a per-project label and page-level brochure content.
        if (!AppUtils2.isBlank(model.brochureLabel) && pageContent!=null &&  pageContent.brochure !=null){
            projectViewHolder.brochureButton.setVisibility(View.VISIBLE);
            projectViewHolder.brochureButton.setText(model.brochureLabel);
        }else{
            projectViewHolder.brochureButton.setVisibility(View.GONE);
        }

        // The row's position is stored on the root view as its tag, like the bookmark; onClick
        // does not use it and resolves the item from the holder's adapter position instead.
        projectViewHolder.rootView.setTag(position);
    }

}
