/*
 * Callbacks for a story progress bar starting its run and running to the end.
 */
package com.valrilix.app.customviews.storyview

interface StoryProgressListener {
    fun onProgressStarted()
    fun onProgressFinished()
}
