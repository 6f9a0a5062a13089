/*
 * Holds one row of a RecyclerView list of space types. The constructor looks up the icon, title,
 * description, radio button and container views once, and bind fills them from a SpaceTypes item.
 * The icon is loaded with Glide, center-cropped, and given rounded corners. The radio button and
 * container are only exposed through getters; nothing here sets their state.
 */
package com.valrilix.app.ppf.BottomSheets.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valrilix.app.R;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.SpaceTypes;

@StabilityInferred(parameters = 0)
public final class SpaceTypeViewHolder extends RecyclerView.ViewHolder {
    private final LinearLayout container;
    private final TextView description;
    private final RadioButton radioButton;
    private final ImageView icon;
    private final TextView title;

    /**
     * The casts require the layout to hold views of these types under these ids; a view of another
     * type throws ClassCastException.
     */
    public SpaceTypeViewHolder(View view) {
        super(view);
        View iconView = view.findViewById(R.id.icon);
        this.icon = (ImageView) iconView;
        View titleView = view.findViewById(R.id.title);
        this.title = (TextView) titleView;
        View descriptionView = view.findViewById(R.id.description);
        this.description = (TextView) descriptionView;
        View radioButtonView = view.findViewById(R.id.radioButton);
        this.radioButton = (RadioButton) radioButtonView;
        View containerView = view.findViewById(R.id.ll_type_space_tuple);
        this.container = (LinearLayout) containerView;
    }

    public final RadioButton getRadioButton() {
        return this.radioButton;
    }

    public final LinearLayout getContainer() {
        return this.container;
    }

    /**
     * A null icon hides the image, and an item with an icon makes it visible again. A recycled row
     * that once had no icon shows the icon of a later item that has one.
     */
    public final void bind(SpaceTypes spaceTypes) {
        if (spaceTypes.getIcon() != null) {
            this.icon.setVisibility(View.VISIBLE);
            ValriLix instance = ValriLix.getInstance();
            // Center crop runs before the rounded corners, and the corner radius comes from the
            // extra_small_even dimension in pixels.
            RequestOptions centerCrop = new RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(instance.getResources().getDimensionPixelOffset(R.dimen.extra_small_even)));
            ValriLix glideContext = ValriLix.getInstance();
            // Glide is started with the application instance, so the load follows the
            // application's lifecycle rather than this row's screen.
            Glide.with(glideContext).load(spaceTypes.getIcon()).apply(centerCrop).into(this.icon);
        } else {
            this.icon.setVisibility(View.GONE);
        }
        // Title and description are set on every bind, so a recycled row always shows the current
        // item's text.
        this.title.setText(spaceTypes.getLabel());
        this.description.setText(spaceTypes.getDescription());
    }
}
