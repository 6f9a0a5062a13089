package com.valrilix.app.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.ViewGroup
import com.valrilix.app.customviews.ClickCallback

/**
 * Height animations for showing and hiding parts of a screen: an expanding view grows from no
 * height to the height its content needs, a collapsing one shrinks to nothing and is then GONE.
 * The callback, when given, runs once the animation has ended.
 */
object ViewAnimationHelper {

    private const val DURATION = 300L

    /** The height the view needs for its content at its current width. */
    private fun measuredHeight(view: View): Int {
        val parentWidth = (view.parent as? View)?.width ?: 0
        val widthSpec = if (parentWidth > 0) {
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return view.measuredHeight
    }

    private fun run(view: View, from: Int, to: Int, duration: Long, onEnd: () -> Unit) {
        val animator = ValueAnimator.ofInt(from, to)
        animator.duration = duration
        animator.addUpdateListener {
            view.layoutParams?.let { params ->
                params.height = it.animatedValue as Int
                view.layoutParams = params
            }
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }
        })
        animator.start()
    }

    @JvmStatic
    fun expandFromZero(view: View?, callback: ClickCallback?) {
        if (view == null) return
        val target = measuredHeight(view)
        view.layoutParams?.height = 0
        view.visibility = View.VISIBLE
        run(view, 0, target, DURATION) {
            view.layoutParams?.let {
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                view.layoutParams = it
            }
            callback?.onAction()
        }
    }

    @JvmStatic
    fun expandFromZeroWithListener(view: View?, callback: ClickCallback?) = expandFromZero(view, callback)

    @JvmStatic
    fun expandFromZeroWithCallback(view: View?, callback: ClickCallback?) = expandFromZero(view, callback)

    @JvmStatic
    fun useZeroAnimationFlow(view: View?, callback: ClickCallback?) = expandFromZero(view, callback)

    @JvmStatic
    fun animate(view: View?, callback: ClickCallback?) = expandFromZero(view, callback)

    @JvmStatic
    fun collapseAndHide(view: View?, callback: ClickCallback?) {
        if (view == null) return
        run(view, view.height, 0, DURATION) {
            view.visibility = View.GONE
            view.layoutParams?.let {
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                view.layoutParams = it
            }
            callback?.onAction()
        }
    }

    @JvmStatic
    fun collapseAndHideWithListener(view: View?, callback: ClickCallback?) = collapseAndHide(view, callback)

    /** As collapseAndHide; the listener is told when the animation starts and when it has ended. */
    @JvmStatic
    fun collapseAndHideWithListener(view: View?, listener: Animation.AnimationListener) {
        listener.onAnimationStart(null)
        collapseAndHide(view) { listener.onAnimationEnd(null) }
    }

    /** As expandFromZero; the listener is told when the animation starts and when it has ended. */
    @JvmStatic
    fun expandFromZeroWithListener(view: View?, listener: Animation.AnimationListener) {
        listener.onAnimationStart(null)
        expandFromZero(view) { listener.onAnimationEnd(null) }
    }

    /** From the current height to what the view's visibility asks for: its content, or nothing. */
    @JvmStatic
    fun expandToMeasured(view: View?) {
        if (view == null) return
        val target = if (view.visibility == View.GONE) 0 else measuredHeight(view)
        run(view, view.height, target, DURATION) {
            view.layoutParams?.let {
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                view.layoutParams = it
            }
        }
    }

    @JvmStatic
    fun expandFromCurrentHeight(view: View?) {
        if (view == null) return
        view.visibility = View.VISIBLE
        run(view, view.height, measuredHeight(view), DURATION) {
            view.layoutParams?.let {
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                view.layoutParams = it
            }
        }
    }

    /** Animates the view to the given height in pixels and keeps it there. */
    @JvmStatic
    fun animateHeight(view: View?, duration: Long, targetHeight: Int) {
        if (view == null) return
        run(view, view.height, targetHeight, duration) {}
    }
}
