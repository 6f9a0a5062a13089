/*
 * Binds one FeedbackTagModel to a checkbox. A tap writes the new state into the model itself, so a
 * rebind shows it correctly, then reports position, view type and state to the listener when one
 * is set.
 */
package com.valrilix.app.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.valrilix.app.R;
import com.valrilix.app.feedback.TagClickListener;
import com.valrilix.app.model.FeedbackTagModel;

/**
 * The chip row of the feedback list: toggles the bound tag and tells the listener.
 */
public class ChipTagHolder extends BaseFieldUiModel {

    CheckBox checkBox;
    TagClickListener listener;

    public ChipTagHolder(View itemView, TagClickListener listener) {
        super(itemView);
        this.listener = listener;
        checkBox = itemView.findViewById(R.id.checkbox);
    }

    @Override
    public void bind(final FeedbackTagModel tag) {
        checkBox.setText(tag.getKey());
        checkBox.setChecked(tag.isChecked);
        // The click listener is replaced on each bind, so a recycled holder only changes the tag
        // bound last.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tag.isChecked = checkBox.isChecked();
                if (listener != null) {
                    listener.onTagSelected(getAdapterPosition(), tag.getViewType(), tag.isChecked, v);
                }
            }
        });
    }
}
