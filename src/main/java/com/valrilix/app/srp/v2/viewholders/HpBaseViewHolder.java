package com.valrilix.app.srp.v2.viewholders;

import android.view.View;

/**
 * Base of the search-result section holders that stand beside the home page's sections; the
 * result list binds them with bindData(item, info) and recycles them with recycle().
 */
public abstract class HpBaseViewHolder extends BaseItemViewHolder {

    public HpBaseViewHolder(View itemView) {
        super(itemView);
    }
}
