/*
 * Runs on the Timer's background thread once the carousel has settled. It reads the presenter's
 * current search items and turns the item at the position, and its two neighbours, into id
 * strings. It then sends "carouselInViewPort" with the current id. If a neighbour is a property or
 * a bundle, it also sends "carouselInViewPortPre" with one neighbour's id, chosen by scroll
 * direction.
 */
package com.valrilix.app.srp.listing

import androidx.core.os.bundleOf
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.reactnative.ReactBridgeUtils
import java.util.TimerTask

class CarouselViewportTask(
    private val manager: WrapContentLinearLayoutManager?,
    private val position: Int,
    private val activity: SRPActivity,
    private val listener: CarouselScrollListener,
    private val dy: Int
) : TimerTask() {
    override fun run() {
        manager?.findViewByPosition(position)
        val list = activity.presenter?.searchStateLiveData?.value?.items

        // Property rows give property_id and bundle rows give projectUnitId. An empty list, the
        // last item or any other row type gives "0". A null id becomes the string "null", not "0".
        val currentProjectId =
            if (list?.isNotEmpty() == true && position < (list.size - 1) && list[position] is PropertyDetailScreen) {
                (list[position] as PropertyDetailScreen).property?.property_id.toString()
            } else if (list?.isNotEmpty() == true && position < (list.size - 1) && list[position] is SrpBundleState) {
                (list[position] as SrpBundleState).properties?.projectUnitId.toString()
            }else{
                "0"
            }

        // Taken from the item before the position (position - 1).
        var afterProjectId = "0"
        if (list?.isNotEmpty() == true && position < (list.size - 1) && list[position - 1] is PropertyDetailScreen) {
            afterProjectId =
                ((list[position - 1] as PropertyDetailScreen).property?.property_id).toString()
        }

        // Taken from the item after the position (position + 1).
        var beforeProjectId = "0"
        if (list?.isNotEmpty() == true && position > 0 && position < (list.size - 1) && list[position + 1] is PropertyDetailScreen) {
            beforeProjectId =
                ((list[position + 1] as PropertyDetailScreen).property?.property_id).toString()
        }

        // Bundle neighbours set the same two ids from projectUnitId instead of property_id.
        if (list?.isNotEmpty() == true && position > 0 && position < (list.size - 1) && list[position - 1] is SrpBundleState) {
            afterProjectId = (list[position - 1] as SrpBundleState).properties?.projectUnitId.toString()
        }

        if (list?.isNotEmpty() == true && position > 0 && position < (list.size - 1) && list[position + 1] is SrpBundleState) {
            beforeProjectId = (list[position + 1] as SrpBundleState).properties?.projectUnitId.toString()
        }

        ReactBridgeUtils.sendEvent("carouselInViewPort", bundleOf("index" to currentProjectId))


        // True when either neighbour is a property or a bundle row; otherwise only the
        // current-item event is sent.
        if (list?.isNotEmpty() == true && position < (list.size - 1) && list[position - 1] is PropertyDetailScreen || list?.isNotEmpty() == true && position < (list.size - 1) && list[position - 1] is SrpBundleState ||
            list?.isNotEmpty() == true && position > 0 && position < (list.size - 1) && list[position + 1] is PropertyDetailScreen ||
            list?.isNotEmpty() == true && position > 0 && position < (list.size - 1) && list[position + 1] is SrpBundleState
        ) {
            // A downward or zero dy, with the stored position not past this one, sends the next
            // item's id. Example: position 4, dy 12 and lastFirstVisiblePosition 4 send the id of
            // item 5. Any other case sends item 3's id.
            if (listener.lastFirstVisiblePosition!! <= position && dy >= 0) {
                ReactBridgeUtils.sendEvent(
                    "carouselInViewPortPre",
                    bundleOf("indexP" to beforeProjectId)
                )
            } else {
                ReactBridgeUtils.sendEvent(
                    "carouselInViewPortPre",
                    bundleOf("indexP" to afterProjectId)
                )
            }
        }
    }
}
