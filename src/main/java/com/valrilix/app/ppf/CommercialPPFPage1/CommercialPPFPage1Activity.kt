package com.valrilix.app.ppf.CommercialPPFPage1

import androidx.appcompat.app.AppCompatActivity

/**
 * The first page of posting a commercial property (its form: CommercialPpfPresenter over CommercialPpfView). Its layout and content are not part of this tree, so it shows nothing yet.
 */
class CommercialPPFPage1Activity : AppCompatActivity()
