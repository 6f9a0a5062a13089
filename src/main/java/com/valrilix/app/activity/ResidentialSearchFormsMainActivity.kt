package com.valrilix.app.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valrilix.app.fillterform.util.openSearchFormOrRn

/**
 * The residential search form: opens the search form for "SEARCH_FORM_V2_RES_COM" (residential
 * when absent) and closes.
 */
open class ResidentialSearchFormsMainActivity : AppCompatActivity() {

    protected open val defaultResCom = "R"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openSearchFormOrRn(this, rescom = intent.getStringExtra("SEARCH_FORM_V2_RES_COM") ?: defaultResCom, preference = "S")
        finish()
    }
}
