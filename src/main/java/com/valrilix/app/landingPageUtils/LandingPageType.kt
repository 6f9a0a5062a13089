package com.valrilix.app.landingPageUtils

/** Kinds of recommendation landing page: property recommendations or project recommendations. */
enum class LandingPageType {
    PROP_REC, PROJ_REC
}
