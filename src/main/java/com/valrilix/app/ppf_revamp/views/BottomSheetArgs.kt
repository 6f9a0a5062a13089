/*
 * Holds the two navigation arguments of a bottom sheet, a non-null sheet data object and a
 * non-null user name, and rebuilds them from a Bundle. fromBundle checks each key in turn and
 * throws instead of returning partial arguments, so a caller gets both values or an exception.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valrilix.app.bottomSheet.BottomSheetUiData
import java.io.Serializable

data class BottomSheetArgs(val bottomSheetData: BottomSheetUiData.BaseData, val userName: String) : NavArgs {

    override fun toString(): String =
        "ChangeAccountBottomSheetArgs(bottomSheetData=$bottomSheetData, userName=$userName)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BottomSheetArgs {
            // Setting the class loader first lets the Bundle unmarshal the sheet data class when
            // it is read below.
            bundle.classLoader = BottomSheetArgs::class.java.classLoader
            val __bottomSheetData : BottomSheetUiData.BaseData?
            if (bundle.containsKey("bottomSheetData")) {
                // The check runs on the declared class rather than the stored value, so it has the
                // same outcome for every Bundle; if the stored object is of another type, the cast
                // below fails with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(BottomSheetUiData.BaseData::class.java) ||
                        Serializable::class.java.isAssignableFrom(BottomSheetUiData.BaseData::class.java)) {
                    __bottomSheetData = bundle.get("bottomSheetData") as BottomSheetUiData.BaseData?
                    if(__bottomSheetData == null) {
                        throw IllegalArgumentException("Argument \"bottomSheetData\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(BottomSheetUiData.BaseData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bottomSheetData\" is missing and does not have an android:defaultValue")
            }
            val __userName : String?
            if (bundle.containsKey("userName")) {
                // With the key present, null here means either a stored null or a value that is
                // not a String, and both end in the exception below.
                __userName = bundle.getString("userName")
                if(__userName == null) {
                    throw IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue")
            }
            return BottomSheetArgs(__bottomSheetData, __userName)
        }
    }
}
