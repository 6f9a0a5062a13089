/*
 * Lists location highlights, each shown as an icon with a heading and a subheading, through a
 * nested holder that binds one UIHighlightTuple per row. The adapter passes its context and
 * skipBackground setting to every bind, so all rows make the same background choice.
 */
package com.valrilix.app.xid_revamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.glideintegration.N9GlideImageLoader;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.xid_revamp.model.UiModel.UIHighlightTuple;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class LocationHighlightAdapter extends RecyclerView.Adapter<LocationHighlightAdapter.HighlightViewHolder> {
    private final Context context;
    private final List<UIHighlightTuple> highlights;
    /**
     * When true, rows keep the layout's own background instead of the rounded, bordered white
     * drawable.
     */
    private final boolean skipBackground;

    public LocationHighlightAdapter(Context context, List<UIHighlightTuple> highlights, boolean skipBackground) {
        this.context = context;
        this.highlights = highlights;
        this.skipBackground = skipBackground;
    }

    @Override
    public HighlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the stored context is used only for image loading
        // during bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xid_location_highlight_item, parent, false);
        return new HighlightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HighlightViewHolder holder, int position) {
        holder.bindHighlight(this.highlights.get(position), this.context, this.skipBackground);
    }

    @Override
    public int getItemCount() {
        return this.highlights.size();
    }

    @StabilityInferred(parameters = 0)
    public static final class HighlightViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView headingView;
        private final TextView subHeadingView;

        /**
         * Views are looked up once per holder and reused across binds.
         */
        public HighlightViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.image);
            this.headingView = (TextView) view.findViewById(R.id.tvTitle);
            this.subHeadingView = (TextView) view.findViewById(R.id.tvSubTitle);
        }

        public final void bindHighlight(UIHighlightTuple highlight, Context context, boolean skipBackground) {
            // The background is only ever set, never cleared. Within one adapter the flag is
            // fixed, so every row agrees.
            if (!skipBackground) {
                this.itemView.setBackgroundResource(R.drawable.shape_rectangle_corners_radius_strokeng300_white_bg);
            }
            // Without an icon URL the image view and any load still running for it are cleared, so a
            // recycled holder shows no earlier icon.
            if (!AppUtils2.Companion.isNullOrEmpty(highlight.getIcon())) {
                // A new N9GlideImageLoader is built on every bind.
                new N9GlideImageLoader(context).loadWithAppContext(highlight.getIcon(), this.iconView);
            } else {
                new N9GlideImageLoader(context).clearImage(this.iconView);
            }
            // Heading and subheading are set on every bind, replacing a recycled holder's earlier
            // text.
            this.headingView.setText(highlight.getHeading());
            this.subHeadingView.setText(highlight.getSubHeading());
        }
    }
}
