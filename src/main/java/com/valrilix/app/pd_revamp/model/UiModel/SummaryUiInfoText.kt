/*
 * Holds a value, text, title and optional drawable name for the UI, and can be passed through a
 * Parcel. The companion object serves as the Parcelable CREATOR and also builds instances from
 * InfoText.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import android.os.Parcel
import android.os.Parcelable

import com.valrilix.app.pd_revamp.model.InfoText

data class SummaryUiInfoText(
    val value: String?,
    val text: String?,
    val title: String?,
    val drawable: String? = null
) : Parcelable {
    /**
     * Reads the four strings in the order writeToParcel writes them (value, text, title,
     * drawable), so changing one method's order without the other would shift the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(text)
        parcel.writeString(title)
        parcel.writeString(drawable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SummaryUiInfoText> {
        override fun createFromParcel(parcel: Parcel): SummaryUiInfoText {
            return SummaryUiInfoText(parcel)
        }

        override fun newArray(size: Int): Array<SummaryUiInfoText?> {
            return arrayOfNulls(size)
        }

        /**
         * Needs a non-null InfoText and leaves drawable at its default of null.
         */
        fun from(text: InfoText): SummaryUiInfoText {
            return SummaryUiInfoText(
                value = text.value,
                text = text.text,
                title = text.title
            )
        }
    }
}
