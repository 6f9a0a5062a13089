package com.valrilix.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Draws map marker icons from one marker layout: the first text view shows the price, the second
 * the building count for a building marker; a selected marker draws the layout in its selected
 * state.
 */
public class MapMarkerFactory {

    private final ViewGroup markerLayout;

    public MapMarkerFactory(ViewGroup markerLayout) {
        this.markerLayout = markerLayout;
    }

    public BitmapDrawable createMarker(String price, Context context, boolean selected, boolean isBuilding, String buildingCount) {
        View priceView = markerLayout.getChildAt(0);
        if (priceView instanceof TextView) {
            ((TextView) priceView).setText(price);
        }
        View countView = markerLayout.getChildAt(1);
        if (countView instanceof TextView) {
            ((TextView) countView).setText(isBuilding ? buildingCount : "");
            countView.setVisibility(isBuilding ? View.VISIBLE : View.GONE);
        }
        markerLayout.setSelected(selected);

        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        markerLayout.measure(unspecified, unspecified);
        int width = Math.max(1, markerLayout.getMeasuredWidth());
        int height = Math.max(1, markerLayout.getMeasuredHeight());
        markerLayout.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        markerLayout.draw(new Canvas(bitmap));
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
