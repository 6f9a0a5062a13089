/*
 * Shows six fixed self-verification benefit slides in a RecyclerView carousel. A PagerSnapHelper
 * makes each scroll settle on a single slide. onViewCreated builds the slides, attaches the
 * adapter and the dismiss button, then starts a coroutine that plays through the slides once.
 * onDestroyView cancels that coroutine. The adapter calls back through BenefitActionListener to
 * move one slide forward or back.
 */
package com.valrilix.app.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.bottomSheet.adapters.BenefitActionListener
import com.valrilix.app.bottomSheet.adapters.BenefitsAdapter
import com.valrilix.app.bottomSheet.adapters.SelfVerificationBenefitsItem
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.ui.smoothScrollToItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SelfVerificationBenefitsBottomSheet : BaseFragment(), BenefitActionListener {

    /**
     * Both lateinit fields are assigned in onViewCreated, so the listener callbacks must not run
     * before the view is created.
     */
    private lateinit var adapter: BenefitsAdapter
    private lateinit var carouselView: RecyclerView
    /**
     * Holds the autoplay coroutine so onDestroyView can cancel it; it is null once the view is
     * destroyed.
     */
    private var autoScrollJob: Job? = null


    /**
     * The order of the list is the order of the slides. The first title comes from a string
     * resource and falls back to a fixed text when the fragment has no context.
     */
    private fun buildBenefitItems(): List<SelfVerificationBenefitsItem> {
        val items = mutableListOf<SelfVerificationBenefitsItem>()
        items.add(
            SelfVerificationBenefitsItem(
                R.drawable.ic_sv_verified_properties,
                context?.getString(R.string.self_verification_benefits_header_text) ?: "Now Self-Verify your \nproperty for FREE",
                "as per your convenience"
            )
        )

        items.add(
            SelfVerificationBenefitsItem(
                R.drawable.ic_sv_slide_icon1,
                "Get Verified tag on your \nproperty listing",
                "60-70% buyers are more likely to respond\non verifed listings"
            )
        )

        items.add(
            SelfVerificationBenefitsItem(
                R.drawable.ic_sv_slide_icon5,
                "Do it as per your convenience",
                "No scheduling of time do it whenever you \nwant, as per your convenience"
            )
        )

        items.add(
            SelfVerificationBenefitsItem(
                R.drawable.ic_sv_slide_icon2,
                "Rank up in search results",
                "Your posting will appear on top of the \nmost relevant search results resulting in \nhigher chances of responses"
            )
        )

        items.add(
            SelfVerificationBenefitsItem(
                R.drawable.ic_sv_slide_icon3,
                "Its totally FREE",
                "No payments required you can now do it \nby yourself with no limit on number of \nproperties"
            )
        )

        items.add(
            SelfVerificationBenefitsItem(
                R.drawable.ic_sv_slide_icon4,
                "Here’s a video guide",
                "A step by step walkthrough to help you on \nhow do it by yourself"
            )
        )

        return items
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.self_verification_benefits_bottomsheet, container,
            false
        )
    }


    /**
     * Plays the carousel once with no repeat. With 6 items, slides 0 to 5 appear at 0, 3, 6, 9, 12
     * and 15 seconds, and the carousel jumps back to slide 0 at about 18 seconds.
     */
    private fun setupAutoScroll() {
        // The job is kept so that it can be cancelled when the view is destroyed.
        autoScrollJob = CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            // The item count is read once at launch, so items added later are not part of the
            // pass.
            val totalItems = adapter.itemCount
            // Animation loop
            // go through all items and reset to 0 at the end
            for (i in 0 until totalItems) {
                // Position 0 is set without animation because the carousel already starts there;
                // later positions scroll smoothly.
                if (i == 0) {
                    carouselView.scrollToPosition(i)
                } else {
                    carouselView.smoothScrollToItem(i)
                }
                // Wait for 3 seconds before next animation
                delay(3000)
            }

            // Reset to first item and stop
            carouselView.scrollToPosition(0)

            // Cancel the coroutine scope when done
            cancel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val items = buildBenefitItems()
        adapter = BenefitsAdapter(this, items)
         // The PagerSnapHelper must be attached to this same RecyclerView so manual flings also
         // stop on one slide.
         carouselView = view.findViewById<RecyclerView>(R.id.carouselView)
        carouselView.adapter = adapter
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(carouselView)
        view.findViewById<NNButton>(R.id.selfVerifyBenefitsButton).setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Called after the adapter is attached so the autoplay sees the full item count instead of
        // zero.
        setupAutoScroll()

    }

    override fun onDestroyView() {
        // Cancelled before super.onDestroyView so no pending scroll runs against a destroyed view.
        autoScrollJob?.cancel()
        autoScrollJob = null
        super.onDestroyView()
    }

    /**
     * Jumps without animation to the next position, for example from 2 to 3.
     */
    override fun onNextBenefit(currentPosition: Int) {
        carouselView.scrollToPosition(currentPosition + 1)
    }

    /**
     * Jumps without animation to the previous position, for example from 3 to 2.
     */
    override fun onPreviousBenefit(currentPosition: Int) {
        carouselView.scrollToPosition(currentPosition - 1)
    }

}
