package com.valrilix.app.ppf.EditCommercialPage1

import androidx.appcompat.app.AppCompatActivity

/**
 * The first page of editing a commercial listing. Its form (EditCommercialPresenter over
 * EditCommercialPageView) has no layout in this tree, so it is not wired here.
 */
class EditCommercialPage1Activity : AppCompatActivity()
