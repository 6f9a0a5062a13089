package com.valrilix.app.shortlist.mvvm

/**
 * The local store of shortlisted entities, kept in the Room `shortlist` table by ShortlistManager.
 */
typealias ShortlistDataStore = ShortlistManager
