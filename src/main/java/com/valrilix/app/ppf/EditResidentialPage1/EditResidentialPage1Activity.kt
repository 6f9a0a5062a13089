package com.valrilix.app.ppf.EditResidentialPage1

import androidx.appcompat.app.AppCompatActivity

/**
 * The first page of editing a residential listing. Its form (EditResidentialPagePresenter over
 * EditResidentialPageView) has no layout in this tree, so it is not wired here.
 */
class EditResidentialPage1Activity : AppCompatActivity()
