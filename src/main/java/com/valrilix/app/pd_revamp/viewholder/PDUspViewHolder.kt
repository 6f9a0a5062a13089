/*
 * Binds a USP section model into a view by one of two paths. When the model carries an xidModel,
 * binding goes to an inner UspViewHolder that wraps the same view, and nothing else is drawn here.
 * Otherwise the item container is cleared and refilled with one inflated row per tuple, capped by
 * the threshold. An optional tappable action row that posts a UspEvent follows, and the background
 * height is set from the tuple count. The container and background fields are nullable, so a
 * layout lacking those ids just skips the steps that use them.
 */
package com.valrilix.app.pd_revamp.viewholder

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.extensions.hide
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUspUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.utils.ScreenTracker
import com.valrilix.app.xid_revamp.event.UspEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIUspLayerData
import com.valrilix.app.xid_revamp.viewholder.UspViewHolder
import com.valrilix.app.xid_revamp.xidutils.XidSection

class PDUspViewHolder(val view: View, private val mContext: Context?) : PDBaseViewHolder(view) {
    private val uspItemContainer: LinearLayout? = view.findViewById(R.id.usp_item_holder)
    private val uspBkg: RelativeLayout? = view.findViewById(R.id.rl_usp_bkg)
    /**
     * Delegate created on the same view in init; it is used only when the model has an xidModel.
     */
    private val mXidViewHolder: UspViewHolder?

    init {
        mXidViewHolder = UspViewHolder(view, mContext)
    }

    companion object {
        fun from(
            parent: ViewGroup,
            context: Context?,
            isLayer: Boolean = false
        ): PDUspViewHolder {
            // isLayer picks the layer layout; otherwise the plain layout is used, and both go
            // through the same constructor.
            val layout =
                if (isLayer) R.layout.xid_usp_layer_view else R.layout.pd_usp_layout
            val view = LayoutInflater.from(parent.context)
                .inflate(layout, parent, false)
            return PDUspViewHolder(view, context)
        }
    }

    override fun bindViewData(model: PDUiModel) {
        if (model !is PDUspUiModel) return
        try {
            val xidModel = model.xidModel
            if (xidModel != null) {
                // Only the xid path sets the event type on the root view; the early return below
                // skips all tuple rendering.
                view.findViewById<NNRelativeLayout>(ViewIds.rl_root).setEventType(EventType.ALL)
                mXidViewHolder?.bindItem(xidModel, "", 0, "")
                return
            }
            setSectionHeader(model)
            // A null or non-numeric threshold gives null and so no cap; for example, "2" with five
            // tuples shows two rows. A negative number makes take throw, which the catch below
            // handles.
            val maxTuplesCount = model.threshold?.toIntOrNull()
            val tuples = model.tuples.let {
                if (maxTuplesCount != null) it.take(maxTuplesCount) else it
            }
            // Clearing first keeps a rebind from appending a second set of rows onto the old ones.
            uspItemContainer?.removeAllViews()

            for (tuple in tuples) {
                val itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.pd_usp_item, uspItemContainer, false)
                    .findViewById<LinearLayout>(R.id.ll_usp)
                // The row text falls back to the tuple's value when its text is null.
                itemView.findViewById<TextView>(R.id.tv_usp).text = tuple.text ?: tuple.value
                val iconView = itemView.findViewById<ImageView>(R.id.iv_image)
                val icon = tuple.icon
                if (icon != null) {
                    N9GlideImageLoader(mContext).loadWithAppContext(icon, iconView)
                } else {
                    // Tuples without an icon get a fixed dot drawable instead of a loaded image.
                    iconView.setImageResource(R.drawable.xid_dot_icon_refine)
                }
                uspItemContainer?.addView(itemView)
            }

            val tileTxt = model.actionText
            // The action row appears only for non-empty action text and a non-null context; the
            // context check lets the resource calls below use mContext directly.
            if (!ScreenTracker.utils.isNullOrEmpty(tileTxt)&&mContext!=null) {
                val viewMoreView = LayoutInflater.from(mContext).inflate(
                        R.layout.xid_view_more,
                        uspItemContainer,
                        false
                )
                // The row's divider is hidden and its left margin is set to 22dp.
                viewMoreView.findViewById<View>(R.id.line_divider).hide()
                viewMoreView.layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).also { it.setMargins(ScreenTracker.utils.dpToPixelsCtx(mContext,22), 0, 0, 0)}
                viewMoreView.findViewById<TextView>(R.id.tv_view_more).apply {
                    text = tileTxt
                    setTextColor(mContext.resources.getColor(R.color.P500))
                    compoundDrawableTintList = ColorStateList.valueOf(mContext.resources.getColor(R.color.P500))
                    setOnClickListener {
                        // The tap posts a UspEvent carrying the model and a layer-data object
                        // copied from the model's fields, with two slots left null.
                        UspEvent(XidSection.USP, UIUspLayerData(model.heading, null, null, model.menuHeader, model.threshold, model.actionText, model.detailLayer, model.eoi), model).post()
                    }
                }
                uspItemContainer?.addView(viewMoreView)
            }
            // Background is 100dp tall plus 20dp for every tuple after the first
            val heightDp = (100 + (model.tuples.size - 1) * 20).toFloat()
            uspBkg?.layoutParams = uspBkg?.layoutParams?.also { params ->
                params.height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    heightDp,
                    mContext?.resources?.displayMetrics
                ).toInt()
            }
        } catch (e: Exception) {
            // Any failure while binding is only printed, so rows added before the failure stay in
            // the container.
            e.printStackTrace()
        }
    }
}
