package com.valrilix.app.srp;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.ViewIds;
import com.valrilix.app.adapter.InlineTupleAdapter;
import com.valrilix.app.application.AppState;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.customviews.SrpTupleView;
import com.valrilix.app.interfaces.ImageToggleListener;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.ShortlistRequest;
import com.valrilix.app.nnBase.AdapterListener;
import com.valrilix.app.nnBase.BaseRecyclerAdapter;
import com.valrilix.app.nnBase.ItemClickListener;
import com.valrilix.app.shortlist.ShortlistClickListener;
import com.valrilix.app.utils.SeenTagManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The property results list of the search screens (search results, notification landing,
 * shortlist, hidden-property picker). Property rows are drawn by {@link SrpTupleView}; inline
 * filter cards, the project and cross-sell widgets, the feedback card and the header above the
 * similar-properties block sit between them, each picked by its {@link ListItemType}. A null item
 * is the loading row at the end of the list.
 * <p>
 * The screen keeps the index of the last row of the property block
 * ({@link #getPropertyListEndPosition()}); rows after it are the similar properties.
 */
public class SearchResultAdapter extends BaseRecyclerAdapter<ListItem> {

    /** Section passed with a tap on the property row itself. */
    private static final String SECTION_TUPLE = "TUPLE";
    /** Section passed with a tap on the call or SMS button of a property row. */
    private static final String SECTION_CALL = "CALL";

    private static final String NPSRP_WIDGET_TAG = "NPSRP_WIDGET_TAG";
    private static final String CROSS_SELL_WIDGET_TAG = "NPSRP_CROSSSELL_WIDGET_TAG";

    /** The screen the list is shown on, e.g. "SearchResultActivity", "Shortlist". */
    private final String source;

    /** Adapter position of the property row tapped last; -1 before any tap. */
    public int lastClickedPosition = -1;
    /** Item position of the property row tapped last; -1 when none is selected. */
    public int selectedPosition = -1;

    private ItemClickListener<PropertiesModel> itemClickListener;
    private ImageToggleListener propertyActionListener;
    private ShortlistClickListener loginListener;
    private SelectionListener selectionListener;
    private CampaignTrackingInfo campaignTrackingInfo;

    private boolean fromNpXid;
    private boolean groupedView;
    private boolean loginHeaderShown;
    private String cityName;

    /** Index of the last row of the property block; -1 while no results are shown. */
    private int propertyListEndPosition = -1;

    private final ArrayList<ProjectModel> npSrpProjects = new ArrayList<>();
    private final ArrayList<ProjectModel> crossSellProjects = new ArrayList<>();
    /** Horizontal scroll state of each widget row, by its view type, kept across rebinds. */
    private final Map<Integer, Parcelable> widgetScrollStates = new HashMap<>();

    public SearchResultAdapter(Context context, String source) {
        this(context, null, source);
    }

    public SearchResultAdapter(Context context, AdapterListener adapterListener, String source) {
        super(context, adapterListener);
        this.source = source;
    }

    /**
     * Told about the rows ticked in selection mode (the hidden-property picker). Setting one shows
     * a check box on every property row.
     */
    public interface SelectionListener {
        void onItemSelected(boolean isChecked, PropertiesModel propertiesModel);

        void onSelectionCleared();

        void onHasSelectionChanged(boolean hasSelection);

        void setSelectAllLabel(String label);
    }

    /** A property row: the tuple view and its hide menu. */
    public static class PropertyViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final SrpTupleView tupleView;
        public final TextView hideMenuText;

        PropertyViewHolder(@NonNull SrpTupleView tupleView) {
            super(tupleView);
            this.rootView = tupleView;
            this.tupleView = tupleView;
            this.hideMenuText = (TextView) tupleView.getHideButton();
        }
    }

    /** A project widget row: its heading and the horizontal project list. */
    private static class WidgetViewHolder extends RecyclerView.ViewHolder {
        final TextView heading;
        final RecyclerView projectList;
        final SrpAdapter projectAdapter;

        WidgetViewHolder(@NonNull View itemView, TextView heading, RecyclerView projectList, SrpAdapter projectAdapter) {
            super(itemView);
            this.heading = heading;
            this.projectList = projectList;
            this.projectAdapter = projectAdapter;
        }
    }

    /** The gap that sets the similar-properties block apart from the results above it. */
    private static class VspHeaderViewHolder extends RecyclerView.ViewHolder {
        VspHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /** The login row above a shortlist seen while logged out. */
    private static class LoginViewHolder extends RecyclerView.ViewHolder {
        LoginViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    // ---- listeners and settings ----

    public void setItemClickListener(ItemClickListener<PropertiesModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** Told when the shortlist button of a property row is tapped. */
    public void setPropertyActionListener(ImageToggleListener propertyActionListener) {
        this.propertyActionListener = propertyActionListener;
    }

    public void setLoginListener(ShortlistClickListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
        notifyDataSetChanged();
    }

    public void setCampaignTrackingInfo(CampaignTrackingInfo campaignTrackingInfo) {
        this.campaignTrackingInfo = campaignTrackingInfo;
    }

    public CampaignTrackingInfo getCampaignTrackingInfo() {
        return campaignTrackingInfo;
    }

    /** Whether the results were opened from a project page. */
    public void setFromNpXid(boolean fromNpXid) {
        this.fromNpXid = fromNpXid;
    }

    /** Whether the results are grouped (similar postings shown as one). */
    public void setGroupedView(boolean groupedView) {
        this.groupedView = groupedView;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    // ---- items ----

    /** Replaces the items with a copy of newItems and redraws the list. */
    @Override
    public void setItems(List<ListItem> newItems) {
        super.setItems(newItems == null ? new ArrayList<>() : new ArrayList<>(newItems));
    }

    /** Replaces the items with these results. */
    public void submitList(List<? extends ListItem> results) {
        super.setItems(results == null ? new ArrayList<>() : new ArrayList<ListItem>(results));
    }

    /** Adds a page of items after the current ones. */
    public void appendItems(List<ListItem> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        int start = getItemCount();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    /** Empties the list. */
    public void clearResults() {
        items.clear();
        selectedPosition = -1;
        lastClickedPosition = -1;
        propertyListEndPosition = -1;
        notifyDataSetChanged();
    }

    /** Redraws every row. */
    public void refresh() {
        notifyDataSetChanged();
    }

    public List<ListItem> getListItems() {
        return items;
    }

    /** The item at this adapter position, null for the login, loading or an unknown position. */
    public ListItem getItem(int position) {
        int index = position - getHeaderItemCount();
        if (index < 0 || index >= items.size()) {
            return null;
        }
        Object item = items.get(index);
        return item instanceof ListItem ? (ListItem) item : null;
    }

    /** Puts a property back at this adapter position. */
    public void insertProperty(int position, PropertiesModel property) {
        int index = Math.max(0, Math.min(position - getHeaderItemCount(), items.size()));
        items.add(index, property);
        notifyItemInserted(index + getHeaderItemCount());
    }

    /** Takes out the row at this adapter position. */
    public void removeItem(int position) {
        int index = position - getHeaderItemCount();
        if (index >= 0 && index < items.size()) {
            items.remove(index);
            notifyItemRemoved(position);
        }
    }

    /** Takes out the inline filter card of this filter type. */
    public void removeFilterCard(String filterType) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof InlineFilterItem && filterType != null
                    && filterType.equals(((InlineFilterItem) item).getType())) {
                items.remove(i);
                notifyItemRemoved(i + getHeaderItemCount());
                if (propertyListEndPosition >= i) {
                    propertyListEndPosition--;
                }
                return;
            }
        }
    }

    /** Ids of the properties in the list, in list order. */
    public ArrayList<String> getPropertyIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof PropertiesModel) {
                ids.add(((PropertiesModel) item).getPropId());
            }
        }
        return ids;
    }

    /** The property ids handed to the property detail screen ("mPostingData"). */
    public ArrayList<String> getPostingData() {
        return getPropertyIds();
    }

    // ---- loading row ----

    /** Shows the loading row at the end of the list. */
    public void addLoadingFooter() {
        if (items.isEmpty() || items.get(items.size() - 1) != null) {
            items.add(null);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /** Takes the loading row off the end of the list. */
    public void removeLoadingFooter() {
        int last = items.size() - 1;
        if (last >= 0 && items.get(last) == null) {
            items.remove(last);
            notifyItemRemoved(last + getHeaderItemCount());
        }
    }

    public void hideProgress() {
        removeLoadingFooter();
    }

    /** Drops the loading row and starts the widgets over from their first project. */
    public void resetPagination() {
        removeLoadingFooter();
        resetWidgetScroll();
    }

    // ---- header rows ----

    @Override
    public void setShowLoginHeader(boolean show) {
        loginHeaderShown = show;
        super.setShowLoginHeader(show);
    }

    /** Shows or hides the header row above the results. */
    public void setHeaderVisible(boolean visible) {
        setShowLoginHeader(visible);
    }

    /** Rows above the first item: 1 while the header row shows, else 0. */
    public int getHeaderItemCount() {
        return loginHeaderShown ? 1 : 0;
    }

    // ---- positions ----

    public int getPropertyListEndPosition() {
        return propertyListEndPosition;
    }

    public void setPropertyListEndPosition(int propertyListEndPosition) {
        this.propertyListEndPosition = propertyListEndPosition;
    }

    private ListItemType typeOf(Object item) {
        return item instanceof ListItem ? ((ListItem) item).getItemType() : null;
    }

    private boolean isWidget(ListItemType type) {
        return type == ListItemType.PROJECT_WIDGET || type == ListItemType.CROSS_SELL_WIDGET
                || type == ListItemType.FEEDBACK_WIDGET;
    }

    /** Inline filter cards in the list. */
    public int countInlineFilters() {
        int count = 0;
        for (Object item : items) {
            if (typeOf(item) == ListItemType.INLINE_FILTER) {
                count++;
            }
        }
        return count;
    }

    /** Widget rows (project, cross-sell and feedback widgets) in the list. */
    public int countWidgets() {
        int count = 0;
        for (Object item : items) {
            if (isWidget(typeOf(item))) {
                count++;
            }
        }
        return count;
    }

    /** Same as {@link #countWidgets()}. */
    public int getWidgetItemCount() {
        return countWidgets();
    }

    /**
     * The rank of the property at this adapter position among the properties: the position less
     * the header and the filter, widget and header rows above it.
     */
    public int adjustForWidgets(int position) {
        int index = position - getHeaderItemCount();
        int other = 0;
        for (int i = 0; i < index && i < items.size(); i++) {
            ListItemType type = typeOf(items.get(i));
            if (type != null && type != ListItemType.ITEM_TYPE) {
                other++;
            }
        }
        return position - getHeaderItemCount() - other;
    }

    // ---- selection ----

    /** Unticks every property and forgets the selected row. */
    public void clearSelection() {
        for (Object item : items) {
            if (item instanceof PropertiesModel) {
                ((PropertiesModel) item).setChecked(false);
            }
        }
        selectedPosition = -1;
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onHasSelectionChanged(false);
        }
    }

    private boolean hasCheckedItem() {
        for (Object item : items) {
            if (item instanceof PropertiesModel && ((PropertiesModel) item).isChecked()) {
                return true;
            }
        }
        return false;
    }

    private boolean allChecked() {
        boolean any = false;
        for (Object item : items) {
            if (item instanceof PropertiesModel) {
                if (!((PropertiesModel) item).isChecked()) {
                    return false;
                }
                any = true;
            }
        }
        return any;
    }

    // ---- project widgets ----

    public ArrayList<ProjectModel> getNpSrpProjects() {
        return npSrpProjects;
    }

    /** The project at this position of the project widget, null outside it. */
    public ProjectModel getNpSrpProject(int position) {
        return position >= 0 && position < npSrpProjects.size() ? npSrpProjects.get(position) : null;
    }

    public ArrayList<ProjectModel> getCrossSellProjects() {
        return crossSellProjects;
    }

    /** Adds a further page of cross-sell projects to the cross-sell widget. */
    public void setCrossSellProjects(List<ProjectModel> projects) {
        if (projects != null) {
            crossSellProjects.addAll(projects);
        }
        notifyWidgetRows(ListItemType.CROSS_SELL_WIDGET);
    }

    /** Draws the cross-sell widget again from the projects it holds. */
    public void reloadCrossSell() {
        notifyWidgetRows(ListItemType.CROSS_SELL_WIDGET);
    }

    /** Forgets where the widget lists were scrolled to, so they show their first project again. */
    public void resetWidgetScroll() {
        widgetScrollStates.clear();
    }

    private void notifyWidgetRows(ListItemType type) {
        for (int i = 0; i < items.size(); i++) {
            if (typeOf(items.get(i)) == type) {
                notifyItemChanged(i + getHeaderItemCount());
            }
        }
    }

    // ---- rows ----

    @Override
    protected int getItemType(int itemPosition) {
        ListItemType type = typeOf(items.get(itemPosition));
        return type == null ? ListItemType.ITEM_TYPE.getValue() : type.getValue();
    }

    @Override
    public RecyclerView.ViewHolder createLoginViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.inflater_login_layout, parent, false);
        view.setOnClickListener(v -> {
            if (loginListener != null) {
                loginListener.onLoginClick();
            }
        });
        return new LoginViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ListItemType.INLINE_FILTER.getValue()) {
            return new InlineCardViewHolder(createInlineCardView(parent.getContext()));
        } else if (viewType == ListItemType.PROJECT_WIDGET.getValue()) {
            return createWidgetViewHolder(parent.getContext(), NPSRP_WIDGET_TAG);
        } else if (viewType == ListItemType.CROSS_SELL_WIDGET.getValue()) {
            return createWidgetViewHolder(parent.getContext(), CROSS_SELL_WIDGET_TAG);
        } else if (viewType == ListItemType.FEEDBACK_WIDGET.getValue()) {
            View view = inflater.inflate(R.layout.cta_and_feedback_layout, parent, false);
            FeedbackWidgetViewHolder.FeedbackWidgetListener listener =
                    context instanceof FeedbackWidgetViewHolder.FeedbackWidgetListener
                            ? (FeedbackWidgetViewHolder.FeedbackWidgetListener) context : null;
            return new FeedbackWidgetViewHolder(view, listener);
        } else if (viewType == ListItemType.VSP_HEADER.getValue()) {
            View gap = new View(parent.getContext());
            gap.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (16 * parent.getResources().getDisplayMetrics().density)));
            return new VspHeaderViewHolder(gap);
        }
        return new PropertyViewHolder(createTupleView(parent.getContext()));
    }

    /** The tuple view reads its attributes from the tuple layout, as when inflated. */
    private SrpTupleView createTupleView(Context context) {
        XmlResourceParser parser = context.getResources().getLayout(R.layout.srp_tuple_layout);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        SrpTupleView tupleView = new SrpTupleView(context, attrs);
        parser.close();
        tupleView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tupleView;
    }

    /** An inline filter card: icon, heading, subheading, the option chips and the slider text. */
    private View createInlineCardView(Context context) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);

        ImageView image = new ImageView(context);
        image.setId(R.id.inline_card_image);
        card.addView(image, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView heading = new TextView(context);
        heading.setId(R.id.inline_card_heading);
        card.addView(heading);

        TextView subheading = new TextView(context);
        subheading.setId(R.id.inline_card_subheading);
        card.addView(subheading);

        RecyclerView options = new RecyclerView(context);
        options.setId(R.id.inline_card_RecyclerView);
        options.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        card.addView(options, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView slider = new TextView(context);
        slider.setId(R.id.inline_slider);
        card.addView(slider);
        return card;
    }

    private WidgetViewHolder createWidgetViewHolder(Context context, String widgetTag) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        TextView heading = new TextView(context);
        heading.setPadding(padding, padding, padding, padding / 2);
        row.addView(heading);

        RecyclerView projectList = new RecyclerView(context);
        projectList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        row.addView(projectList, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        SrpAdapter projectAdapter = new SrpAdapter(widgetTag, null, null, null);
        projectList.setAdapter(projectAdapter);
        return new WidgetViewHolder(row, heading, projectList, projectAdapter);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof PropertyViewHolder && item instanceof PropertiesModel) {
            bindProperty((PropertyViewHolder) holder, (PropertiesModel) item);
        } else if (holder instanceof InlineCardViewHolder && item instanceof InlineFilterItem) {
            bindInlineFilter((InlineCardViewHolder) holder, (InlineFilterItem) item);
        } else if (holder instanceof WidgetViewHolder) {
            bindWidget((WidgetViewHolder) holder, (ListItem) item);
        } else if (holder instanceof FeedbackWidgetViewHolder && item instanceof FeedbackWidgetItem) {
            bindFeedback((FeedbackWidgetViewHolder) holder, (FeedbackWidgetItem) item);
        }
    }

    private void bindProperty(final PropertyViewHolder holder, final PropertiesModel model) {
        // Seen and contacted tags change between binds, so they are read again every time.
        model.setPropTag(SeenTagManager.getPropertyTag(model.getPropId()));
        final SrpTupleView tupleView = holder.tupleView;
        tupleView.bind(model);
        // These screens hide properties through their own menus, not from the row.
        tupleView.setHideButtonVisibility(false);

        // The shortlist state lives in the app-wide map keyed by property id.
        String propId = model.getPropId();
        final boolean isShortlisted = propId != null && Boolean.TRUE.equals(AppState.getConfigMap().get(propId));
        tupleView.getShortlistButton().setSelected(isShortlisted);
        tupleView.getShortlistButton().setOnClickListener(v -> {
            if (propertyActionListener == null) {
                // As the shortlist screen's project rows: the heart asks, then takes the property off.
                if ("Y".equals(AppConstants.NEW_PROPERTY_CODE)) {
                    com.valrilix.app.npSrpSearch.SearchResultAdapter.showRemoveShortlistDialog(context, "property", () ->
                            new ShortlistRequest.ShortlistRequestBuilder(propId, 2, "MAND_SHORTLIST_NAV", 1,
                                    "ShortlistViewScreen", "SHORTLIST").resCom(model.getPropResCom()).propertiesModel(model)
                                    .createShortlistRequest());
                }
                return;
            }
            int adapterPosition = holder.getBindingAdapterPosition();
            // A shortlisted property is taken off the shortlist; any other is added to it.
            if (isShortlisted) {
                propertyActionListener.onImageToggled(adapterPosition, (ImageView) v, false);
            } else {
                propertyActionListener.onImageUpdated(adapterPosition, (ImageView) v, true);
            }
        });

        View.OnClickListener callClick = v -> onPropertyClicked(holder, model, SECTION_CALL);
        tupleView.getCallView().setOnClickListener(callClick);
        tupleView.getSmsView().setOnClickListener(callClick);
        holder.itemView.setOnClickListener(v -> onPropertyClicked(holder, model, SECTION_TUPLE));

        // In selection mode every row carries a check box for the picker.
        boolean selectable = selectionListener != null;
        tupleView.setUnhideViewVisibility(selectable);
        View checkView = tupleView.findCachedView(ViewIds.unhide_checkbox);
        if (checkView instanceof CompoundButton) {
            CompoundButton checkBox = (CompoundButton) checkView;
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(model.isChecked());
            if (selectable) {
                checkBox.setOnCheckedChangeListener((button, checked) -> onPropertyChecked(model, checked));
            }
        }
    }

    private void onPropertyClicked(PropertyViewHolder holder, PropertiesModel model, String section) {
        int adapterPosition = holder.getBindingAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        lastClickedPosition = adapterPosition;
        selectedPosition = adapterPosition - getHeaderItemCount();
        if (selectionListener != null) {
            model.setChecked(!model.isChecked());
            notifyItemChanged(adapterPosition);
            onPropertyChecked(model, model.isChecked());
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(model, adapterPosition, section);
        }
    }

    private void onPropertyChecked(PropertiesModel model, boolean checked) {
        model.setChecked(checked);
        selectionListener.onItemSelected(checked, model);
        selectionListener.onHasSelectionChanged(hasCheckedItem());
        selectionListener.setSelectAllLabel(context.getString(
                allChecked() ? R.string.text_clear : R.string.text_select_all));
    }

    private void bindInlineFilter(InlineCardViewHolder holder, InlineFilterItem item) {
        if (item.getDrawableId() != 0) {
            holder.image.setImageResource(item.getDrawableId());
        }
        if (item.getHeading() != 0) {
            holder.heading.setText(item.getHeading());
        }
        holder.subheading.setVisibility(item.getSubheading() ? View.VISIBLE : View.GONE);
        // The option chips report their taps to the screen, which must be an
        // InlineTupleClickListener for them to be offered.
        if (context instanceof InlineTupleAdapter.InlineTupleClickListener && item.getOptions() != null) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.recyclerView.setAdapter(new InlineTupleAdapter(context, item.getOptions(), item.getType()));
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
    }

    private void bindWidget(WidgetViewHolder holder, ListItem item) {
        int viewType = item.getItemType().getValue();
        ArrayList<ProjectModel> projects =
                item.getItemType() == ListItemType.CROSS_SELL_WIDGET ? crossSellProjects : npSrpProjects;
        if (item instanceof CrossSellWidgetItem) {
            CrossSellWidgetItem widget = (CrossSellWidgetItem) item;
            holder.heading.setText(widget.heading);
            // The row's own projects are the first page; later pages are added to the adapter's
            // list, which is kept when the row is drawn again.
            List<ProjectModel> firstPage = widget.getProjects();
            if (firstPage != null && projects.isEmpty()) {
                projects.addAll(firstPage);
            }
        }
        holder.projectAdapter.setCityName(cityName);
        holder.projectAdapter.setProjects(projects);

        RecyclerView.LayoutManager layoutManager = holder.projectList.getLayoutManager();
        Parcelable state = widgetScrollStates.get(viewType);
        if (layoutManager != null) {
            if (state != null) {
                layoutManager.onRestoreInstanceState(state);
            } else {
                layoutManager.scrollToPosition(0);
            }
        }
    }

    private void bindFeedback(FeedbackWidgetViewHolder holder, FeedbackWidgetItem item) {
        if (item.getCtaText() != null && !item.getCtaText().isEmpty()) {
            holder.viewMoreButton.setVisibility(View.VISIBLE);
            holder.viewMoreButton.setText(item.getCtaText());
            holder.viewMoreButton.setTag(item.getSrpParams());
        } else {
            holder.viewMoreButton.setVisibility(View.GONE);
        }
        if (Boolean.TRUE.equals(item.getShouldShowFeedback())) {
            holder.feedbackLayoutRoot.setVisibility(View.VISIBLE);
            holder.yesButton.setTag("YES");
            holder.noButton.setTag("NO");
            holder.somewhatButton.setTag("SOME_WHAT");
        } else {
            holder.feedbackLayoutRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // The widget's scroll position is kept so it shows the same projects when drawn again.
        if (holder instanceof WidgetViewHolder) {
            RecyclerView.LayoutManager layoutManager = ((WidgetViewHolder) holder).projectList.getLayoutManager();
            if (layoutManager != null) {
                widgetScrollStates.put(holder.getItemViewType(), layoutManager.onSaveInstanceState());
            }
        }
    }
}
