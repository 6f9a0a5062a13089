/*
 * Holds navigation arguments for the registration sheet and rebuilds them from a Bundle. Only
 * bottomSheetData is required, and it must be non-null. Every other key is optional and falls back
 * to a default when absent: showFocusOnMobile to false, containsNavController to true, btnText to
 * "Sign-up to Post" and keyPageIdentifierModel to null.
 */
package com.valrilix.app.registerAndLoginBottomSheet.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.valrilix.app.bottomSheet.BottomSheetUiData.BaseData
import com.valrilix.app.model.PageIdentifierModel
import java.io.Serializable

data class RegisterBottomSheetArgs(
        val bottomSheetData: BaseData,
        val showFocusOnMobile: Boolean = false,
        val containsNavController: Boolean = true,
        val btnText: String = "Sign-up to Post",
        val keyPageIdentifierModel: PageIdentifierModel? = null
        ) : NavArgs {

    companion object {
       

        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterBottomSheetArgs {
            return createFromBundle(bundle)
        }
        
        private fun createFromBundle(bundle: Bundle): RegisterBottomSheetArgs {
            // The app's class loader is needed to unmarshal the app's own Parcelable or
            // Serializable values.
            bundle.classLoader = RegisterBottomSheetArgs::class.java.classLoader
            val __bottomSheetData: BaseData?
            if (!bundle.containsKey("bottomSheetData")) {
                throw IllegalArgumentException("Required argument \"bottomSheetData\" is missing and does not have an android:defaultValue")
            } else {
                // This reflective check throws UnsupportedOperationException if BaseData
                // implements neither interface.
                if (Parcelable::class.java.isAssignableFrom(BaseData::class.java) || Serializable::class.java.isAssignableFrom(BaseData::class.java)) {
                    __bottomSheetData = bundle["bottomSheetData"] as BaseData?
                } else {
                    throw UnsupportedOperationException(BaseData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            // Rejects a bottomSheetData key that is present but holds null.
            if (__bottomSheetData == null) {
                throw IllegalArgumentException("Argument \"bottomSheetData\" is marked as non-null but was passed a null value.")
            }
            // Arguments are passed by position in constructor order. A btnText key that is present
            // but holds null throws, whereas keyPageIdentifierModel accepts a null value.
            return RegisterBottomSheetArgs(__bottomSheetData,
                    if( bundle.containsKey("showFocusOnMobile")) bundle.getBoolean("showFocusOnMobile") else false,
                    if (bundle.containsKey("containsNavController") )bundle.getBoolean("containsNavController") else true,
                    if (bundle.containsKey("btnText") )bundle.getString("btnText") ?: throw IllegalArgumentException("Argument \"btnText\" is marked as non-null but was passed a null value.") else "Sign-up to Post",
                    if (bundle.containsKey("keyPageIdentifierModel")) {
                        // The same reflective check applies, but it runs only when the key is
                        // present.
                        if (Parcelable::class.java.isAssignableFrom(PageIdentifierModel::class.java) || Serializable::class.java.isAssignableFrom(
                                PageIdentifierModel::class.java
                            )
                        ) {
                            bundle["keyPageIdentifierModel"] as PageIdentifierModel?
                        } else {
                            throw UnsupportedOperationException(
                                PageIdentifierModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                    }
                    else{
                        // When the key is absent, the argument becomes null rather than an error.
                        null
                    }

            )
        }
    }
}
