package com.valrilix.app.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valrilix.app.R
import com.valrilix.app.homepage_v2.HomePageActivity

/**
 * The last page of posting a property with the older form: the property is posted, with its code
 * and listing score. The pages before it ("EXTRAS": PROP_ID, QUALITY_SCORE, ACTION_TYPE, PROP_TYPE,
 * resOrCom) have finished, so Done and Back go home.
 */
class ResidentialPropertyPostingPage5Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ppf_posted)
        val extras = intent.getBundleExtra("EXTRAS") ?: Bundle()
        findViewById<TextView>(R.id.ppf_posted_code).text = getString(R.string.ppf_property_code, extras.getString("PROP_ID"))
        findViewById<TextView>(R.id.ppf_posted_score).text = getString(R.string.ppf_listing_score, extras.getInt("QUALITY_SCORE"))
        findViewById<TextView>(R.id.ppf_posted_done).setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        startActivity(Intent(this, HomePageActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }
}
