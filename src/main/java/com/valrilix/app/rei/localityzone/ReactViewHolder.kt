package com.valrilix.app.rei.localityzone

import android.os.Bundle
import com.facebook.react.ReactRootView

/**
 * A React view mounted on the REI page together with the props it was started with, kept so the
 * page can reach (and release) every mounted React view.
 */
data class ReactViewHolder(val view: ReactRootView, val props: Bundle)
