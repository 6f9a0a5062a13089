/*
 * Status of one uploaded chunk, named for Gson and made Parcelable so it can pass through Android
 * bundles. The defaults of -1, an empty checksum and INITIAL mark a state not yet filled in.
 * equals and hashCode compare all five fields. writeToParcel and the nested creator must read and
 * write the same fields in the same order, and CREATOR exposes that creator to the Android
 * framework.
 */
package com.valrilix.app.VideoUpload.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class ChunkUploadState(
    @SerializedName("chunkIndex")
    val chunkIndex: Int = -1,
    @SerializedName("totalChunks")
    val totalChunks: Int = -1,
    @SerializedName("checkSum")
    val checkSum: String = "",
    @SerializedName("runAttempt")
    val runAttempt: Int = -1,
    @SerializedName("uploadState")
    val uploadState: UploadStatus = UploadStatus.INITIAL

) : Parcelable{
    override fun describeContents() = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChunkUploadState) return false

        if (chunkIndex != other.chunkIndex) return false
        if (totalChunks != other.totalChunks) return false
        if (checkSum != other.checkSum) return false
        if (runAttempt != other.runAttempt) return false
        if (uploadState != other.uploadState) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier hash over the same five fields equals compares, so equal states
        // hash alike.
        var result = chunkIndex
        result = 31 * result + totalChunks
        result = 31 * result + checkSum.hashCode()
        result = 31 * result + runAttempt
        result = 31 * result + uploadState.hashCode()
        return result
    }

    /**
     * Field order here is a contract with createFromParcel; reordering either side silently shifts
     * values into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags : Int){
        parcel.writeInt(chunkIndex)
        parcel.writeInt(totalChunks)
        parcel.writeString(checkSum)
        parcel.writeInt(runAttempt)
        // The enum travels as its name; on read UploadStatus.valueOf throws if the name no longer
        // matches a constant.
        parcel.writeString(uploadState.name)
    }

    override fun toString(): String {
        return "ChunkUploadState(chunkIndex=$chunkIndex, totalChunks=$totalChunks, checkSum=$checkSum, runAttempt=$runAttempt, uploadState=$uploadState)"
    }

    class ChunkUploadStateCreator : Parcelable.Creator<ChunkUploadState>{
        override fun createFromParcel(parcel: Parcel): ChunkUploadState {
            return ChunkUploadState(
                chunkIndex = parcel.readInt(),
                totalChunks = parcel.readInt(),
                checkSum = parcel.readString()!!,
                runAttempt = parcel.readInt(),
                uploadState = UploadStatus.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ChunkUploadState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChunkUploadState> = ChunkUploadStateCreator()
    }
}
