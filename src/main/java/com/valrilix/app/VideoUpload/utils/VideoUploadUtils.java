/*
 * Helpers for a video upload. They create the low-importance notification channel once, build and
 * post progress notifications keyed by a worker tag, and make or delete a DCIM video file. The two
 * five-argument overloads apply defaults chosen by mask bits, then forward to the main overloads.
 */
package com.valrilix.app.VideoUpload.utils;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.IntRange;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.valrilix.app.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class VideoUploadUtils {

    @SuppressLint("WrongConstant")
    @RequiresApi(Build.VERSION_CODES.O)
    public static final void createNotificationChannel(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // The lookup and the channel both use id "video_upload_tag";
        // builders post to "video_upload_tag".
        NotificationChannel notificationChannel = notificationManagerCompat.getNotificationChannel("video_upload_tag");
        if (notificationChannel != null) {
            return;
        }
        notificationManagerCompat.createNotificationChannel(new NotificationChannel("video_upload_tag", "video_upload", 2));
    }

    /**
     * A progress of -1 makes the bar indeterminate through setProgress's third argument. Values
     * from 0 to 100 fill a determinate bar of maximum 100. A null heading becomes the text "null"
     * through String.valueOf. The notification is ongoing, so the user cannot swipe it away.
     */
    public static final NotificationCompat.Builder buildProgressNotification(Context context, @IntRange(from = -1, to = 100) int progress, String heading) {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "video_upload_tag");
        notification.setContentTitle(String.valueOf(heading));
        notification.setSmallIcon(R.drawable.ic_video_upload_notification);
        notification.setOngoing(true);
        notification.setProgress(100, progress, progress == -1);
        notification.setPriority(NotificationCompat.PRIORITY_LOW);
        return notification;
    }

    // Default-argument bridge: bits in mask select the default progress and heading.
    public static NotificationCompat.Builder buildProgressNotification(Context context, int progress, String heading, int mask, Object marker) {
        // Mask bit 2 replaces progress with -1, and bit 4 replaces the heading with the default
        // title. For example, mask 4 keeps the given progress and uses the default heading.
        return buildProgressNotification(context, (mask & 2) != 0 ? -1 : progress, (mask & 4) != 0 ? "Uploading Property Video" : heading);
    }

    public static final void deleteFile(File videoFile) {
        try {
            // Checking exists first skips missing files. A null file throws inside the try and is
            // only printed. The result of delete is not reported to the caller.
            if (videoFile.exists()) {
                videoFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final File createVideoFile() {
        // The name has one-second resolution, so two calls in the same second return the same
        // File. Only the File object is built; nothing is created on disk.
        String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())).format(new Date());
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return new File(storageDir, "video_" + timeStamp + ".mp4");
    }

    public static final void showProgressNotification(Context context, String workerTag, @IntRange(from = -1, to = 100) int progress) {
        int id = notificationIdFor(workerTag);
        // Passing mask 4 selects the default heading while keeping the given progress.
        NotificationCompat.Builder notification = buildProgressNotification(context, progress, null, 4, null);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        notificationManagerCompat.notify(id, notification.build());
    }

    // Default-argument bridge: bit 4 in mask selects the default progress.
    public static void showProgressNotification(Context context, String workerTag, int progress, int mask, Object marker) {
        // Here bit 4 defaults the progress to -1, unlike the builder bridge, where bit 4 selects
        // the heading.
        showProgressNotification(context, workerTag, (mask & 4) != 0 ? -1 : progress);
    }

    public static final int notificationIdFor(String workerTag) {
        // The same tag always gives the same id, so repeated calls update one notification rather
        // than stacking new ones. The int addition wraps on overflow, and a null tag throws.
        return workerTag.hashCode() + 1005;
    }
}
