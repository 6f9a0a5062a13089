/*
 * Rebuilds the arguments of the add top USP screen from a navigation Bundle: two parcelable arrays
 * and an edit flag, all required. Each key is checked first for presence and then for a null
 * value, and any failure throws IllegalArgumentException naming that key, so a returned instance
 * always holds non-null arrays.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import androidx.navigation.NavArgs
import com.valrilix.app.ppf_revamp.model.PPFRequest
import com.valrilix.app.ppf_revamp.model.uspdata.UspTuple

data class PPFAddTopUspFragmentArgs(
  val uspList: Array<UspTuple?>,
  val topUspList: Array<PPFRequest.Listing.TopUsp?>,
  val isEdit: Boolean
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PPFAddTopUspFragmentArgs {
      // The class loader lets the Bundle unparcel the app's own UspTuple and TopUsp types.
      bundle.setClassLoader(PPFAddTopUspFragmentArgs::class.java.getClassLoader())
      val __uspList : Array<UspTuple?>?
      if (bundle.containsKey("uspList")) {
        val __tmp = bundle.getParcelableArray("uspList")
        if (__tmp != null) {
          // getParcelableArray returns a Parcelable array, so each element is cast one by one into
          // a new typed array; an element of another type, or a null element, makes the cast throw
          // even though the array type allows nulls.
          __uspList = Array<UspTuple?> (__tmp.size) { __tmp[it] as UspTuple }
        } else {
          __uspList = null
        }
      } else {
        throw IllegalArgumentException("Required argument \"uspList\" is missing and does not have an android:defaultValue")
      }
      if (__uspList == null) {
        throw IllegalArgumentException("Argument \"uspList\" is marked as non-null but was passed a null value.")
      }
      val __topUspList : Array<PPFRequest.Listing.TopUsp?>?
      if (bundle.containsKey("topUspList")) {
        val __tmp = bundle.getParcelableArray("topUspList")
        if (__tmp != null) {
          // This uses the same element-by-element cast as for uspList above.
          __topUspList = Array<PPFRequest.Listing.TopUsp?> (__tmp.size) { __tmp[it] as
              PPFRequest.Listing.TopUsp }
        } else {
          __topUspList = null
        }
      } else {
        throw IllegalArgumentException("Required argument \"topUspList\" is missing and does not have an android:defaultValue")
      }
      if (__topUspList == null) {
        throw IllegalArgumentException("Argument \"topUspList\" is marked as non-null but was passed a null value.")
      }
      val __isEdit : Boolean
      if (bundle.containsKey("isEdit")) {
        // getBoolean never yields null, so only the presence check applies to this flag.
        __isEdit = bundle.getBoolean("isEdit")
      } else {
        throw IllegalArgumentException("Required argument \"isEdit\" is missing and does not have an android:defaultValue")
      }
      return PPFAddTopUspFragmentArgs(__uspList, __topUspList, __isEdit)
    }
  }
}
