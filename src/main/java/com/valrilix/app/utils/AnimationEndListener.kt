/*
 * Clears the first-launch flag once the attached animation ends; the start and repeat callbacks do
 * nothing.
 */
package com.valrilix.app.utils

import android.view.animation.Animation

class AnimationEndListener : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        AndroidUtils.setFirstLaunch(false)
    }

    override fun onAnimationStart(animation: Animation?) {

    }
}
