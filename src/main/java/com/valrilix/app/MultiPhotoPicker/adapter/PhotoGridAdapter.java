/*
 * Turns each MediaStore cursor row into a square picker cell: a photo with a selection overlay, or
 * in album mode an album bucket with a name and an image count. newView inflates new_gallery_cell,
 * sizes it from cellWidth and stores a PickerViewHolder as the view's tag. bindView reads that
 * holder back, fills it from the current row and passes the row's path to loadThumbnail for a
 * Glide load. addSelectedImage grows the list that bindView checks for overlays. setCellSize must
 * run before cells are created, since cellWidth starts at 0.
 */
package com.valrilix.app.MultiPhotoPicker.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.R;
import com.valrilix.app.glideintegration.GlideRequestManagers;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Adapter for Photo Grid
 *
 */
public class PhotoGridAdapter extends CursorAdapter {

    private boolean albumMode; // Decides if albums need to be displayed

    /**
     * Held by reference, so it is the caller's own list, unless addSelectedImage had to create one
     * because null was passed in.
     */
    private ArrayList<ImageModel> selectedImages;

    private Context context;
    private Point cellSize;
    /**
     * Only setCellSize assigns this. newView halves it to get the cell side.
     */
    private int cellWidth;
    public PhotoGridAdapter(Context context, Cursor cursor,
                            ArrayList<ImageModel> selectedImages, Point size, boolean albumMode) {
        super(context, cursor, 0);
        this.context = context;
        this.albumMode = albumMode;
        this.cellSize = size;
        this.selectedImages = selectedImages;
    }

    static class PickerViewHolder {
        ImageView imageView;
        RelativeLayout checkBox;
        TextView nameView;
        TextView countView;
    }

    @Override
    public void bindView(View convertView, Context context, Cursor cursor) {

        // The holder comes from the tag set in newView; a view without one gets no binding.
        final PickerViewHolder holder = (convertView != null) ? (PickerViewHolder) convertView
                .getTag() : null;

        boolean isSelected = false;
        if (holder != null) {
            if (!albumMode) {
                if (AppUtils2.isPreAndroid10()) {

                    // The overlay depends on ImageModel.containsId finding this row's _ID string
                    // in selectedImages. Both version branches read the same column.
                    isSelected = ImageModel.containsId(selectedImages, cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)));
                } else {

                    isSelected = ImageModel.containsId(
                            selectedImages,
                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)));
                }
                if (isSelected) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }
            } else {
                // Album buckets are never selectable, so their overlay is always hidden.
                holder.checkBox.setVisibility(View.GONE);
            }

            if (albumMode) {
                if (AppUtils2.isPreAndroid10()) {
                    holder.nameView
                            .setText(cursor
                                    .getString(cursor
                                            .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));

                    // The count comes from a column named count that the query must add. The
                    // empty-string prefix turns the int into text.
                    holder.countView.setText(""
                            + cursor.getInt(cursor
                            .getColumnIndex("count")));

                } else {
                    holder.nameView
                            .setText(cursor
                                    .getString(cursor
                                            .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));

                    holder.countView.setText(""
                            + cursor.getInt(cursor
                            .getColumnIndex("count")));

                }
            }

            String path = "";

            // Before Android 10 the DATA file path is loaded; from Android 10 on, the string in a
            // column named uri is loaded instead.
            if (AppUtils2.isPreAndroid10()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                loadThumbnail(holder.imageView, path);
            } else {
                path = cursor.getString(cursor.getColumnIndex("uri"));
                loadThumbnail(holder.imageView, path);
            }

        }

    }

    public void loadThumbnail(final ImageView imageView, String path) {
        // An empty or null path starts no load. Otherwise Glide shows a 30% size copy first and
        // centre-crops the image over a gray placeholder.
        if (!AppUtils2.isNullOrEmpty(path)) {
            GlideRequestManagers.fromContext(context)
                    .asBitmap()
                    .thumbnail(0.3F).load(path).centerCrop().placeholder(R.color.material_gray_100)

                    .into(imageView);

        }

    }

    /**
     * Sets the size for the cells
     */
    public void setCellSize(Point size) {

        this.cellSize = size;
        // Only the width is kept; cells are square, so size.y is not used.
        cellWidth = cellSize.x;
    }

    public void addSelectedImage(ImageModel clickedImage) {

        // A null list is replaced by a new mutable one-element list that only this adapter holds.
        // Otherwise the image is appended with no duplicate check. No refresh is requested, so the
        // overlay appears when the cell is next bound.
        if (selectedImages == null) {
            selectedImages = new ArrayList<>(Collections
                    .singletonList(clickedImage));
        } else {
            selectedImages.add(clickedImage);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = View.inflate(this.context, R.layout.new_gallery_cell, null);
        if (view != null) {

            PickerViewHolder holder = new PickerViewHolder();
            holder.checkBox = view.findViewById(R.id.chkBox);
            holder.imageView = view.findViewById(R.id.imageView1);
            holder.countView = (TextView) view.findViewById(R.id.cellCountwe);
            // Every cell is half of cellWidth square in both modes, for example 540 by 540 for a
            // width of 1080. These are FrameLayout params, so the parents of these views in
            // new_gallery_cell must be FrameLayouts.
            holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(cellWidth / 2, cellWidth / 2));
            holder.checkBox.setLayoutParams(new FrameLayout.LayoutParams(cellWidth / 2, cellWidth / 2));

            if (albumMode) {
                view.findViewById(R.id.albumDetails).setVisibility(View.VISIBLE);
                // nameView exists only in album mode, which is also the only mode in which
                // bindView sets its text.
                holder.nameView = view.findViewById(R.id.cellName);

            }
            view.setTag(holder);
        }

        return view;
    }

}
