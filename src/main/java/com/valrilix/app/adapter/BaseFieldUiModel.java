package com.valrilix.app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.model.FeedbackTagModel;

/**
 * A row of the feedback tag list: each kind of row binds the tag shown at its position.
 */
public abstract class BaseFieldUiModel extends RecyclerView.ViewHolder {

    public BaseFieldUiModel(View itemView) {
        super(itemView);
    }

    public abstract void bind(FeedbackTagModel tag);
}
