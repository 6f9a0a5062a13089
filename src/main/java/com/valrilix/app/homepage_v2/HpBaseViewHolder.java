package com.valrilix.app.homepage_v2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.ViewIds;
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

    /**
     * The section's header: its title and subtitle go into the layout's tvTitle and tvSubTitle
     * when it has them (an empty subtitle hides its view). A holder with its own header overrides it.
     */
    public void bindHeader(HpBaseUiModel model) {
        TextView title = itemView.findViewById(ViewIds.tvTitle);
        if (title != null) {
            title.setText(model.getTitle());
        }
        TextView subtitle = itemView.findViewById(ViewIds.tvSubTitle);
        if (subtitle != null) {
            if (TextUtils.isEmpty(model.getSubtitle())) {
                subtitle.setVisibility(View.GONE);
            } else {
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(model.getSubtitle());
            }
        }
    }

    /** The binding every section shares, run on each bind: its header. */
    public void bindCommon(HpBaseUiModel model) {
        bindHeader(model);
    }
}
