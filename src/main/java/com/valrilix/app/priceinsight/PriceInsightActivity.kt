package com.valrilix.app.priceinsight

import androidx.appcompat.app.AppCompatActivity

/**
 * The price insights screen (its fragments and PriceInsightPresenter are in this package). Its layout and content are not part of this tree, so it shows nothing yet.
 */
class PriceInsightActivity : AppCompatActivity()
