package com.valrilix.app.srp.listing

import com.valrilix.app.clickstreamsdk.PageSection

/**
 * An image row of the results list (view type 49): the image to show, the link a tap sends on as
 * its click data, and the section it is tracked under.
 */
class ImageItem(
    val imageUrl: String?,
    val clickData: String?,
    val section: PageSection?
) : ListItem(49)
