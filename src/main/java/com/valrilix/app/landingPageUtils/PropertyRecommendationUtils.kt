package com.valrilix.app.landingPageUtils

/** Landing page helper for property recommendations (LandingPageType.PROP_REC). */
class PropertyRecommendationUtils : LandingPageUtils
