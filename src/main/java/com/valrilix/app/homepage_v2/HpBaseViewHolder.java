package com.valrilix.app.homepage_v2;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.homepage_v2.models.HpBaseUiModel;

/**
 * Base of the home page's section holders. The adapter binds each with bind(model, pool); a
 * holder overrides what its section shows (a partial rebind, a header), the rest binds nothing.
 */
public class HpBaseViewHolder extends RecyclerView.ViewHolder {

    public HpBaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The pool, when given, is shared by the section's nested lists. */
    public void bind(HpBaseUiModel model, RecyclerView.RecycledViewPool pool) {
    }

    /** A partial rebind with only the changed values. */
    public void bindPayload(HpBaseUiModel model, Bundle payloads) {
    }

    public void bindHeader(HpBaseUiModel model) {
    }
}
