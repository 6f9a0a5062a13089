/*
 * Lists user preference entries in a RecyclerView. Each UserPreferenceModelForUI is bound as a row
 * with a radio button, a heading and a flow of label capsules, and any other entry as a row with a
 * progress bar. One row is checked at a time through the adapter-wide selectedPosition, which
 * starts at -1, falls to row 0 on first bind and changes when a radio button or heading is tapped.
 * Each change rebinds every row so the checked states agree. Taps are reported to a
 * PreferenceListener as opened, reselected or selected, carrying the row's UserPreferenceModel.
 */
package com.valrilix.app.HomePage.HpAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.base.ListItem;
import com.valrilix.app.customviews.CapsuleTextView;
import com.valrilix.app.extensions.ViewExtensions;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.model.UserPreferenceModelForUI;
import com.valrilix.app.ui.ValriLixAppCompatRadioButton;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.FlowLayout;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class PreferencesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never assigned, so it keeps the int default 0; preference rows use type 0 and every other
     * entry uses otherViewType 1.
     */
    private int preferenceViewType;
    private List<ListItem> preferences;
    private final PreferenceListener listener;
    /**
     * Adapter position of the checked row; -1 means nothing has been chosen yet.
     */
    private int selectedPosition;
    private final int otherViewType;

    public PreferencesAdapter(List<ListItem> preferences, PreferenceListener listener) {
        this.preferences = preferences;
        this.listener = listener;
        selectedPosition = -1;
        otherViewType = 1;
    }

    private final void bindPreference(PreferenceViewHolder holder, UserPreferenceModelForUI model, int position) {
        holder.getHeading().setText(model.getHeading());
        // the first item is selected until the user picks another one
        if (selectedPosition == -1 && position == 0) {
            selectedPosition = position;
        }
        holder.getRadioButton().setButtonTintColors(R.color.custom_notification_button_background,
                R.color.app_rb_deselect_color);
        // Every bind sets both the checked state and the text style, since a recycled holder may
        // still show the other state from an earlier row.
        if (position == selectedPosition) {
            holder.getRadioButton().setChecked(true);
            AppUtils.Companion.setTextStyle(holder.getHeading(), R.style.TextWithRadioSelectedStyle);
        } else {
            holder.getRadioButton().setChecked(false);
            AppUtils.Companion.setTextStyle(holder.getHeading(), R.style.TextWithRadioDeSelectedStyle);
        }
        // Old capsules are cleared first because a recycled holder still holds the previous row's
        // labels.
        holder.getFlowLayout().removeAllViews();
        List<String> preferenceLabels = model.getPreferences();
        if (preferenceLabels != null) {
            int index = 0;
            for (String label : preferenceLabels) {
                CapsuleTextView capsule;
                // Every capsule except the last is marked selected; with labels A, B, C, only C
                // stays unselected.
                if (index == model.getPreferences().size() - 1) {
                    capsule = new CapsuleTextView(holder.itemView.getContext());
                } else {
                    capsule = new CapsuleTextView(holder.itemView.getContext());
                    capsule.setIsSelected(true);
                }
                capsule.setText(label);
                holder.getFlowLayout().addView(capsule);
                index++;
            }
        }
    }

    public final void setPreferences(List<ListItem> preferences) {
        if (preferences != null) {
            this.preferences = preferences;
            // A null list is ignored, keeping the previous data on screen.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == preferenceViewType) {
            bindPreference((PreferenceViewHolder) holder, (UserPreferenceModelForUI) preferences.get(position), position);
        } else {
            // Non-preference entries are bound only by showing the progress bar of the
            // include_progress_view layout.
            ViewExtensions.show(((LoadingViewHolder) holder).getProgressBar());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == preferenceViewType
                ? new PreferenceViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hp_pref_recycler_view_item, parent, false))
                : new LoadingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.include_progress_view, parent, false));
    }

    @Override
    public int getItemCount() {
        return preferences != null && !preferences.isEmpty() ? preferences.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is decided by the entry's class: UserPreferenceModelForUI maps to
        // preferenceViewType, and anything else, including a null entry, maps to otherViewType.
        return (preferences != null ? preferences.get(position) : null) instanceof UserPreferenceModelForUI
                ? preferenceViewType : otherViewType;
    }

    /**
     * Holder for non-preference rows, exposing only the progress bar.
     */
    public final class LoadingViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }

        public final ProgressBar getProgressBar() {
            return progressBar;
        }
    }

    /**
     * Holds a preference row's views and routes taps on the heading, radio button and capsule
     * container through onClick.
     */
    public final class PreferenceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final FlowLayout flowLayout;
        private final ValriLixAppCompatRadioButton radioButton;
        private final TextView heading;

        public PreferenceViewHolder(View view) {
            super(view);
            flowLayout = (FlowLayout) view.findViewById(R.id.preferencesContainer);
            radioButton = (ValriLixAppCompatRadioButton) view.findViewById(R.id.radioButton);
            heading = (TextView) view.findViewById(R.id.heading);
            heading.setOnClickListener(this);
            radioButton.setOnClickListener(this);
            flowLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view != null) {
                // The keyboard is hidden on any tap before the click is handled.
                AppUtils.Companion.hideKeyboard(view);
            }
            Integer id = view != null ? view.getId() : null;
            // Taps on the capsule area open the preference, whatever the selection state.
            if (id != null && id == R.id.preferencesContainer) {
                List<ListItem> items = preferences;
                if ((items != null ? items.get(getAdapterPosition()) : null) != null) {
                    if (listener != null) {
                        listener.onPreferenceOpened(((UserPreferenceModelForUI) preferences.get(getAdapterPosition()))
                                .getUserPreferenceModel());
                    }
                }
            } else if (id != null && (id == R.id.radioButton || id == R.id.heading)) {
                // Tapping the already checked row reports a reselect and leaves selectedPosition
                // and the rows unchanged.
                if (selectedPosition == getAdapterPosition()) {
                    if (listener != null) {
                        listener.onPreferenceReselected(((UserPreferenceModelForUI) preferences.get(getAdapterPosition()))
                                .getUserPreferenceModel());
                    }
                } else {
                    // A new choice updates selectedPosition before notifying the listener, then
                    // rebinds all rows so the old row unchecks and the new one checks.
                    selectedPosition = getAdapterPosition();
                    if (listener != null) {
                        listener.onPreferenceSelected(((UserPreferenceModelForUI) preferences.get(getAdapterPosition()))
                                .getUserPreferenceModel());
                    }
                    notifyDataSetChanged();
                }
            }
        }

        public final TextView getHeading() {
            return heading;
        }

        public final FlowLayout getFlowLayout() {
            return flowLayout;
        }

        public final ValriLixAppCompatRadioButton getRadioButton() {
            return radioButton;
        }
    }

    /**
     * Callbacks from PreferenceViewHolder clicks, each given the model wrapped by the tapped row.
     */
    public interface PreferenceListener {
        void onPreferenceOpened(UserPreferenceModel model);

        void onPreferenceReselected(UserPreferenceModel model);

        void onPreferenceSelected(UserPreferenceModel model);
    }
}
