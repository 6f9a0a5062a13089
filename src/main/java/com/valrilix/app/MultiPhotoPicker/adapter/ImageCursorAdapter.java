/*
 * Binds rows of a MediaStore image cursor into square grid cells. Each row is shown either as a
 * photo with a selection overlay or, in album mode, as an album bucket with a name and an image
 * count. newView inflates a cell, sizes it from cellWidth and stores a ViewHolder as the view's
 * tag. bindView reads that holder back, fills it from the cursor's current row and passes the
 * row's path to loadThumbnail for a Glide load. setCellSize has to run before any cell is created,
 * because cellWidth starts at 0.
 */
package com.valrilix.app.MultiPhotoPicker.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.R;
import com.valrilix.app.glideintegration.GlideRequestManagers;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;

public class ImageCursorAdapter extends CursorAdapter {

    /**
     * Set once in the constructor. True makes each row an album bucket with a name and a count;
     * false makes it a selectable photo.
     */
    private boolean albumMode;
    private Context context;
    private Point cellSize;
    /**
     * Only setCellSize assigns this. newView divides it to get the side length of each square
     * cell.
     */
    private int cellWidth;
    /**
     * Held by reference, so changes the caller makes to the same list show up the next time a cell
     * is bound.
     */
    private ArrayList<ImageModel> selectedImages;

    public ImageCursorAdapter(Context context, Cursor cursor, ArrayList<ImageModel> selectedImages, Point size,
                              boolean albumMode) {
        super(context, cursor, 0);
        this.context = context;
        this.albumMode = albumMode;
        this.cellSize = size;
        this.selectedImages = selectedImages;
    }

    static class ViewHolder {
        ImageView imageView;
        RelativeLayout checkBox;
        TextView nameView;
        TextView countView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The tag is the ViewHolder that newView attached; a view without one is left untouched.
        ViewHolder holder = view != null ? (ViewHolder) view.getTag() : null;
        boolean isSelected = false;
        if (holder != null) {
            // The overlay is shown only when ImageModel.containsId reports this row's _ID string
            // in selectedImages. Both version branches read the same column.
            if (!albumMode) {
                if (AppUtils2.isPreAndroid10()) {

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
                // Albums cannot be selected, so their overlay stays hidden.
                holder.checkBox.setVisibility(View.GONE);
            }
			if (albumMode) {
				if (AppUtils2.isPreAndroid10()) {
					holder.nameView
							.setText(cursor
									.getString(cursor
											.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));

					// The count is read from a column named count, which the cursor's query must
					// supply. Concatenating with an empty string turns the int into text.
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

             // Before Android 10 the image source is the file path in the DATA column; later it is
             // the string in a column named uri.
             String path = "";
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
        // A null or empty path starts no request, so a recycled cell keeps the image it last
        // showed.
        if (!AppUtils2.isNullOrEmpty(path)) {
            // Glide first shows a copy at 30% of full size, then the full image, centre-cropped
            // into the square. The gray placeholder fills the cell until something loads.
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
        cellWidth = cellSize.x;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        View view = View.inflate(this.context, R.layout.gallery_cell, null);
        if (view != null) {

            ViewHolder holder = new ViewHolder();
            holder.checkBox = view.findViewById(R.id.chkBox);
            holder.imageView = view.findViewById(R.id.imageView1);
            holder.countView = view.findViewById(R.id.cellCountwe);

            if (albumMode) {
                // Album cells are half of cellWidth on each side and photo cells a third. With
                // cellWidth 1080, albums are 540 by 540 and photos 360 by 360. These are
                // RelativeLayout params, so the views' parents in gallery_cell must be
                // RelativeLayouts.
                holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(cellWidth / 2, cellWidth / 2));
                holder.checkBox.setLayoutParams(new RelativeLayout.LayoutParams(cellWidth / 2, cellWidth / 2));
                view.findViewById(R.id.albumDetails).setVisibility(View.VISIBLE);
                // nameView is looked up only in album mode, which is the only mode in which
                // bindView writes to it.
                holder.nameView = view.findViewById(R.id.cellName);

            } else {
                holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(cellWidth / 3, cellWidth / 3));
                holder.checkBox.setLayoutParams(new RelativeLayout.LayoutParams(cellWidth / 3, cellWidth / 3));

            }

            view.setTag(holder);
        }

        return view;
    }

}
