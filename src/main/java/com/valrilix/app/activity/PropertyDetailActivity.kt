package com.valrilix.app.activity

import android.os.Bundle
import com.valrilix.app.pd_revamp.PDActivity

/**
 * The property detail screen as its callers open it: the property ids in "mPostingData" and the
 * index of the one to show in "initialItem" (a number, put as a string or an int). That property
 * is shown by the property detail screen, which reads its id from "Prop_Id".
 */
class PropertyDetailActivity : PDActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val postings = intent.getStringArrayListExtra("mPostingData")
        val index = intent.extras?.get("initialItem")?.toString()?.toIntOrNull() ?: 0
        postings?.getOrNull(index)?.let { intent.putExtra("Prop_Id", it) }
        super.onCreate(savedInstanceState)
    }
}
