package com.valrilix.app.landingPageUtils

/** Landing page helper for project recommendations (LandingPageType.PROJ_REC). */
class ProjectRecommendationUtils : LandingPageUtils
