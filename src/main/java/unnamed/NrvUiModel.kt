/*
 * Top-level JSON model that bundles the login wireframe with two integer settings and a
 * propertyAlert block, each read by Gson under its serialized key.
 */
package unnamed

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class NrvUiModel(
    @SerializedName("loginWireframe")
    val loginWireframe: LoginWireframe,
    @SerializedName("nrvReiThreshold")
    val nrvReiThreshold: Int,
    @SerializedName("onboardingShowAfterHrs")
    val onboardingShowAfterHrs: Int,
    @SerializedName("propertyAlert")
    val propertyAlert: PropertyAlert
)
