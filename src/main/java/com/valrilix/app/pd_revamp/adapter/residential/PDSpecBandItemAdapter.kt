/*
 * Shows spec band items in a RecyclerView, each one an icon, a title built from text plus subText,
 * and a tinted background. The tint alternates between A100 on odd positions and P050 on even
 * ones. For pseudo listings each item is also given a fixed 70dp width and a 10dp end margin. The
 * ViewHolder finds the icon, title and background views once at creation and reuses them on each
 * bind.
 */
package com.valrilix.app.pd_revamp.adapter.residential

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.pd_revamp.Utils.PDUtils
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDSpecBandUiTuple
import com.valrilix.app.utils.AppUtils2

class PDSpecBandItemAdapter(private var mContext: Context?,
                            private val mTuples: List<PDSpecBandUiTuple>,
                            private var mIsPseudoListing: Boolean = false) : RecyclerView.Adapter<PDSpecBandItemAdapter.ViewHolder>() {

    class ViewHolder(view: View, private val mContext: Context?) : RecyclerView.ViewHolder(view) {
        private val icon: ImageView = view.findViewById(R.id.icon)
        private val title: TextView = view.findViewById(R.id.title)
        private val ll_iv_background: ConstraintLayout = view.findViewById(R.id.iv_background)


        fun bindData(tuple: PDSpecBandUiTuple, position: Int, isPseudoListing: Boolean = false) {

            // The icon is loaded only with a context and a non-empty icon string, otherwise the
            // ImageView keeps the image from its previous binding.
            if (mContext != null && !AppUtils2.isEmptyString(tuple.icon))
                PDUtils.loadImage(mContext, tuple.icon, icon)

            if (isPseudoListing && mContext != null) {
                // dp to px for a fixed 70dp width and 10dp end margin
                val dpVal = (70 * mContext.resources.displayMetrics.density + 0.5f).toInt()
                // These new params replace the item's existing ones entirely. At density 2.0 the
                // width is (70 × 2 + 0.5).toInt() = 140 px and the margin is 20 px.
                val mlp = ConstraintLayout.LayoutParams(dpVal, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                val m = (10 * mContext.resources.displayMetrics.density + 0.5f).toInt()
                mlp.setMargins(0, 0, m, 0)
                itemView.findViewById<NNLinearLayout>(ViewIds.spec_item).layoutParams = mlp
            }

            // subText is appended with no separator, so text "3" and subText "BHK" give "3BHK".
            title.text = tuple.text + (if (!AppUtils2.isEmptyString(tuple.subText)) tuple.subText else "")

            // mutate() gives this view its own drawable state, so tinting one item does not
            // recolour others sharing the same background.
            if (ll_iv_background.background is GradientDrawable) {
                // Both branches unwrap mContext with !!, so a null context throws here.
                if(position % 2 != 0) {

                    (ll_iv_background.background.mutate() as GradientDrawable).color =  ContextCompat.getColorStateList(mContext!!,R.color.A100)
                }
                else {

                    (ll_iv_background.background.mutate() as GradientDrawable).color = ContextCompat.getColorStateList(mContext!!,R.color.P050)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.pd_spec_band_item, parent, false)
        return ViewHolder(itemView, mContext)
    }

    override fun getItemCount(): Int {
        return mTuples.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The pseudo-listing flag is fixed at construction and applied to every bound item.
        holder.bindData(mTuples[position], position, mIsPseudoListing)
    }
}
