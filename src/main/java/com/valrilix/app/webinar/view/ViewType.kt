package com.valrilix.app.webinar.view

/**
 * The screen a webinar widget is shown on; the home page variant uses its own card layout.
 */
enum class ViewType {
    HP,
    XID,
    SRP,
    RECOMMENDATION
}
