package com.valrilix.app.MultiPhotoPicker.fragment;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

/**
 * Loads the photos of one album (bucket), newest first, for Android 10 and later, where file paths
 * are not readable: besides _ID, SIZE and BUCKET_ID each row carries a "uri" column with the
 * photo's content uri, which the pickers read in place of DATA.
 */
class BucketImageLoader extends CursorLoader {

    private static final String[] PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.BUCKET_ID};
    private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.BUCKET_ID, "uri"};

    /** bucketIds holds the one bucket id bound to the selection's "?". */
    static Loader<Cursor> create(Context context, String[] bucketIds) {
        return new BucketImageLoader(context, bucketIds);
    }

    private BucketImageLoader(Context context, String[] bucketIds) {
        super(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                MediaStore.Images.Media.BUCKET_ID + "=?", bucketIds, MediaStore.Images.Media.DATE_TAKEN + " DESC");
    }

    @Override
    public Cursor loadInBackground() {
        Cursor images = super.loadInBackground();
        MatrixCursor rows = new MatrixCursor(COLUMNS);
        if (images == null) {
            return rows;
        }
        try {
            int idColumn = images.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int sizeColumn = images.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            int bucketColumn = images.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            while (images.moveToNext()) {
                long id = images.getLong(idColumn);
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                rows.addRow(new Object[]{id, images.getString(sizeColumn), images.getString(bucketColumn), uri.toString()});
            }
        } finally {
            images.close();
        }
        return rows;
    }
}
