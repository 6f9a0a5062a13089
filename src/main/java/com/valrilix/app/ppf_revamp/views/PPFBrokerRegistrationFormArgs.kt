/*
 * Rebuilds the broker registration form's four required string arguments (resCom, cityId,
 * localityId and preference) from a navigation Bundle. They are read in declaration order, and the
 * first one that is missing or null throws IllegalArgumentException, so a caller gets either a
 * complete instance or an exception naming that key.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import androidx.navigation.NavArgs

data class PPFBrokerRegistrationFormArgs(
  val resCom: String,
  val cityId: String,
  val localityId: String,
  val preference: String
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PPFBrokerRegistrationFormArgs {
      bundle.setClassLoader(PPFBrokerRegistrationFormArgs::class.java.getClassLoader())
      val __resCom : String?
      if (bundle.containsKey("resCom")) {
        // containsKey alone is not enough: a key stored with a null value is present, yet
        // getString returns null, which the check below rejects.
        __resCom = bundle.getString("resCom")
        if (__resCom == null) {
          throw IllegalArgumentException("Argument \"resCom\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resCom\" is missing and does not have an android:defaultValue")
      }
      val __cityId : String?
      if (bundle.containsKey("cityId")) {
        __cityId = bundle.getString("cityId")
        if (__cityId == null) {
          throw IllegalArgumentException("Argument \"cityId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"cityId\" is missing and does not have an android:defaultValue")
      }
      val __localityId : String?
      if (bundle.containsKey("localityId")) {
        // This applies the same present-then-non-null rule as resCom; it rejects only null, so an
        // empty string is accepted.
        __localityId = bundle.getString("localityId")
        if (__localityId == null) {
          throw IllegalArgumentException("Argument \"localityId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"localityId\" is missing and does not have an android:defaultValue")
      }
      val __preference : String?
      if (bundle.containsKey("preference")) {
        __preference = bundle.getString("preference")
        if (__preference == null) {
          throw IllegalArgumentException("Argument \"preference\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"preference\" is missing and does not have an android:defaultValue")
      }
      // Every field has passed both checks by this point, so the non-null constructor receives no
      // nulls.
      return PPFBrokerRegistrationFormArgs(__resCom, __cityId, __localityId, __preference)
    }
  }
}
