/*
 * Abstract base for property-detail view holders that show a tappable description in the layout's
 * tv_description view. Subclasses implement bindViewData and call setDescriptionText, which fills
 * the text and sets a click listener. A tap posts an AboutProjectEvent carrying the model's html,
 * or a PDAboutPropertyEvent carrying the whole model. Both events use the title "About Property"
 * and SectionType.INVALID.
 */
package com.valrilix.app.pd_revamp.viewholder.base

import android.content.Context
import android.view.View
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.pd_revamp.event.PDAboutPropertyEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDAboutPropertyUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.xid_revamp.event.AboutProjectEvent
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

abstract class PDBaseAboutPropertyViewHolder(val view : View, val context: Context?) : PDBaseViewHolder(view){
    private var mContext : Context ?;
    /**
     * Runs during construction, so every subclass layout must contain a tv_description view.
     */
    private var descriptionTextView: TextView = view.findViewById(R.id.tv_description)

    init {
        mContext = context
    }

    fun setDescriptionText(model : PDAboutPropertyUiModel, openWebView : Boolean = true){
        model.description
        // A null toAddSpannable counts as false, so the description is shown as plain text unless
        // the flag is explicitly true.
        if(!model.toAddSpannable.isNullOrFalse()){
            descriptionTextView?.setText(AppUtils.helper.makeReadMoreText(mContext, model.description))
        }else{
            descriptionTextView?.setText(model.description)
        }

        // The listener is replaced on each call, so a recycled holder always opens the model it
        // was last bound to.
        descriptionTextView?.setOnClickListener {
            if(openWebView){
                openAboutProjectWebView(model.html, model.eoi )
            }else{
                openAboutProperty(model,model.eoi)
            }
        }
    }

    abstract override fun bindViewData(model : PDUiModel)

    fun openAboutProjectWebView(html: String?, data: EoiData?, isSponsored: Boolean = false) {
        AboutProjectEvent(
            html,
            "About Property",
            data,
            isSponsored,
            SectionType.INVALID
        ).post()
    }

    fun openAboutProperty(model : PDAboutPropertyUiModel, data: EoiData?, title : String? = null) {
        PDAboutPropertyEvent(
            model,
            "About Property",
            data,
            title,
            SectionType.INVALID
        ).post()
    }
}
