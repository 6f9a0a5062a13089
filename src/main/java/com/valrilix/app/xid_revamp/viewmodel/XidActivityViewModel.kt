package com.valrilix.app.xid_revamp.viewmodel

/** The detail fragment's name for the view model it shares with the project activity. */
typealias XidActivityViewModel = XidViewModel
