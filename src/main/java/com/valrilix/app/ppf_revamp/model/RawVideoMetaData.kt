/*
 * Gson-annotated state of one video upload: size, duration, format, thumbnail bitmap, progress,
 * status, attempt count, file URL, media id and validation flag. Only mediaId and validationFailed
 * are mutable. Changing any other field means making a new instance, for example with copy().
 */
package com.valrilix.app.ppf_revamp.model

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName
import com.valrilix.app.VideoUpload.model.UploadStatus

data class RawVideoMetaData(
    @SerializedName("fileSizeInBytes") val fileSizeInBytes: Long?,
    @SerializedName("videoDuration") val videoDuration: Long?,
    @SerializedName("videoFormat") val videoFormat: String?,
    @SerializedName("thumbNail") val thumbNail: Bitmap?,
    @SerializedName("uploadProgress") val uploadProgress: Int,
    @SerializedName("uploadState") val uploadState: UploadStatus,
    @SerializedName("videoUploadAttempt") val videoUploadAttempt: Int,
    @SerializedName("fileUrl") val fileUrl: String,
    @SerializedName("mediaId") var mediaId: String?,
    @SerializedName("validationFailed") var validationFailed: Boolean
)
{
    /**
     * Labels the duration "videoDurationInSeconds" and the class "RawVideoMetaDataModel"; the
     * thumbnail prints through Bitmap's own toString.
     */
    override fun toString(): String {
        return "RawVideoMetaDataModel(fileSizeInBytes=$fileSizeInBytes, videoDurationInSeconds=$videoDuration, videoFormat=$videoFormat, " +
                "thumbNail=$thumbNail, uploadProgress=$uploadProgress, uploadState=$uploadState, videoUploadAttempt=$videoUploadAttempt, " +
                "fileUrl=$fileUrl, mediaId=$mediaId, validationFailed=$validationFailed)"
    }
}
