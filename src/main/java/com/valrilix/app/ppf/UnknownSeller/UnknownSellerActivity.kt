package com.valrilix.app.ppf.UnknownSeller

import androidx.appcompat.app.AppCompatActivity

/**
 * The seller details step that starts posting a property ("resOrCom", "isPPF", "referrer"). Its
 * form (SellerPresenter over SellerView) has no layout in this tree, so it is not wired here.
 */
class UnknownSellerActivity : AppCompatActivity()
