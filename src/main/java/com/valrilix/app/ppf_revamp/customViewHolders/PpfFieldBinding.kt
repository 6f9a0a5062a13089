package com.valrilix.app.ppf_revamp.customViewHolders

/** The binding of a post-property form field to its view: the same interface as FieldView. */
typealias PpfFieldBinding<T> = FieldView<T>
