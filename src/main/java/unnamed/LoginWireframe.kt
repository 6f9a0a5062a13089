/*
 * Holds login prompt content parsed from JSON by Gson. It has one block for each context: default,
 * onBoarding, propertyAlert, review and shortlist. Every nested block has header, icon, ctaText
 * and descArray fields, and some blocks add fields of their own. The classes only hold values and
 * have no behaviour.
 */
package unnamed

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class LoginWireframe(
    @SerializedName("default")
    val default: Default,
    @SerializedName("onBoarding")
    val onBoarding: OnBoarding,
    @SerializedName("propertyAlert")
    val propertyAlert: PropertyAlert,
    @SerializedName("review")
    val review: Review,
    @SerializedName("shortlist")
    val shortlist: Shortlist
) {
    /**
     * descArray is List<Any> here, so Gson picks element types from the JSON: a string becomes
     * String, the number 2 becomes Double 2.0, and an object becomes a map.
     */
    @Keep
    @StabilityInferred(parameters = 0)
    data class Default(
        @SerializedName("ctaText")
        val ctaText: String,
        @SerializedName("descArray")
        val descArray: List<Any>,
        @SerializedName("header")
        val header: String,
        @SerializedName("headerType")
        val headerType: String,
        @SerializedName("icon")
        val icon: String,
        @SerializedName("subHeader")
        val subHeader: String
    )

    /**
     * Unlike Default, this block has welcomeText and no headerType, and its descArray is also
     * List<Any>.
     */
    @Keep
    @StabilityInferred(parameters = 0)
    data class OnBoarding(
        @SerializedName("ctaText")
        val ctaText: String,
        @SerializedName("descArray")
        val descArray: List<Any>,
        @SerializedName("header")
        val header: String,
        @SerializedName("icon")
        val icon: String,
        @SerializedName("subHeader")
        val subHeader: String,
        @SerializedName("welcomeText")
        val welcomeText: String
    )

    /**
     * inputLabel appears only in this block, and descArray is typed List<String>.
     */
    @Keep
    @StabilityInferred(parameters = 0)
    data class PropertyAlert(
        @SerializedName("ctaText")
        val ctaText: String,
        @SerializedName("descArray")
        val descArray: List<String>,
        @SerializedName("header")
        val header: String,
        @SerializedName("headerType")
        val headerType: String,
        @SerializedName("icon")
        val icon: String,
        @SerializedName("inputLabel")
        val inputLabel: String,
        @SerializedName("preHeaderText")
        val preHeaderText: String
    )

    /**
     * Has the same fields as PropertyAlert except inputLabel.
     */
    @Keep
    @StabilityInferred(parameters = 0)
    data class Review(
        @SerializedName("ctaText")
        val ctaText: String,
        @SerializedName("descArray")
        val descArray: List<String>,
        @SerializedName("header")
        val header: String,
        @SerializedName("headerType")
        val headerType: String,
        @SerializedName("icon")
        val icon: String,
        @SerializedName("preHeaderText")
        val preHeaderText: String
    )

    /**
     * Has subHeader but neither headerType nor preHeaderText.
     */
    @Keep
    @StabilityInferred(parameters = 0)
    data class Shortlist(
        @SerializedName("ctaText")
        val ctaText: String,
        @SerializedName("descArray")
        val descArray: List<String>,
        @SerializedName("header")
        val header: String,
        @SerializedName("icon")
        val icon: String,
        @SerializedName("subHeader")
        val subHeader: String
    )
}
