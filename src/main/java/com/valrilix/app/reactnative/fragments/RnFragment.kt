package com.valrilix.app.reactnative.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.facebook.react.ReactRootView
import com.valrilix.app.NNRNManager
import com.valrilix.app.reactnative.ReactNativeManager

/**
 * Hosts one React Native screen inside an activity (the home page's bottom tabs). The launch
 * options carry the "key_id" of the screen; the shared instance manager runs it, and the host
 * activity drives the instance manager's lifecycle.
 */
class RnFragment : Fragment() {

    private var reactRootView: ReactRootView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val launchOptions = arguments?.getBundle(ARG_LAUNCH_OPTIONS)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        // Screens opened from the bottom navigation draw their own header, so no toolbar is added
        // unless asked for.
        if (arguments?.getBoolean(ARG_SHOW_TOOLBAR) == true) {
            val toolbar = Toolbar(context)
            toolbar.title = launchOptions?.getString("toolbarTitle")
            toolbar.subtitle = launchOptions?.getString("toolbarSubtitle")
            root.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val rootView = ReactRootView(context)
        root.addView(rootView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        reactRootView = rootView
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NNRNManager.ReactNativeLauncher().launch(
            ReactNativeManager.instanceManager,
            reactRootView,
            arguments?.getBundle(ARG_LAUNCH_OPTIONS)
        )
    }

    override fun onDestroyView() {
        // Unmounted while the view still exists, as the React activities do before onDestroy.
        reactRootView?.unmountReactApplication()
        reactRootView = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_LAUNCH_OPTIONS = "launchOptions"
        private const val ARG_SHOW_TOOLBAR = "showToolbar"

        @JvmStatic
        fun newInstance(launchOptions: Bundle, showToolbar: Boolean): RnFragment {
            val fragment = RnFragment()
            fragment.arguments = Bundle().apply {
                putBundle(ARG_LAUNCH_OPTIONS, launchOptions)
                putBoolean(ARG_SHOW_TOOLBAR, showToolbar)
            }
            return fragment
        }
    }
}
