/*
 * Wraps an optional click listener so that each click is also tracked. The wrapped listener runs
 * first, on the calling thread. Then a coroutine on the main dispatcher finds the hosting activity
 * from the view's context. It copies customData into a new PageIdentifierModel and sends a click
 * tracking event.
 */
package com.valrilix.app.clickstreamsdk

import android.util.Log
import android.view.View
import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.model.PageIdentifierModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class NNClickListner(private val delegate: View.OnClickListener?, val customData: Map<String, Any>) :
    View.OnClickListener, CoroutineScope {

    override fun onClick(v: View?) {
        // The delegate runs before the launch, so the original click handling is not delayed by
        // tracking, and a null delegate is skipped.
        delegate?.onClick(v)
        launch {
            v?.run {
                val baseActivity = Utils.findMvpActivity(v.context)
                val pageIdentifierModel = PageIdentifierModel()
                pageIdentifierModel.customData.putAll(customData)
                val trackingEvent = TrackingEvent(v, pageIdentifierModel)
                // When no activity is found from the context the event is dropped without error.
                baseActivity?.sendClickTrackingEvent(trackingEvent)
                Log.d("ClickStream", "context found of base activity in on click and identity is ")
            }
        }
    }

    /**
     * The getter builds a new SupervisorJob on every access, so launched coroutines share no
     * parent job that could cancel them.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + SupervisorJob()
}
