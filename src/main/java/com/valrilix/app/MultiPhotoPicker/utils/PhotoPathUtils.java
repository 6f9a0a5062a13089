package com.valrilix.app.MultiPhotoPicker.utils;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads what the photo picker needs from a picked photo's path: its rotation in degrees, taken
 * from the photo's EXIF orientation.
 */
public class PhotoPathUtils {

    /**
     * Returns 0, 90, 180 or 270; 0 when the path is empty, is not a readable file (such as a
     * content uri) or carries no orientation.
     */
    public static int parsePath(String path) {
        if (path == null || path.isEmpty()) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
