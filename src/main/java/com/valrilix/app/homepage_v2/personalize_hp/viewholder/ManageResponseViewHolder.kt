/*
 * Shows a manage-response card whose button opens OwnerPreferenceDialog with the argument "HP",
 * shown on the hosting activity's fragment manager under the tag OWNER_RESPONSE_PREFRENCE.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.ownerPrefrence.OwnerPreferenceDialog
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel

@StabilityInferred(parameters = 0)
class ManageResponseViewHolder private constructor(view: View): HpBaseViewHolder(view) {



    companion object{

        /**
         * Requires the item view's context to be an AppCompatActivity; the cast throws otherwise.
         */
        private fun openResponsePreference(manageResponseViewHolder: ManageResponseViewHolder, it: View) {
            (manageResponseViewHolder.itemView.context as AppCompatActivity).supportFragmentManager.let {
                OwnerPreferenceDialog.newInstance("HP").show(
                    it,
                    "OWNER_RESPONSE_PREFRENCE"
                )
            }
        }

        fun create(parent: ViewGroup): ManageResponseViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.manage_response_card, parent, false)
            return ManageResponseViewHolder(view)
        }
    }

    /**
     * The model is not read; each bind only sets the click listener, replacing any earlier one.
     */
    override fun bind(item: HpBaseUiModel, pool: RecyclerView.RecycledViewPool?) {
        itemView.findViewById<TextView>(R.id.manage_response).setOnClickListener {
            openResponsePreference(this, it)
        }
    }
}
