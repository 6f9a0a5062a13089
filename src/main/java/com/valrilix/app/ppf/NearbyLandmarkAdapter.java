/*
 * RecyclerView adapter for a nearby-landmark list that mixes header rows and landmark rows. Each
 * Landmark's viewType chooses the layout and holder type, and both types show the landmark's name.
 * Taps on landmark rows go to the ErrorCodeListener passed to the constructor, through
 * LandmarkViewHolder.
 */
package com.valrilix.app.ppf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.interfaces.ErrorCodeListener;

import java.util.List;

public class NearbyLandmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Landmark> landmarks;
    private Context context;
    private ErrorCodeListener listener;

    /**
     * These values must match the viewType stored on each Landmark.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_LANDMARK_NAME = 1;

    public NearbyLandmarkAdapter(List<Landmark> landmarks, Context context, ErrorCodeListener nearbyLandmarkSelectListener) {
        this.landmarks = landmarks;
        this.context = context;
        listener = nearbyLandmarkSelectListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, chosen earlier from the view type, decides which text view gets the
        // name.
        if (holder instanceof LandmarkHeaderViewHolder) {
            ((LandmarkHeaderViewHolder) holder).headerText.setText(landmarks.get(position).getName());
        } else if(holder instanceof LandmarkViewHolder){
            ((LandmarkViewHolder) holder).landmarkText.setText(landmarks.get(position).getName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.near_landmark_header_row_layout, parent, false);
            return new LandmarkHeaderViewHolder((v));
        } else if (viewType == TYPE_LANDMARK_NAME) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.near_landmark_row_layout, parent, false);
            return new LandmarkViewHolder(v, listener);
        }
        // Any view type other than 0 or 1 gets null here, so every Landmark must carry one of
        // those two values.
        return null;
    }

    @Override
    public int getItemCount() {
        return landmarks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a Landmark with viewType 1 gets near_landmark_row_layout and a clickable
        // LandmarkViewHolder; viewType 0 gets the header layout.
        return landmarks.get(position).getViewType();
    }
}
