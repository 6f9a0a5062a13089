/*
 * Gson response pairing an image URL with a map from tag name to a Double value.
 */
package com.valrilix.app.ppf_revamp.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

data class ImageTagging(@SerializedName("tag") var tag: HashMap<String, Double>? = null,
                        @SerializedName("url") var url: String? = null ) : ApiBaseResponse() {
   /**
    * Prints the tag map under the name "tagMap".
    */
   override fun toString(): String {
      return "ImageTagging(tagMap=" + tag + ", url=" + url + ")"
   }
}
