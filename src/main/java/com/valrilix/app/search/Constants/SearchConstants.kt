/*
 * Holds fixed search strings behind companion getters: the algorithm and type query values, the
 * zero-results error marker and the default request tag.
 */
package com.valrilix.app.search.Constants

class SearchConstants {
    companion object{
        private val recomType = "recom"
        private val algoType = "RECOM_SEARCH";
        private val zeroResultsType = "ZERO_RESULTS"
        private val requestTag = "SEARCH_REQUEST_TAG"
        fun getAlgoType():String{
            return algoType;
        }
        fun getZeroResultsType(): String {
            return zeroResultsType
        }
        fun getRequestTag(): String{
            return requestTag
        }
        fun getRecomType(): String {
            return recomType
        }
    }
}
