/*
 * Models the home page activity section: a list of base combinations plus the index of the
 * selected one. copy builds a separate instance with its own copy of the list. It then carries
 * over the base data and the selection, so changing the copy's list or selection leaves the
 * original alone.
 */
package com.valrilix.app.homepage_v2.models

class YourActivityUiModel(
    id: String,
    title: String,
    var baseCombinations: List<BaseCombinationUiModel>
) : HpBaseUiModel(id, title) {

    /**
     * Index into baseCombinations, starting at the first entry. equals does not compare it, so two
     * models that differ only in the selection compare equal.
     */
    var selectedBaseCombination: Int = 0

    override fun copy(): HpBaseUiModel =
            //If there are any constructor or mutable properties in your model add them too.
        YourActivityUiModel(this.id, this.title, this.baseCombinations.toList()).apply {
            copyBaseData(this, this@YourActivityUiModel)
            selectedBaseCombination = this@YourActivityUiModel.selectedBaseCombination
        }

    override fun equals(other: Any?): Boolean {
        return if (other is YourActivityUiModel) {
            (other.id == this.id && other.title == this.title && other.baseCombinations == this.baseCombinations && other.baseCombinations.size == this.baseCombinations.size)
        } else {
            false
        }
    }


    override fun hashCode(): Int {
        return super.hashCode()
    }
}
