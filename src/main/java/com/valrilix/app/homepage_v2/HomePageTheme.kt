package com.valrilix.app.homepage_v2

/** Colour scheme of the home page header: light text on a dark banner, or dark text on a light one. */
enum class HomePageTheme {
    DARK, LIGHT
}
