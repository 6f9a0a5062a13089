/*
 * Base AndroidViewModel that forwards clickstream tracking events to the screen through LiveData
 * and wraps messages as single-use values. Tracking arrives through the CsTracking callback and is
 * posted as a SingleUseValue, so the observing screen can consume each event once.
 */
package com.valrilix.app.base

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.SingleUseValue

abstract class BaseViewModel2(
    application: Application
) : AndroidViewModel(application), CsTracking.CsTrackingCallback {
    @JvmField
    val mCsTrackingLiveData = MutableLiveData<SingleUseValue<TrackingModel2>>()
    @JvmField
    protected val mApplicationContext: Application = getApplication<Application>()

    protected fun prepareSingleEventMsg(@StringRes resId: Int, defaultMsg: String = ""): SingleUseValue<String?> =
            prepareSingleEventMsg(mApplicationContext.getString(resId))

    /**
     * The message is wrapped in a new SingleUseValue, so an observer that consumes it once does
     * not show it again after reattaching.
     */
    protected fun prepareSingleEventMsg(msg: String, defaultMsg: String = ""): SingleUseValue<String?> =
            SingleUseValue("" + msg)

    protected fun getMApplicationContext() = mApplicationContext

    /**
     * postValue makes this callable from background threads, but several posts made before the
     * main thread runs deliver only the last one. With no observer attached, the event is dropped
     * and only a log line is written.
     */
    override fun sendCsTracking(trackingModel: TrackingModel2) {
        if(mCsTrackingLiveData.hasObservers()) {
            mCsTrackingLiveData.postValue(SingleUseValue(trackingModel))
        } else {
            AppUtils2.utils.logMessage("For using " + this.javaClass.name + " view model you must observe mCsTrackingLiveData")
        }
    }
}
