/*
 * Row holder that builds its own chip list in code, a RecyclerView with a wrapping
 * FlexboxLayoutManager appended to the row's view. Each bind swaps in a fresh TagAdapter over the
 * bound tag's details.
 */
package com.valrilix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.valrilix.app.model.FeedbackTagModel;

/**
 * The sub-tag row of the feedback list: shows the bound tag's sub-tags as chips through a TagAdapter.
 */
public class SubTagListHolder extends BaseFieldUiModel {

    RecyclerView subTagList;
    Context context;

    public SubTagListHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // The row's root view must be a ViewGroup, since the list is added to it by a cast.
        subTagList = new RecyclerView(itemView.getContext());
        subTagList.setLayoutManager(new FlexboxLayoutManager(itemView.getContext()));
        ((ViewGroup) itemView).addView(subTagList, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(FeedbackTagModel tag) {
        subTagList.setAdapter(new TagAdapter(context, tag.getTagDetails()));
    }
}
