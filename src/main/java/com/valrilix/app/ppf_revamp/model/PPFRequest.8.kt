package com.valrilix.app.ppf_revamp.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseRequest

@StabilityInferred(parameters = 0)
class PPFRequest() : ApiBaseRequest() {

    @SerializedName("source")
    private var source:String? = null

    @SerializedName("formattedRequest")
    private var formattedRequest:String? = "Y"

    class PreLeaseDetails(

        @SerializedName("C") val c:String? = null,
        @SerializedName("O") val o:String? = null
    )

    @Keep
    open class Listing {
        @Keep
        class Verified {
            @SerializedName("status") var status:String? = null
        }

        @Keep
        class Variants

        @Keep
        data class UspV2(
            @SerializedName("label") val label:String = "",
            @SerializedName("id") val id:Int = 0
        )

        @Keep
        data class TopUsp(
            @SerializedName("id") val id:Int = 0,
            @SerializedName("tag",alternate = ["label"]) val tag:String = ""
        ):Parcelable{
            /**
             * Fields are read in the same order writeToParcel writes them, id then tag; changing
             * one order without the other corrupts every unparcelled TopUsp.
             */
            constructor(parcel:Parcel):this(
                parcel.readInt(),
                parcel.readString()?: ""
            )

            override fun writeToParcel(parcel:Parcel,flags:Int){
                parcel.writeInt(id)
                parcel.writeString(tag)
            }

            /**
             * Returns 0 because TopUsp holds no file descriptors.
             */
            override fun describeContents():Int = 0

            companion object{
                @JvmField val CREATOR = object:Parcelable.Creator<TopUsp>{
                    override fun createFromParcel(parcel:Parcel):TopUsp =TopUsp(parcel)

                    override fun newArray(size:Int):Array<TopUsp?> = arrayOfNulls(size)
                }
            }
        }

        @Keep
        data class LocationAdvantageItem(
            @SerializedName("id") var id:Int = 0,
            @SerializedName("tuples") var tuples:List<LocationAdvantageItemTuple> = emptyList()
        ) {
            @Keep
            data class LocationAdvantageItemTuple(
                @SerializedName("distanceId") var distanceId:Int = 0,
                @SerializedName("name") var name:String = "",
                @SerializedName("uspLabel",alternate = ["label"]) var uspLabel:String = ""
            )
        }
    }

}
