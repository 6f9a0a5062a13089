/*
 * Lets the user pick a cover photo from the images passed in the navigation arguments, shown in a
 * two-column grid. The fragment receives CoverImageClickEvent through the app's EventBus while its
 * view exists. Each event tints the confirm label and records the position. Tapping the label
 * hands that index and the image list to the activity-scoped PhotoViewModel and pops back. The
 * subscription is registered in onCreateView and removed in onDestroyView.
 */
package com.valrilix.app.ppf_revamp.views

import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.R
import com.valrilix.app.eventbus.EventBusProvider
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.ppf_revamp.adapter.CoverPhotoAdapter
import com.valrilix.app.ppf_revamp.event.CoverImageClickEvent
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.ppf_revamp.viewmodel.PhotoViewModel
import org.greenrobot.eventbus.Subscribe

class CoverImageFragment : BaseMvpFragment() {

    private val navArgs: CoverImageArgs by navArgs()

    private var coverViewModel: PhotoViewModel? = null
    private var sharedViewModel: PPFActivityViewModel? = null

    private var gridAdapter: CoverPhotoAdapter? = null

    private var recyclerView: RecyclerView? = null
    private var coverTextView: TextView? = null

    /**
     * -1 until the first click event arrives, so confirming before any selection passes -1 to
     * setCoverPhotoAndImages.
     */
    private var selectedIndex: Int = -1
    private var selectedImages = arrayListOf<ImageModel>()

    private fun setupGrid() {
        // Reads the screen size in pixels into size; if there is no activity, size stays at 0 by 0
        // when it is passed to setItemWidth.
        val display = activity?.windowManager?.defaultDisplay
        val size = Point().also { display?.getSize(it) }

        // Copies the argument array into a mutable list. The same instance goes to the adapter
        // here and to the view model on confirm.
        selectedImages = navArgs.images.toCollection(ArrayList())

        gridAdapter = activity?.let { CoverPhotoAdapter(it, selectedImages) }
        recyclerView?.run {
            layoutManager = GridLayoutManager(activity, 2)
            adapter = gridAdapter
        }
        gridAdapter?.setItemWidth(size)
    }

    private fun initViewModel() {
        // Activity scope keeps the chosen cover in a view model that other fragments of this
        // activity can reach after this one is popped.
        coverViewModel = ViewModelProvider(requireActivity()).get(PhotoViewModel::class.java)
        sharedViewModel =
            ViewModelProvider(requireActivity()).get(PPFActivityViewModel::class.java)
    }

    @Subscribe
    fun onCoverImageClick(coverFragEvent: CoverImageClickEvent) {
        // Only the tint depends on isSelected; the position below is stored in both cases.
        if (coverFragEvent.isSelected) {
            coverTextView?.background?.setColorFilter(
                Color.parseColor("#0078DB"),
                PorterDuff.Mode.SRC_ATOP
            )
        } else {
            coverTextView?.background?.setColorFilter(
                Color.parseColor("#B7C8D6"),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        selectedIndex = coverFragEvent.position
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.cover_image_fragment, container, false)

        recyclerView = rootView.findViewById(R.id.albumGrid)
        coverTextView = rootView.findViewById(R.id.tv_cover_image)
        // Starts with the same tint as the unselected state, until a click event arrives.
        coverTextView?.background?.setColorFilter(
            Color.parseColor("#B7C8D6"),
            PorterDuff.Mode.SRC_ATOP
        )
        coverTextView?.setOnClickListener {
            coverViewModel?.setCoverPhotoAndImages(selectedIndex, selectedImages)
            findNavController().popBackStack()
        }

        // Runs after the view lookups, because setupGrid needs recyclerView to be assigned.
        initViewModel()
        setupGrid()

        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBusProvider.getInstance().register(this)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusProvider.getInstance().unregister(this)
    }

}
