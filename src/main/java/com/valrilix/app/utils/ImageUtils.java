/*
 * Prepares picked images for upload and trims photo selections. getUploadImagePath sends content
 * URIs to compressUriToCacheFile and file paths over 3 MB to compressToTempFile. Both decode in
 * two passes, bounds first and then pixels at a power-of-two sample size aimed at a 1024-pixel
 * longest side, and re-encode the result as JPEG at quality 90, returning the new path or null.
 * filterUpdatedPhotos keeps only changed entries, and limitSelectedImages caps a selection at
 * getMaxPhotoLimit while keeping the cover photo.
 */
package com.valrilix.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.activity.ValriLix;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class ImageUtils {


    /**
     * A null input returns null. A content URI always comes back as a compressed cache file path,
     * or null if that fails. A file path or file: URI comes back as a plain path, which is
     * replaced by a compressed copy only when the file exceeds 3 MB.
     */
    public static String getUploadImagePath(String uri) {
        String path = uri;
        if (path != null  ) {
            // Content URIs have no File to measure, so they are compressed whatever their size.
            if (path.contains("content:")) {
                return compressUriToCacheFile(path);
            } else {
                if (path.contains("file:")) {
                    path = Uri.parse(path).getPath();
                }

                File file = new File(path);
                // File.length is 0 for a missing file, so a path that does not exist is returned
                // unchanged rather than compressed.
                long length = file.length();
                if (ImageUtils.isLargerThanThreeMb(length)) {
                    path = ImageUtils.compressToTempFile(path);
                }
            }
        }

        return path;
    }

    /**
     * decode bitmap to small bitmap to avoid OOM exception
     *
     * @param filePath path of bitmap
     * @return the decoded bitmap, or null on failure
     */
    public static Bitmap decodeSampledBitmap(String filePath) {
        Bitmap bm = null;
        File file = new File(filePath);
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

        // The first pass fills only outWidth and outHeight without allocating pixels, so the size
        // can be checked before the real decode.
        bitmapOptions.inJustDecodeBounds = true;

        try {
            FileInputStream fInStream = new FileInputStream(file);
            BitmapFactory.decodeStream(fInStream, null, bitmapOptions);
            fInStream.close();

            int sampleSize = 1;
            int maxWidth = 1024;

            // Initialize the size variable to maxWidth
            int size = maxWidth;

            if (bitmapOptions.outHeight > size || bitmapOptions.outWidth > size) {
                // reqSampleSize is log2(longest side / 1024), rounded and turned into a power of
                // two. A 4000-pixel side gives 1.97, so the sample is 4, about 1000 pixels. A
                // 1500-pixel side gives 0.55, so the sample is 2, 750 pixels. An 1100-pixel side
                // rounds to 0, so the sample is 1 and the image stays above 1024.
                double reqSampleSize =Math.log(((double) size / Math.max(bitmapOptions.outHeight, bitmapOptions.outWidth))) / Math.log(0.5) ;
                sampleSize = (int) Math.pow(2d, (int) Math.round(reqSampleSize));
            }

            // A fresh Options clears inJustDecodeBounds, and the file is reopened because the
            // bounds pass already consumed the first stream.
            bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = sampleSize;
            fInStream = new FileInputStream(file);
            bm = BitmapFactory.decodeStream(fInStream, null, bitmapOptions);
            fInStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bm;
    }

    /**
     * Uses the same two-pass sizing as decodeSampledBitmap but reads the content URI through the
     * application's content resolver. The descriptor is opened twice because the bounds pass
     * consumes the first stream. Any exception is printed and null is returned.
     */
    public static Bitmap decodeSampledBitmapFromUri(String uriString) {
        Bitmap bm = null;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

        bitmapOptions.inJustDecodeBounds = true;
        Uri uri = Uri.parse(uriString);

        ParcelFileDescriptor pfd = null;
        FileInputStream fInStream = null;
        try {
            pfd = ValriLix.getInstance().getContentResolver()
                    .openFileDescriptor(uri, "r");
            fInStream = new FileInputStream(pfd.getFileDescriptor());
            BitmapFactory.decodeStream(fInStream, null, bitmapOptions);
            fInStream.close();
            pfd.close();

            int sampleSize = 1;
            int maxWidth = 1024;

            // Initialize the size variable to maxWidth
            int size = maxWidth;

            if (bitmapOptions.outHeight > size || bitmapOptions.outWidth > size) {
                double reqSampleSize =Math.log(((double) size / Math.max(bitmapOptions.outHeight, bitmapOptions.outWidth))) / Math.log(0.5) ;
                sampleSize = (int) Math.pow(2d, (int) Math.round(reqSampleSize));
            }

            bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = sampleSize;
            pfd = ValriLix.getInstance().getContentResolver()
                    .openFileDescriptor(uri, "r");
            fInStream = new FileInputStream(pfd.getFileDescriptor());
            bm = BitmapFactory.decodeStream(fInStream, null, bitmapOptions);
            fInStream.close();
            pfd.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // These release the stream and descriptor when an exception skipped the explicit
            // closes above.
            closeQuietly(fInStream);
            closeQuietly(pfd);
        }

        return bm;
    }


    /**
     * check if given file size is larger than 3MB
     *
     * @param fileSize size of image file
     * @return true if file size > 3MB, false otherwise
     */
    public static boolean isLargerThanThreeMb(long fileSize) {

        // Megabytes here are 1024 × 1024 bytes, so the cutoff is 3145728 bytes. Exactly that size
        // returns false, while 3500000 bytes (about 3.34) returns true.
        double sizeInMB = fileSize / Math.pow(1024, 2);
        AppLog.logInfo("file size", "" + sizeInMB);
        if (sizeInMB > 3) {
            return true;
        }
        return false;
    }


    /**
     * Returns the first entry flagged as cover, skipping nulls, or -1 when the list is null or has
     * no cover.
     */
    private static int indexOfCoverPhoto(ArrayList<ImageModel> selectedImagesList){
        if (selectedImagesList != null) {

            int size = selectedImagesList.size();
            ImageModel tempImage;
            for (int index = 0; index < size; index++) {
                tempImage = selectedImagesList.get(index);
                if (tempImage != null && tempImage.isCoverPhoto())
                    return index;
            }
        }

        return -1;
    }

    /**
     * Keeps the changed entries in order and drops nulls; a null list gives null rather than an
     * empty list.
     */
    public static ArrayList<ImageModel> filterUpdatedPhotos(ArrayList<ImageModel> selectedImages ){
        if (selectedImages != null) {
            ArrayList<ImageModel> updatedImages = new ArrayList<ImageModel>(selectedImages.size());
            for (ImageModel img : selectedImages) {
                if (img != null && img.isPhotoDataUpdated()) {
                    updatedImages.add(img);
                }
            }

            return updatedImages;
        }
        return null;
    }


    /**
     * This function can be used for only compressing bitmap to bitmap file
     * in external directory. We need to this to compress image before uploading.
     *
     * @param filePath path to bitmap file.
     * @return null if file not saved or error in compression.
     */
    public static String compressToTempFile(String filePath) {

        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

        File dir = new File(extStorageDirectory + "/Android/data/com.valrilix.app/temp");

        dir.mkdirs();
        // The name uses a random number below 10000, so it can repeat; an existing file with that
        // name is deleted before writing.
        String fileName = "Image-" + new Random().nextInt(10000) + ".jpeg";
        File file = new File(dir, fileName);

        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out = null;
        try {

            Bitmap bmp = decodeSampledBitmap(filePath);
            out = new FileOutputStream(file);
            // If decoding returned null, compress throws here; the catch then runs and the method
            // returns null.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(out);
            // Deleting the file keeps a partial JPEG from being left behind after a failed write.
            file.delete();
            file = null;

        }

        if (file != null) {
            double sizeInMB = file.length() / Math.pow(1024, 2);
            AppLog.logInfo("ImageUploadUtils", "File size after compressing: " + sizeInMB);
            return file.getPath();
        } else {
            return null;
        }
    }

    /**
     * This function can be used for only compressing bitmap to bitmap file
     * in the external cache directory. We need to this to compress image before uploading.
     *
     * @param filePath content uri of the image.
     * @return null if file not saved or error in compression.
     */
    public static String compressUriToCacheFile(String filePath) {

        File cacheDir = ValriLix.getInstance().getExternalCacheDir();

        File dir = new File(cacheDir + "/Android/data/com.valrilix.app/temp");

        dir.mkdirs();
        String fileName = "Image-" + new Random().nextInt(10000) + ".jpeg";
        File file = new File(dir, fileName);

        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out = null;
        try {

            Bitmap bmp = decodeSampledBitmapFromUri(filePath);
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(out);
            file = null;

        }

        if (file != null) {
            double sizeInMB = file.length() / Math.pow(1024, 2);
            AppLog.logInfo("ImageUploadUtils", "File size after compressing: " + sizeInMB);
            return file.getPath();
        } else {
            return null;
        }
    }


    /**
     * Returns the same list instance when it is within the limit. Otherwise it builds a new list
     * with the cover photo first and the rest in order, skipping nulls and stopping at the limit.
     * With a limit of 3 and [A, B, C(cover), D, E], the result is [C, A, B].
     */
    public static ArrayList<ImageModel> limitSelectedImages(ArrayList<ImageModel> selectedImagesList) {
        if (null != selectedImagesList) {

            int maxPhotoLimit = ImageUtils.getMaxPhotoLimit();

            if (selectedImagesList.size() <= maxPhotoLimit) {
                return selectedImagesList;
            }

            ArrayList<ImageModel> limitedImageList = new ArrayList<>(maxPhotoLimit);

            int coverPhotoIndex = indexOfCoverPhoto(selectedImagesList);
            if (coverPhotoIndex >= 0) {
                limitedImageList.add(selectedImagesList.get(coverPhotoIndex));
            }

            int size = selectedImagesList.size();

            for (int index = 0; index < size; index++) {
                if (index != coverPhotoIndex) {
                    if (selectedImagesList.get(index) != null) {
                        limitedImageList.add(selectedImagesList.get(index));
                    }
                    // The size is checked after every index, so the loop ends as soon as the list
                    // is full; the cover photo already counts toward the limit.
                    if (limitedImageList.size() == maxPhotoLimit) {
                        return limitedImageList;
                    }
                }
            }

            return limitedImageList;
        }

        return null;

    }


    public static int getMaxPhotoLimit() {
        return AppUtils.getIntWithDefault(ValriLix.getInstance(), "MaxPhotoLimitKey", 50);
    }

    /**
     * Any string beginning with "http" passes, which already covers "https"; null returns false.
     */
    public static boolean isHttpUrl(String url) {
        if (url != null && (url.startsWith("http") || url.startsWith("https")))
            return true;
        return false;
    }

    /**
     * Close failures are printed and swallowed, so an IOException during cleanup does not
     * propagate.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void showUploadLimitToast(Context context, int maxPhotoLimit) {
        Toast.makeText(context, "Maximum Image Upload Limit is " + maxPhotoLimit, Toast.LENGTH_SHORT).show();
    }
}
