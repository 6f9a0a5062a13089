/*
 * Shows a premium FOMO line made of a tinted icon and a text. The tuple's icon key is looked up in
 * the map returned by FomoUtils.getRangeMap() to get a drawable resource, which is loaded and
 * tinted with the offers tag color.
 */
package com.valrilix.app.pd_revamp.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.valrilix.app.R
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PdFomo2UiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.utils.FomoUtils

class PdPremiumFomoViewHolder(view: View, val mContext: Context?) : PDBaseViewHolder(view) {
    private val fomoIcon: ImageView = view.findViewById(R.id.fomoIcon)
    private val fomoTextVIew: TextView = view.findViewById(R.id.fomoText)

    companion object {
        fun from(parent: ViewGroup, context: Context?): PdPremiumFomoViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pd_premium_fomo_layout, parent, false);
            return PdPremiumFomoViewHolder(view, context)
        }
    }

    override fun bindViewData(model: PDUiModel) {
        if (model !is PdFomo2UiModel) return
        fomoIcon.apply {
            setImageDrawable(
                mContext?.let {
                    // A null context or a key missing from the map yields null, and
                    // setImageDrawable(null) then leaves the icon empty.
                    FomoUtils.getRangeMap()[model.fomo.tuple.icon]?.let { iconRes ->
                        ContextCompat.getDrawable(
                            it,
                            iconRes
                        )
                            ?.apply { setTint(ContextCompat.getColor(it, R.color.offers_tag_color)) }
                    }
                })
        }
            // The text is assigned directly and does not depend on the context or on the icon
            // lookup.
            fomoTextVIew.apply { text = model.fomo.tuple.text }
    }
}
