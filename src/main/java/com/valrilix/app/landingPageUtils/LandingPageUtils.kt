package com.valrilix.app.landingPageUtils

/** Helper for one kind of landing page, made by LandingPageFactory from a LandingPageType. */
interface LandingPageUtils
