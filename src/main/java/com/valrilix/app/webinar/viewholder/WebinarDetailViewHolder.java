/*
 * Base type for every webinar detail row holder: it passes the row view to RecyclerView.ViewHolder
 * and leaves bind abstract. bind takes the shared UIWebinarDetailModel, and each subclass checks
 * for its own section subtype.
 */
package com.valrilix.app.webinar.viewholder;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.webinar.model.UIWebinarDetailModel;

@StabilityInferred(parameters = 0)
public abstract class WebinarDetailViewHolder extends RecyclerView.ViewHolder {
    public WebinarDetailViewHolder(View itemView) {
        super(itemView);

    }

    public abstract void bind(UIWebinarDetailModel uiWebinarModel);
}
