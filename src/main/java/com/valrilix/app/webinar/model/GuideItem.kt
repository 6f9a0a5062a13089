/*
 * Mutable holder for an icon, title and optional subtitle; the constructor requires icon and
 * title.
 */
package com.valrilix.app.webinar.model

public class GuideItem {
    var icon: String? = null
    var title: String? = null
    var subTitle: String? = null
    constructor(icon: String, title: String, subTitle: String? = null){
        this.icon = icon
        this.title = title
        this.subTitle = subTitle
    }
}
