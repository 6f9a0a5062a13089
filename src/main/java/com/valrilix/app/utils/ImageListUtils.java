package com.valrilix.app.utils;

import com.valrilix.app.MultiPhotoPicker.model.ImageModel;

import java.util.ArrayList;

/**
 * Helpers over lists of picked images.
 */
public final class ImageListUtils {

    private ImageListUtils() {
    }

    /** The images not uploaded yet, in their order; null for a null list. */
    public static ArrayList<ImageModel> filterImagesToUpload(ArrayList<ImageModel> images) {
        if (images == null) {
            return null;
        }
        ArrayList<ImageModel> toUpload = new ArrayList<>();
        for (ImageModel image : images) {
            if (image != null && !image.isUploaded()) {
                toUpload.add(image);
            }
        }
        return toUpload;
    }
}
