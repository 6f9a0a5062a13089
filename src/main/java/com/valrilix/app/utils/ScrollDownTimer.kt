/*
 * CountDownTimer that scrolls a ScrollView down from a start offset toward a view's top on each
 * tick. It jumps straight to that top once the offset reaches it or when the step is not positive,
 * and onFinish resets the tick counter.
 */
package com.valrilix.app.utils

import android.os.CountDownTimer
import android.view.View
import android.widget.ScrollView

class ScrollDownTimer(scrollVal: Int, interval: Int, duration: Int, private val view: View, private val sView: ScrollView, value: Long, countTime: Long) : CountDownTimer(value, countTime) {
    private val check:Long
    private var scrollval:Int

    private var counter = 0
    init {
        scrollval = scrollVal
        // The step is derived from the negated interval and the duration, and scrolling only takes
        // place when it is positive.
        check = AndroidUtils.divideLong(-1*interval, duration.toLong()) }

    override fun onTick(millisUntilFinished: Long) {
        // The scroll step grows with every tick until the target view is reached
        if(check>0 && scrollval < view.top){
            counter++
            scrollval += counter * check.toInt()
            sView.scrollTo(0,scrollval)
        } else{
            sView.scrollTo(0,view.top)
        }
    }
    override fun onFinish() {
        counter = 0
    }
}
