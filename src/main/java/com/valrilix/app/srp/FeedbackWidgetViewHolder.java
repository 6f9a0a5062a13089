/*
 * Binds the feedback widget's views and routes taps to a FeedbackWidgetListener. The view-more
 * button and the three answer buttons share one click handler. Each tap passes the tapped view's
 * tag to the listener.
 */
package com.valrilix.app.srp;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;

public class FeedbackWidgetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    FeedbackWidgetListener listener;
    public Group feedbackGroup;
    public TextView viewMoreButton;
    public View yesButton;
    public View noButton;
    public View somewhatButton;
    public View thankYouView;
    public View feedbackLayoutRoot;

    public FeedbackWidgetViewHolder(@NonNull View itemView, FeedbackWidgetListener feedBackWidgetListner) {
        super(itemView);
        // findViewById returns null for an id the layout lacks. setOnClickListener on that null
        // view would then throw a NullPointerException during construction.
        viewMoreButton = itemView.findViewById(R.id.view_more_btn);
        feedbackLayoutRoot = itemView.findViewById(R.id.feedback_layout_root);
        yesButton = itemView.findViewById(R.id.yes);
        noButton = itemView.findViewById(R.id.no);
        somewhatButton = itemView.findViewById(R.id.somewhat);
        thankYouView = itemView.findViewById(R.id.feedback_thankyou);
        feedbackGroup = itemView.findViewById(R.id.feedback_group);
        viewMoreButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        somewhatButton.setOnClickListener(this);
        listener = feedBackWidgetListner;
    }

    /**
     * The lint suppression covers switching on R.id values, which are not compile-time constants
     * in library modules.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_more_btn:
                // The string comes from the view's tag, which is set elsewhere. A null tag arrives
                // as null, and a tag that is not a String throws ClassCastException.
                listener.onViewMoreClicked((String) v.getTag());
                break;
            case R.id.yes:
            case R.id.no:
            case R.id.somewhat:
                // Choosing any answer hides the question group and shows the thank-you view before
                // the listener is called. INVISIBLE keeps the group's layout space, so the card
                // does not change height.
                feedbackGroup.setVisibility(View.INVISIBLE);
                thankYouView.setVisibility(View.VISIBLE);
                listener.onFeedbackSelected((String) v.getTag());
                break;
        }

    }

    public interface FeedbackWidgetListener{
        void onViewMoreClicked(String ctaText);
        void onFeedbackSelected(String type);
    }


}
