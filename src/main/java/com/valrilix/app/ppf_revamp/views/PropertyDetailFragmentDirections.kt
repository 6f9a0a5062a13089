/*
 * Builds the navigation requests that leave the property-detail screen. Three targets need only an
 * action id. Furnishing-detail carries a furnish string, an optional array of selected furnish
 * models and a common-area flag, which its arguments getter writes into a new Bundle under those
 * same names.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valrilix.app.R
import com.valrilix.app.ppf_revamp.model.FurnishModel

@Suppress("ClassName", "RedundantVisibilityModifier", "unused")
public class PropertyDetailFragmentDirections private constructor() {
  private data class ActionPropertyDetailToFurnishingDetail(
    public val furnish: String,
    public val selectedFurnish: Array<FurnishModel>?,
    public val isCommonAreaFurnishing: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_property_detail_to_furnishing_detail

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionPropertyDetailToFurnishingDetail) return false
      if (furnish != other.furnish) return false
      // Arrays.equals compares element by element and treats two null arrays as equal. So two
      // requests with equal contents match even when they hold different array objects.
      if (!java.util.Arrays.equals(selectedFurnish, other.selectedFurnish)) return false
      if (isCommonAreaFurnishing != other.isCommonAreaFurnishing) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = furnish.hashCode()
      // Arrays.hashCode gives 0 for a null array and a content-based value otherwise, consistent
      // with the element-wise equality above.
      result = 31 * result + java.util.Arrays.hashCode(selectedFurnish)
      result = 31 * result + (if (isCommonAreaFurnishing) 1 else 0)
      return result
    }

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("furnish", this.furnish)
        // A null selectedFurnish is stored as a null value under the key rather than being left
        // out.
        result.putParcelableArray("selectedFurnish", this.selectedFurnish)
        result.putBoolean("isCommonAreaFurnishing", this.isCommonAreaFurnishing)
        return result
      }
  }

  public companion object {
    public fun toPhotoPricing(): NavDirections =
        ActionOnlyNavDirections(R.id.action_property_detail_to_photo_pricing)

    public fun toBasicDetails(): NavDirections =
        ActionOnlyNavDirections(R.id.action_property_detail_to_basic_details)

    public fun toAddAmenities(): NavDirections =
        ActionOnlyNavDirections(R.id.action_property_detail_to_add_amenities)

    public fun toFurnishingDetail(
      furnish: String,
      selectedFurnish: Array<FurnishModel>?,
      isCommonAreaFurnishing: Boolean
    ): NavDirections = ActionPropertyDetailToFurnishingDetail(furnish, selectedFurnish,
        isCommonAreaFurnishing)
  }
}
