package com.valrilix.app.xid_revamp.viewmodel

import androidx.lifecycle.ViewModel

/** View model of the floor plan detail screen; the screen keeps its state in its own fields. */
class FloorPlanViewModel : ViewModel()
