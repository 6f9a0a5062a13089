package com.valrilix.app.ppf.ResidentialPPFPage1

import androidx.appcompat.app.AppCompatActivity

/**
 * The first page of posting a residential property (its form: ResidentialPpfPresenter over ResidentialPPFView). Its layout and content are not part of this tree, so it shows nothing yet.
 */
class ResidentialPPFPage1Activity : AppCompatActivity()
