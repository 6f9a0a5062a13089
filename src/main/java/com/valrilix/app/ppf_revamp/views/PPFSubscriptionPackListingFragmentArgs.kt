/*
 * Holds the navigation arguments for the subscription pack listing screen and rebuilds them from a
 * Bundle. fromBundle reads six keys one after another and throws as soon as one is missing, so
 * every key must be present even when its value may be null. The String keys resCom, cityId and
 * preference must also hold non-null values. localityId, pageIdentifierModel and
 * subscriptionPackResponse may carry null. The two model objects are read with an untyped
 * Bundle.get and then cast, so the sender must store values of exactly those types.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.ppf_revamp.model.subscriptionpacks.PPFSubscriptionPackResponse
import java.io.Serializable

/**
 * Nullable properties mark the arguments that accept a null value; fromBundle still requires the
 * key for every one of them.
 */
data class PPFSubscriptionPackListingFragmentArgs(
    val resCom: String,
    val cityId: String,
    val localityId: String?,
    val preference: String,
    val pageIdentifierModel: PageIdentifierModel?,
    val subscriptionPackResponse: PPFSubscriptionPackResponse?,
) : NavArgs {

  public companion object {
    /**
     * Example: a bundle with all six keys, where the three nullable ones map to null, yields an
     * instance whose localityId, pageIdentifierModel and subscriptionPackResponse are null;
     * removing the localityId key altogether makes this throw IllegalArgumentException instead.
     */
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PPFSubscriptionPackListingFragmentArgs {
      // Setting the class loader before any read lets the bundle resolve the app's own model
      // classes when it unparcels them in the get calls below.
      bundle.classLoader = PPFSubscriptionPackListingFragmentArgs::class.java.classLoader
      // Each argument goes into a nullable local first and is checked before it reaches a non-null
      // constructor parameter.
      val __resCom : String?
      if (bundle.containsKey("resCom")) {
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
        // There is no null check here because localityId is the only String property that is
        // nullable; the key itself is still mandatory.
        __localityId = bundle.getString("localityId")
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
      val __pageIdentifierModel : PageIdentifierModel?
      if (bundle.containsKey("pageIdentifierModel")) {
        // This check depends only on the model type and not on the bundle contents, so for a given
        // build it passes on every call or fails on every call.
        if (Parcelable::class.java.isAssignableFrom(PageIdentifierModel::class.java) ||
            Serializable::class.java.isAssignableFrom(PageIdentifierModel::class.java)) {
          // The cast to a nullable type lets a key stored with a null value become a null
          // argument.
          __pageIdentifierModel = bundle.get("pageIdentifierModel") as PageIdentifierModel?
        } else {
          throw UnsupportedOperationException(PageIdentifierModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pageIdentifierModel\" is missing and does not have an android:defaultValue")
      }
      val __subscriptionPackResponse : PPFSubscriptionPackResponse?
      if (bundle.containsKey("subscriptionPackResponse")) {
        if (Parcelable::class.java.isAssignableFrom(PPFSubscriptionPackResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(PPFSubscriptionPackResponse::class.java)) {
          // The same nullable cast applies here, so a stored null becomes a null
          // subscriptionPackResponse.
          __subscriptionPackResponse = bundle.get("subscriptionPackResponse") as
              PPFSubscriptionPackResponse?
        } else {
          throw UnsupportedOperationException(PPFSubscriptionPackResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"subscriptionPackResponse\" is missing and does not have an android:defaultValue")
      }
      // The arguments must follow the constructor's parameter order, and the null checks above
      // allow the three required Strings to be passed as non-null.
      return PPFSubscriptionPackListingFragmentArgs(__resCom, __cityId, __localityId, __preference,
          __pageIdentifierModel, __subscriptionPackResponse)
    }
  }
}
