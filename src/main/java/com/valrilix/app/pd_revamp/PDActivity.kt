package com.valrilix.app.pd_revamp

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.pd_revamp.fragment.PDResidentialFragment

/**
 * The native property detail screen (started with the PDInitParams bundle: "Prop_Id", referrers,
 * flags). It holds the app bar with the toolbar and the sticky section header, and shows the
 * property's detail fragment with those extras as its arguments.
 */
open class PDActivity : BaseActivity() {

    /** When the screen was created, for the page load time. */
    @JvmField
    var LOAD_TIME: Long = 0

    var stickyHeader: View? = null
        private set
    var appBarLayout: AppBarLayout? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        LOAD_TIME = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        appBarLayout = AppBarLayout(this).also { bar ->
            bar.addView(Toolbar(this).apply { id = ViewIds.toolbar })
            stickyHeader = HorizontalScrollView(this).also { header ->
                header.addView(LinearLayout(this).apply { id = R.id.ll_header_container })
                bar.addView(header)
            }
            root.addView(bar)
        }
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        root.addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, PDResidentialFragment.newInstance().apply { arguments = intent.extras })
                .commit()
        }
    }
}
