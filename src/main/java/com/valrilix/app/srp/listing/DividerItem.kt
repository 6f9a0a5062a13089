package com.valrilix.app.srp.listing

/**
 * The row that divides the results list; extra items (images, widgets) are placed above it.
 */
class DividerItem(type: Int) : ListItem(type)
