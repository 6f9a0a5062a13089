/*
 * Holds a property alert's header and subheader text, read from JSON by Gson.
 */
package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and its fields from being removed or renamed during shrinking.
 */
@Keep
data class PropertyAlert (
    @SerializedName("alertHeader") val alertHeader: String,
    @SerializedName("alertSubHeader") val alertSubHeader: String,
)
