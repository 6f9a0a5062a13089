package com.valrilix.app.srp.listing

/**
 * The kind of a list range change (third part of a (start, count, type) page range): the same
 * enum as ListChangeType, which Java callers name directly.
 */
typealias ChangeType = ListChangeType
