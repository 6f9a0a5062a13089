/*
 * Holds a key's total size plus optional nested child trees, forming a recursive tree.
 */
package com.gu.toolargetool

data class SizeTree(val key: String?, val totalSize : Int , val subTrees : List<SizeTree>?)
