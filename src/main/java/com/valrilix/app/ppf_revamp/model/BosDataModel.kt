/*
 * Wraps a response whose data field maps each key to a list of BosData entries, each with an id,
 * label, min and max budget and a recommended string. The wrapper's equality compares only that
 * map, which compares its lists element by element through BosData.equals.
 */
package com.valrilix.app.ppf_revamp.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

class BosDataModel(
    @SerializedName("data")
    val data: HashMap<String, List<BosData>> = HashMap()
) : ApiBaseResponse() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        val that = other as? BosDataModel ?: return false

        // HashMap equality ignores insertion order, but each list value must match in order and
        // length.
        return data == that.data
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "BosDataModel(data=$data)"
    }

    /**
     * Every field has a default, so BosData() builds an entry with empty strings and zero budgets.
     */
    class BosData(
        @SerializedName("id")
        val id: String="",
        @SerializedName("label")
        val label: String="",
        @SerializedName("max_budget")
        val maxBudget: Int = 0,
        @SerializedName("min_budget")
        val minBudget: Int=0,
        @SerializedName("recommended")
        val recommended: String=""
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            val that = other as? BosData ?: return false

            if (id != that.id) return false
            if (label != that.label) return false
            if (maxBudget != that.maxBudget) return false
            if (minBudget != that.minBudget) return false
            return recommended == that.recommended
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + label.hashCode()
            // Budgets go into the hash as raw Int values. For the all-default entry every term is
            // zero, so its hash is 0.
            result = 31 * result + maxBudget
            result = 31 * result + minBudget
            result = 31 * result + recommended.hashCode()
            return result
        }

        override fun toString(): String {
            return "BosData(id=$id, label=$label, maxBudget=$maxBudget, minBudget=$minBudget, recommended=$recommended)"
        }

    }
}
