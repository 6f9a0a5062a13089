/*
 * Base for each filter-form row holder. Subclasses implement bind to draw a BaseFilterUI, and the
 * adapter stores the shared FilterFormPageInfo listener just before each bind so that subclasses
 * can read it through getListener.
 */
package com.valrilix.app.fillterform.views.viewholders;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.fillterform.models.BaseFilterUI;
import com.valrilix.app.fillterform.views.FilterFormPageInfo;

@StabilityInferred(parameters = 0)
public abstract class BaseFilterViewHolder extends RecyclerView.ViewHolder {

    private FilterFormPageInfo listener;

    public BaseFilterViewHolder( View itemView) {
        super(itemView);
    }

    public abstract void bind( BaseFilterUI item);

    public final FilterFormPageInfo getListener() {
        return this.listener;
    }

    public final void setListener(FilterFormPageInfo listener) {
        this.listener = listener;
    }
}
