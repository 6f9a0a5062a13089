/*
 * Keeps downloaded images as files in the app-private directory "offline_images". One mutable
 * fileName field chooses the target file: deleteImage, saveBitmap and setFileName overwrite it
 * before getOfflineImageFile resolves the path, so the file used is the one named by the latest
 * setter call. loadImage fetches through RequestQueueHelper and passes the resulting bitmap to
 * saveBitmap under the given name.
 */
package com.valrilix.app.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.valrilix.app.volley.RequestQueueHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class OfflineImageCache {

    /**
     * Default name used until a caller sets another; getOfflineImageFile always resolves this
     * field.
     */
    private String fileName="offline_image.png";
    private Context context;

    public OfflineImageCache(Context context){
        this.context=context;
    }


    /**
     * getDir creates the private directory if it does not exist yet.
     */
    @NonNull
    private File getOfflineImageFile() {
        File directory = this.context.getDir("offline_images", Context.MODE_PRIVATE);

        File file = new File(directory, fileName);
        return file;
    }

    /**
     * Returns false when the file is absent or cannot be removed, and also when any exception
     * occurs. It replaces the shared fileName as a side effect.
     */
    public boolean deleteImage(String fileName) {
        try {
            setFileName(fileName);
            File imageFile = getOfflineImageFile();
            return imageFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resolves each name directly against the directory without touching fileName, and ignores the
     * result of each delete.
     */
    public void deleteImages(String[] fileNames) {
        try {
            File offlineImageDirectory = this
                    .context.getDir("offline_images", Context.MODE_PRIVATE);
            for (String imageFileName : fileNames) {
                File imageFile = new File(offlineImageDirectory, imageFileName);
                imageFile.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveBitmap(Bitmap bitmapImage, String fileName) {
        setFileName(fileName);

        FileOutputStream fos = null;
        // Data is written as JPEG at quality 85, whatever extension the name carries, the default
        // ".png" included.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        try {

            fos = new FileOutputStream(getOfflineImageFile());

            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(format, 85, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so the file handle is released even when compress
            // throws.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void loadImage(String imageURL, final String fileName) {
        AppLog.logWarning("DEV_USER","imageURL:"+imageURL);
        // The literal "Blank", in any case, means there is no image, so no request is made. Error
        // responses are ignored, which leaves any earlier file in place.
        if(!"Blank".equalsIgnoreCase(imageURL)){
            RequestQueueHelper.getInstance(this.context)
                    .loadImage(imageURL, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley can call this with a null bitmap, as in an immediate callback before
                    // loading has finished, so only a real bitmap is saved.
                    if (response.getBitmap() != null) {
                        Bitmap bitmap = response.getBitmap();
                        saveBitmap(bitmap, fileName);
                    }
                }
            });
        }
    }

    /**
     * Returns this so the call can be chained before another method.
     */
    public OfflineImageCache setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }
}
