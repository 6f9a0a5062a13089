package com.valrilix.app.location.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.valrilix.app.location.view.LocationLandmarkPagerFragment
import com.valrilix.app.xid_revamp.model.RawModel.LandMarkDetail
import java.util.Observable

/**
 * One LocationLandmarkPagerFragment page per landmark kind, titled with the kind's label. Each
 * live page observes the adapter, so reset() makes every page reload its place details.
 */
class LandmarkPagerAdapter(
    fragmentManager: FragmentManager,
    private val landmarkDetails: List<LandMarkDetail>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    private val pages = object : Observable() {
        fun notifyPages() {
            setChanged()
            notifyObservers()
        }
    }

    override fun getItem(position: Int): Fragment {
        val page = LocationLandmarkPagerFragment.newInstance(landmarkDetails[position])
        return page
    }

    /** A new page (from getItem) or a restored one starts observing here, until destroyItem. */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position)
        (item as? LocationLandmarkPagerFragment)?.let { pages.addObserver(it) }
        return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        (item as? LocationLandmarkPagerFragment)?.let { pages.deleteObserver(it) }
        super.destroyItem(container, position, item)
    }

    override fun getCount(): Int = landmarkDetails.size

    override fun getPageTitle(position: Int): CharSequence = landmarkDetails[position].label

    /** Asks every live page to reload the distances and times of its landmarks. */
    fun reset() {
        pages.notifyPages()
    }
}
