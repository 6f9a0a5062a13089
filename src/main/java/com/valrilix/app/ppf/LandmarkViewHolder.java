/*
 * Holds a landmark row's text view and reports each tap through ErrorCodeListener.onErrorCode,
 * with the row's adapter position and its current text.
 */
package com.valrilix.app.ppf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.app.R;
import com.valrilix.app.interfaces.ErrorCodeListener;
import com.valrilix.app.utils.AppLog;

public class LandmarkViewHolder extends RecyclerView.ViewHolder {

    ErrorCodeListener listener;
    TextView landmarkText;

    public LandmarkViewHolder(View itemView, final ErrorCodeListener errorListener) {
        super(itemView);
        landmarkText = itemView.findViewById(R.id.tv_landmark);

        listener = errorListener;
        landmarkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.logDebug("click", landmarkText.getText().toString());
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the holder is
                // detached or being removed, so the listener must accept that value.
                errorListener.onErrorCode(getAdapterPosition(), landmarkText.getText().toString() );
            }
        });
    }
}
