/*
 * Wraps a TextInputEditText for clickstream tracking and key-event observation.
 * TrackableCustomView members forward to the interface defaults, and an event handler built from
 * this view and its attributes registers a scroll observer at construction. A consumed touch
 * release sends a TrackingEvent, carrying the handler's custom data, to the activity found from
 * the context. Every input connection opened for the field is wrapped so that key events sent
 * through it reach the optional keyboardListener before the text field.
 */
package com.valrilix.app.clickstreamsdk.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import com.google.android.material.textfield.TextInputEditText
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.CustomViewTrackingEventListner
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.TrackingEvent
import com.valrilix.app.clickstreamsdk.ViewTrackingCallbacks
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.model.PageIdentifierModel

class NNTextInputEditText(context: Context, val attrs: AttributeSet) : TextInputEditText(context, attrs), ViewTrackingCallbacks, TrackableCustomView {

    /**
     * Null until setKeyboardListener is called, and then key events pass through without
     * notification; only one listener is held, so a second call replaces the first.
     */
    private var keyboardListener: ((KeyEvent) -> Unit)? = null

    /**
     * Each override here and below forwards explicitly to the TrackableCustomView default
     * implementation.
     */
    override fun isTrackingEnabled(): Boolean {
        return super<TrackableCustomView>.isTrackingEnabled()
    }
    override fun setIdentifier(identifier: PageSection) {
        super<TrackableCustomView>.setIdentifier(identifier)
    }
    override fun setIdentifierWithoutObserver(identifier: PageSection) {
        super<TrackableCustomView>.setIdentifierWithoutObserver(identifier)
    }
    override fun getIdentifier(): PageSection {
        return super<TrackableCustomView>.getIdentifier()
    }
    override fun setEventType(eventType: EventType) {
        super<TrackableCustomView>.setEventType(eventType)
    }

    override fun getEventType(): EventType {
        return super<TrackableCustomView>.getEventType()
    }
    override fun setTopMost(topMost: Boolean) {
        super<TrackableCustomView>.setTopMost(topMost)
    }
    override fun setCustomData(map: Map<String, Any>) {
        super<TrackableCustomView>.setCustomData(map)
    }

    override fun getCustomData(): Map<String, Any> {
        return super<TrackableCustomView>.getCustomData()
    }

    override fun onTrackingAttached() {

    }

    override fun onTrackingResumed() {

    }

    override fun onTrackingPaused() {

    }

    override fun onTrackingDetached() {
    }

    override fun onActivityDestroy() {
    }

    /**
     * Created after the base constructor returns; onTouchEvent reads its customData on each
     * tracked release.
     */
    private var mCustomViewEventHandler: CustomViewTrackingEventListner by CustomViewEventHandlerDelegate(this, attrs)

    init {
        mCustomViewEventHandler.registerScrollObserver()
    }

    override fun onInViewChanged(isInView:Boolean) {

    }
    /**
     * The base class handles the touch first, and tracking happens only when it consumed the
     * event.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        val out = super.onTouchEvent(event)

        // A null event yields a null action, which never equals ACTION_UP, so it is not tracked; a
        // consumed ACTION_DOWN is skipped too, leaving one event per tap.
        if(out && event?.action == MotionEvent.ACTION_UP) {
            // May be null when no matching activity is found from the context; the safe call below
            // then skips sending.
            val activity = Utils.findMvpActivity(context)

            val pageIdentifierModel = PageIdentifierModel()
            // Copies the handler's current custom data into a fresh model, so the event carries
            // the values present at release time.
            pageIdentifierModel.customData.putAll(mCustomViewEventHandler.customData)
            activity?.sendClickTrackingEvent(TrackingEvent(this, pageIdentifierModel))
        }
        return out
    }
    override fun getCustomViewEventHandler(): CustomViewTrackingEventListner {
        return mCustomViewEventHandler
    }

    // Sets the listener notified of key events sent through the input connection
    fun setKeyboardListener(listener: (KeyEvent) -> Unit) {
        keyboardListener = listener
    }

    // Override onCreateInputConnection to return the custom InputConnection wrapper
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // Wraps whatever the base class returns, null included, with mutable set to true.
        return KeyEventInputConnection(super.onCreateInputConnection(outAttrs), true)
    }

    // InputConnection wrapper to intercept key events and forward them to the keyboard listener
    inner class KeyEventInputConnection(target: InputConnection?, mutable: Boolean) : InputConnectionWrapper(target, mutable) {
        /**
         * The listener sees the event before it is forwarded and cannot stop it; the result comes
         * from the wrapped connection. Text that an input method commits without sendKeyEvent, as
         * soft keyboards commonly do, never passes through here.
         */
        override fun sendKeyEvent(event: KeyEvent): Boolean {
            keyboardListener?.invoke(event)
            return super.sendKeyEvent(event)
        }
    }
}
