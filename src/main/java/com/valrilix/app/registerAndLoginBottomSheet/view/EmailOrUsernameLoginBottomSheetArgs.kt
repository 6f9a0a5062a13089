/*
 * Holds navigation arguments for the email or username login sheet and rebuilds them from a
 * Bundle. fromBundle delegates to createFromBundle, which validates each key in turn.
 * bottomSheetData, emailOrUsername and pageIdentifierModel must all be present as keys, but only
 * bottomSheetData must also be non-null. loginMode falls back to 0 and containsNavController falls
 * back to true when their keys are missing.
 */
package com.valrilix.app.registerAndLoginBottomSheet.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.BottomSheetUiData.BaseData
import com.valrilix.app.model.PageIdentifierModel
import java.io.Serializable

data class EmailOrUsernameLoginBottomSheetArgs(
        val bottomSheetData: BottomSheetUiData.BaseData,
        val emailOrUsername : String?,
        val pageIdentifierModel: PageIdentifierModel?,
        val loginMode: Int = 0,
        val containsNavController: Boolean = true
) : NavArgs {

    companion object {
        

        /**
         * JvmStatic lets Java callers write EmailOrUsernameLoginBottomSheetArgs.fromBundle(bundle)
         * directly.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailOrUsernameLoginBottomSheetArgs {
            return createFromBundle(bundle)
        }
        
        private fun createFromBundle(bundle: Bundle): EmailOrUsernameLoginBottomSheetArgs {
            // Setting the app's class loader lets the bundle unmarshal the app's own Parcelable or
            // Serializable classes.
            bundle.classLoader = EmailOrUsernameLoginBottomSheetArgs::class.java.classLoader
            val __bottomSheetData: BottomSheetUiData.BaseData?
            if (!bundle.containsKey("bottomSheetData")) {
                throw IllegalArgumentException("Required argument \"bottomSheetData\" is missing and does not have an android:defaultValue")
            } else {
                // The type check runs by reflection at read time. If BaseData implements neither
                // interface, the call throws even though the key is present.
                if (Parcelable::class.java.isAssignableFrom(BaseData::class.java) || Serializable::class.java.isAssignableFrom(BaseData::class.java)) {
                    __bottomSheetData = bundle["bottomSheetData"] as BaseData?
                } else {
                    throw UnsupportedOperationException(BaseData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            // A key that is present but holds null is rejected here, separately from a missing
            // key.
            if (__bottomSheetData == null) {
                throw IllegalArgumentException("Argument \"bottomSheetData\" is marked as non-null but was passed a null value.")
            }
            // For example, a bundle holding only the three required keys yields loginMode 0 and
            // containsNavController true.
            val __loginMode : Int = if(bundle.containsKey("loginMode")) {
                bundle.getInt("loginMode")
            }else{
                 0
            }
            // The key must exist, but getString may still return null, which the nullable property
            // accepts.
            val __emailOrUsername: String?
            if (!bundle.containsKey("emailOrUsername")) {
                throw IllegalArgumentException("Required argument \"emailOrUsername\" is missing and does not have an android:defaultValue")
            } else {
                __emailOrUsername = bundle.getString("emailOrUsername")
            }
            // As with emailOrUsername, the key is required but a null value is allowed through.
            val __pageIdentifierModel: PageIdentifierModel?
            if (!bundle.containsKey("pageIdentifierModel")) {
                throw IllegalArgumentException("Required argument \"pageIdentifierModel\" is missing and does not have an android:defaultValue")
            } else {
                if (Parcelable::class.java.isAssignableFrom(PageIdentifierModel::class.java) || Serializable::class.java.isAssignableFrom(
                        PageIdentifierModel::class.java
                    )
                ) {
                    __pageIdentifierModel = bundle["pageIdentifierModel"] as PageIdentifierModel?
                } else {
                    throw UnsupportedOperationException(
                        PageIdentifierModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }

            // Named arguments are used here because the constructor declares loginMode before
            // containsNavController.
            return EmailOrUsernameLoginBottomSheetArgs (__bottomSheetData, __emailOrUsername, __pageIdentifierModel,
                containsNavController = if (bundle.containsKey("containsNavController")) bundle.getBoolean("containsNavController") else true,
                loginMode = __loginMode)
        }
    }
}
