/*
 * Records the state of a video upload, including progress, chunk state, media id, attempt count,
 * file details, validation flag and status, so Gson can serialize it under the SerializedName keys
 * and Android can pass it as a Parcelable. The init block raises progress values from 0 to 4 up to
 * 5. writeToParcel and CREATOR must keep the same field order. Restoring goes back through the
 * constructor, so the clamp runs again.
 */
package com.valrilix.app.VideoUpload.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UploadProgressState constructor(@SerializedName("progress") var progress: Int = -1,
                                           @SerializedName("finalChunkRecieved") val finalChunkRecieved: Boolean = false,
                                           @SerializedName("chunkUploadState") val chunkUploadState: ChunkUploadState = ChunkUploadState(),
                                           @SerializedName("mediaId") val mediaId: String? = null,
                                           @SerializedName("attempt") val attempt: Int = 1,
                                           @SerializedName("fileUri") val fileUri: String = "",
                                           @SerializedName("fileSize") val fileSize: Long = -1,
                                           @SerializedName("fileFormat") val fileFormat: String = "mp4",
                                           @SerializedName("duration") val duration: Long = -1,
                                           @SerializedName("validationFailed") val validationFailed: Boolean = false,
                                           @SerializedName("videoUploadState") val videoUploadState: UploadStatus = UploadStatus.INITIAL) : Parcelable {

    init {
        // A started upload always shows at least 5% progress
        if (progress >= 0 && progress < 5) {
            progress = 5
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(progress)
            // Booleans are written as 1 or 0 and read back as true for any nonzero int.
            writeInt(if (finalChunkRecieved) 1 else 0)
            // The nested state is written inline at this position, so CREATOR reads it back here,
            // after the boolean and before mediaId.
            chunkUploadState.writeToParcel(this, flags)
            writeString(mediaId)
            writeInt(attempt)
            writeString(fileUri)
            writeLong(fileSize)
            writeString(fileFormat)
            writeLong(duration)
            writeInt(if (validationFailed) 1 else 0)
            // The enum is stored as its constant name, and UploadStatus.valueOf throws if the name
            // read back matches no constant.
            writeString(videoUploadState.name)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadProgressState> = object : Parcelable.Creator<UploadProgressState> {
            override fun createFromParcel(parcel: Parcel): UploadProgressState {
                // Each read must follow the write order field for field, or later values come from
                // the wrong bytes. The !! on fileUri and fileFormat holds because both were
                // written from non-null properties.
                return UploadProgressState(parcel.readInt(),
                        parcel.readInt() != 0,
                        ChunkUploadState.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readInt() != 0,
                        UploadStatus.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<UploadProgressState?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
