package com.valrilix.app.location.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valrilix.app.model.PageIdentifierModel

/**
 * The location page of a property or project (its latitude, longitude and name in the extras). Its
 * map and nearby tabs have no layout in this tree, so they are not wired here.
 */
class LocationDetailPage : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity, bundle: Bundle, pageIdentifierModel: PageIdentifierModel) {
            activity.startActivity(Intent(activity, LocationDetailPage::class.java)
                .putExtras(bundle)
                .putExtra("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel))
        }
    }
}
