/*
 * Shows an inline filter card with a RecyclerView of property types fed by a PropertyTypeAdapter,
 * and an apply button that expands in on the first selection and collapses when the last selection
 * is cleared. The adapter reports each toggle through onSelectionChanged, which updates
 * selectedCount. Only transitions of that count to and from zero animate the button. Child views
 * are looked up once and kept in viewCache, and tracking is handed to a
 * CustomViewEventHandlerDelegate.
 */
package com.valrilix.app.customviews.inlineFilters.propertyTypeInlineFilter

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.ClickTrackingListener
import com.valrilix.app.clickstreamsdk.CustomViewEventHandlerDelegate
import com.valrilix.app.clickstreamsdk.CustomViewTrackingEventListner
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableCustomView
import com.valrilix.app.clickstreamsdk.ViewTrackingCallbacks
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.utils.ViewAnimationHelper

class PropertyTypeInlineFilter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs),
    PropertyTypeAdapter.PropertyTypeInlineFilterCallbacks, ViewTrackingCallbacks, TrackableCustomView {

    interface ApplyClickListener {
        fun onApplyClick()
    }
    /**
     * Running total from the adapter's toggles: +1 per selection, -1 per deselection, and reset to
     * 0 when the apply button is clicked.
     */
    private var selectedCount=0;

    /**
     * Keyed by view id; ids whose lookup returns null are never stored.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // Initialize the CustomViewEventHandlerDelegate for delegation
    private val eventHandlerDelegate = CustomViewEventHandlerDelegate(this, attrs)

    // Event handler property backed by the delegate
    private var mCustomViewEventHandler: CustomViewTrackingEventListner by eventHandlerDelegate


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.property_type_inline_filter, this, true)
        view?.let {
            // The cast needs inline_bg to sit in a RelativeLayout, otherwise it throws; the
            // negative end margin lets the background reach 5 pixels past its parent's end edge.
            val params = it.findViewById<View>(ViewIds.inline_bg).layoutParams as RelativeLayout.LayoutParams
            params.marginEnd = -5
        }
        mCustomViewEventHandler.registerScrollObserver()

        val adapter = PropertyTypeAdapter()
        // Registering this view as the adapter's callbacks routes its selection changes to
        // onSelectionChanged.
        adapter.setCallbacks(this)
        findCachedView<RecyclerView>(ViewIds.rvPropTypes)!!.adapter = adapter
    }

    /**
     * The return inside getOrPut leaves the function with null before anything is inserted, so a
     * missing id is searched again on the next call; the cast to T is unchecked, so the type
     * argument must match the view actually found.
     */
    fun <T : View> findCachedView(id: Int): T? {
        return viewCache.getOrPut(id) {
            findViewById<T>(id) ?: return null
        } as T
    }

    override fun onTrackingAttached() {
    }

    override fun onTrackingDetached() {
    }

    override fun onTrackingResumed() {
    }

    override fun onInViewChanged(isInView: Boolean) {
        Log.d("TAG", "is in view interface : "+ isInView+" ; "+tag)
    }

    override fun onTrackingPaused() {
    }

    override fun getCustomViewEventHandler(): CustomViewTrackingEventListner {
        return mCustomViewEventHandler
    }

    override fun onActivityDestroy() {
    }

    /**
     * Example: a count of 0 becomes 1 on a selection and expands the button, and 1 becomes 0 on a
     * deselection and collapses it, while 2 to 3 or 3 to 2 matches neither branch and returns
     * without animating.
     */
    private fun updateApplyButton(isSelected: Boolean){
        val oldSelectedCount = selectedCount
        selectedCount = if(isSelected) selectedCount+1 else selectedCount-1

        when {
            (oldSelectedCount == 0 && selectedCount>0)->{
                //show button
                ViewAnimationHelper.expandFromZeroWithListener(findCachedView<NNTextView>(ViewIds.applyButton), null)
            }
            (selectedCount == 0 && oldSelectedCount>0)->{
                //hide button
                ViewAnimationHelper.collapseAndHideWithListener(findCachedView<NNTextView>(ViewIds.applyButton), null)

            }
            else -> return
        }
    }

    /**
     * The apply button is hidden only while nothing is selected, and selectedCount is left as it
     * is, so selections made before new items arrive still count.
     */
    fun setPropertyTypes(list: List<GroupFilterUiValue>){
        // The adapter is reached through a safe cast, so no items are set if the RecyclerView
        // holds a different adapter.
        if (selectedCount == 0) findCachedView<NNTextView>(ViewIds.applyButton)!!.visibility = View.GONE
        (findCachedView<RecyclerView>(ViewIds.rvPropTypes)!!.adapter as? PropertyTypeAdapter)
            ?.setItems(list)
    }

    fun setButtonText(text: String?){
        findCachedView<NNTextView>(ViewIds.applyButton)!!.text = text
    }

    fun setHeader(text: String?){
        findCachedView<TextView>(ViewIds.header)!!.text = text
    }

    override fun onSelectionChanged(isSelected: Boolean) {
        updateApplyButton(isSelected)
    }

    fun setButtonClickListener(listener: ApplyClickListener){

        findCachedView<NNTextView>(ViewIds.applyButton)!!.setOnClickListener {
            // Resetting before notifying makes the next selection count as the first and run the
            // expand animation again, while the button itself is not hidden here.
            selectedCount = 0
            listener.onApplyClick()
        }
    }

    fun setFilterIcon(iconRes: Int){
        findCachedView<ImageView>(ViewIds.iv_logo)!!.setImageResource(iconRes)
    }

    /**
     * From here through setCustomData, each override forwards to TrackableCustomView's own
     * implementation through a qualified super call.
     */
    override fun getEventType(): EventType {
        return super<TrackableCustomView>.getEventType()
    }

    override fun getIdentifier(): PageSection {
        return super<TrackableCustomView>.getIdentifier()
    }

    override fun isTrackingEnabled(): Boolean {
        return super<TrackableCustomView>.isTrackingEnabled()
    }

    override fun getCustomData(): Map<String, @JvmSuppressWildcards Any> {
        return super<TrackableCustomView>.getCustomData()
    }

    override fun setEventType(eventType: EventType) {
        super<TrackableCustomView>.setEventType(eventType)
    }

    override fun setIdentifier(identifier: PageSection) {
        super<TrackableCustomView>.setIdentifier(identifier)
    }

    override fun setIdentifierWithoutObserver(identifier: PageSection) {
        super<TrackableCustomView>.setIdentifierWithoutObserver(identifier)
    }

    override fun setTopMost(addObserver: Boolean) {
        super<TrackableCustomView>.setTopMost(addObserver)
    }

    override fun setCustomData(customData: Map<String, Any>) {
        super<TrackableCustomView>.setCustomData(customData)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Any listener, null included, is wrapped with the handler's custom data as it is at the
        // time of this call, so clicks on the view pass through ClickTrackingListener.
        val clickTrackingListener = ClickTrackingListener(l, mCustomViewEventHandler.getCustomData())
        super.setOnClickListener(clickTrackingListener)
    }
}
