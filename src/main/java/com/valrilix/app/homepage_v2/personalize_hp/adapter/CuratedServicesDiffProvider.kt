/*
 * Supplies the one DiffUtil callback for curated service cards. Both identity and contents are
 * decided by the model's equals.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valrilix.app.homepage_v2.models.CuratedServicesItemUiModel

object CuratedServicesDiffProvider {

    private val diffCallback = object : DiffUtil.ItemCallback<CuratedServicesItemUiModel>() {

        override fun areItemsTheSame(oldItem: CuratedServicesItemUiModel, newItem: CuratedServicesItemUiModel): Boolean {
            // Since identity is full equality, a card whose text or colour changes is treated as
            // removed and re-added, not updated in place.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CuratedServicesItemUiModel, newItem: CuratedServicesItemUiModel): Boolean {
            return oldItem == newItem
        }

    }

    /**
     * The same instance is returned on every call.
     */
    fun getDiffCallback(): DiffUtil.ItemCallback<CuratedServicesItemUiModel> = diffCallback

}
