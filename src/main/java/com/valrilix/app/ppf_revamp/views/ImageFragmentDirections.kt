/*
 * Builds the NavDirections for the action from the image fragment to the replace bottom sheet,
 * carrying one referrer string. The constructor is private, so callers obtain directions only
 * through the companion factory.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valrilix.app.R

class ImageFragmentDirections private constructor() {
  private data class ActionImageFragmentToReplaceBottomsheet(
    val referrer: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_image_fragment_to_replace_bottomsheet

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on each read of arguments, so callers never share one instance.
        val result = Bundle()
        result.putString("referrer", this.referrer)
        return result
      }
  }

  public companion object {
    public fun actionImageFragmentToReplaceBottomsheet(referrer: String): NavDirections =
        ActionImageFragmentToReplaceBottomsheet(referrer)
  }
}
