package com.valrilix.app.recommendation

import androidx.appcompat.app.AppCompatActivity

/**
 * The new-project results of an offsite recommendation notification (its criteria, title and
 * subtitle in the extras). Its list has no layout in this tree, so it is not wired here.
 */
class OffsiteRecomNpSrpActivity : AppCompatActivity()
