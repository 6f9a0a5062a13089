package com.valrilix.app.rei.localityzone.models.uimodels

import android.os.Bundle

/** What the locality list (locality search results) screen is opened with, as its launch bundle. */
interface ILocalityListParams {
    fun createLaunchBundle(): Bundle
}
