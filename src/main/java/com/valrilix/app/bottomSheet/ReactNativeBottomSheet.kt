/*
 * Hosts a React Native screen inside a bottom sheet. newInstance stores the caller's bundle as the
 * fragment arguments, onCreateView inflates a layout that holds the ReactRootView, and
 * onViewCreated opens the sheet fully expanded and locked before launching the React app with
 * those arguments. The reactMounted flag decides between launching the app and only handing the
 * existing root view new app properties. dismiss, onDestroyView and onDestroy each unmount the app
 * and clear the flag, so the next view creation launches it again.
 */
package com.valrilix.app.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.reactnative.ReactNativeManager
import com.facebook.react.ReactRootView
import com.valrilix.app.NNRNManager.ReactNativeLauncher

class ReactNativeBottomSheet : BottomSheetBaseFragment() {
    /**
     * Set once launch has been attempted for the current view, and reset by every teardown path.
     */
    private var reactMounted = false


    companion object {
        fun newInstance(bundle: Bundle): ReactNativeBottomSheet {
            val b = ReactNativeBottomSheet()
            b.arguments = bundle
            return b
        }
    }

    override fun dismiss() {
        super.dismiss()
        // This runs after the base dismiss; if the view is already gone nothing is unmounted, but
        // the flag is still cleared.
        view?.findViewById<ReactRootView?>(ViewIds.rn_reactView)?.let { reactRootView ->
            reactRootView.unmountReactApplication()
        }
        reactMounted = false
    }

    override fun onDestroyView() {
        // Unmounts before super so the fragment's view still exists and the root view can be
        // found.
        view?.findViewById<ReactRootView?>(ViewIds.rn_reactView)?.unmountReactApplication()
        reactMounted = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<ReactRootView?>(ViewIds.rn_reactView)?.let { reactRootView ->
            reactRootView.unmountReactApplication()
        }
        reactMounted = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            isFitToContents = false
            expandedOffset = 40
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false


        }
        if (!reactMounted) {
            // If the arguments are null, launch is skipped, but the flag is still set.
            arguments?.let {
                ReactNativeLauncher().launch(
                    ReactNativeManager.getInstanceManager(),
                    requireView().findViewById<ReactRootView?>(ViewIds.rn_reactView),
                    it
                )
            }
            reactMounted = true
        }else{
            // Re-renders the already mounted app with the current arguments instead of launching
            // it again.
            requireView().findViewById<ReactRootView>(ViewIds.rn_reactView).setAppProperties(arguments)
        }


    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        return inflater.inflate(R.layout.srp_rn_filter_search, container, false)
    }
}
