package com.valrilix.app.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valrilix.app.R
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.model.PropertyPostingModel

/**
 * Shown when a posting duplicates a listing the user already has ("RESPONSE": the server's answer,
 * naming that listing): the property is not posted again. The form's pages have finished, so Done
 * and Back go home.
 */
class ResidentialPropertyPostingDuplicateListingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ppf_posted)
        val response = intent.getSerializableExtra("RESPONSE") as? PropertyPostingModel
        findViewById<TextView>(R.id.ppf_posted_title).setText(R.string.ppf_duplicate_title)
        findViewById<TextView>(R.id.ppf_posted_code).text = getString(R.string.ppf_property_code, response?.propertyId)
        findViewById<TextView>(R.id.ppf_posted_score).text = response?.responseMessage
        findViewById<TextView>(R.id.ppf_posted_done).setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        startActivity(Intent(this, HomePageActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }
}
