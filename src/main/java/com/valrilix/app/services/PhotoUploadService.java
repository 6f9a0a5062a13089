package com.valrilix.app.services;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.valrilix.app.MultiPhotoPicker.model.ImageModel;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.utils.Logger;
import com.valrilix.app.utils.MultipartUploader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Uploads the photos of a property just posted: started with the photos ("selectedImages"), the
 * property's id ("PID") and, from manage listings, "COMING_FROM" = "ML". Each photo is sent as its
 * own multipart request to the media upload url; a photo that fails is logged and the rest still go.
 */
public class PhotoUploadService extends IntentService {
	private final String logTag = getClass().getSimpleName();

	public PhotoUploadService() {
		super("PhotoUploadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		ArrayList<ImageModel> selectedImages = intent.getParcelableArrayListExtra("selectedImages");
		String pid = intent.getStringExtra("PID");
		if (selectedImages == null || selectedImages.isEmpty() || TextUtils.isEmpty(pid)) {
			Logger.e(logTag, "No photos to upload");
			return;
		}
		for (ImageModel image : selectedImages) {
			if (image == null || TextUtils.isEmpty(image.getPath())) {
				continue;
			}
			File file = new File(image.getPath());
			if (!file.exists()) {
				Logger.e(logTag, "Photo not found: " + image.getPath());
				continue;
			}
			try {
				MultipartUploader uploader = new MultipartUploader(ApiUrls.getMediaUploadUrl());
				uploader.addFormField("propId", pid);
				if (!TextUtils.isEmpty(image.getTag())) {
					uploader.addFormField("tag", image.getTag());
				}
				uploader.addFormField("isCoverPhoto", String.valueOf(image.isCoverPhoto()));
				uploader.addFilePart("file", file);
				uploader.finishAndReadResponse();
				image.setUploaded(true);
			} catch (IOException e) {
				Logger.e(logTag, "Photo upload failed: " + e.getMessage());
			}
		}
	}
}
