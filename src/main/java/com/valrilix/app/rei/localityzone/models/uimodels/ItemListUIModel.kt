/*
 * Builds a RecyclerView section model from an item-list API response and rebuilds it after popular
 * localities are merged into its rental configs. The factory from checks the response, then
 * derives transactType and the selected config. The merge changes the nested rentalItems lists in
 * place, so the returned model shares sectionData with the model passed in.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.ViewHolderFactory
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.localityzone.models.rawmodels.ConfigLocalityItem
import com.valrilix.app.rei.localityzone.models.rawmodels.ConfigType
import com.valrilix.app.rei.localityzone.models.rawmodels.Footer
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem
import com.valrilix.app.rei.localityzone.models.rawmodels.REIItemList
import com.valrilix.app.rei.localityzone.models.rawmodels.RentalLocalityItem
import com.valrilix.app.rei.localityzone.models.rawmodels.TransactType
import com.valrilix.app.viewbinder.ItemViewBinder

data class ItemListUIModel(
    val componentId: String,
    val title: String,
    val subTitle:String?,
    val sectionData:List<TransactType<Any>>,
    val threshold:Int,
    val info:String?,
    val footer: Footer?
) :ConfigDependentSection, REIBaseUIModel(componentId) {

    /**
     * Declared in the class body, so copy() does not carry it; asCopy and
     * updateModelWithPopularLocalities assign it explicitly.
     */
    override var selectedConfigId: String?=null
    var selectedBHK:String? =null

    override fun asCopy(): REIBaseUIModel {
        val copy = this.copy()
        copyBaseData(copy)
        copy.selectedConfigId = this@ItemListUIModel.selectedConfigId
        return copy
    }

    /**
     * The cast to ItemViewBinder<Any, RecyclerView.ViewHolder> is unchecked because generic types
     * are erased.
     */
    override fun getViewBinder(): ItemViewBinder<Any, RecyclerView.ViewHolder> {
        return ViewHolderFactory.createItemListViewHolder(ItemListUIModel::class)
                as ItemViewBinder<Any, RecyclerView.ViewHolder>
    }

    companion object{
        fun from(response: ApiBaseResponse): REIBaseUIModel?{

            // Null is returned for a response that is not an REIItemList or has null or empty
            // tuples, so callers get no section rather than an empty one.
            if(response !is REIItemList<*>){
                return null
            }

            if(response.tuples.isNullOrEmpty()){
                return null
            }

            // threshold falls back to the tuple count: four tuples and no threshold give 4.
            val model = ItemListUIModel(
                componentId = response.componentId?: "",
                title = response.title?:"",
                subTitle = response.subTitle,
                sectionData = (response.tuples as List<TransactType<Any>>?) ?: emptyList(),
                threshold = response.threshold?: response.tuples.size,
                info = response.info,
                footer = response.footer
            )

            // INVALID is used when selectedTransactType is null or transactTypeForValue yields
            // null.
            model.transactType = response.selectedTransactType?.let { transactTypeForValue(it) } ?: REITransactType.INVALID

            // A selected config is looked up only when the last tuple is a ConfigType. It comes
            // from the first section whose transactType equals the response's
            // selectedTransactType, and no match leaves it null.
            if(response.tuples.lastOrNull() is ConfigType<*>){
                val selectedConfigId = model.sectionData.firstOrNull {
                    it.transactType == response.selectedTransactType
                }?.selectedConfig

                model.selectedConfigId = selectedConfigId

            }

            return model
        }

        fun updateModelWithPopularLocalities(
                model: ItemListUIModel,
                bhkLocalityMap: HashMap<String, Pair<Int, List<LocalityItem>>>
        ):ItemListUIModel{

            val data = model.sectionData
            // The rental section is matched by the enum name RENTAL; if there is none, the loop
            // adds nothing.
            val rentalSection = model.sectionData.firstOrNull {
                it.transactType == REITransactType.RENTAL.name }
            // For each map entry, the config whose configId equals the key gets a
            // RentalLocalityItem built from the Int bedroom count and the locality list. Each
            // tuple checked before a match must be a ConfigType, or the cast throws
            // ClassCastException. A match that is not a ConfigLocalityItem is skipped.
            bhkLocalityMap.forEach { bhk ->
                ((rentalSection
                    ?.tuples as? List<*>)?.firstOrNull { configs ->
                        (configs as ConfigType<*>)
                                .configId == bhk.key
                    } as? ConfigLocalityItem<*>
                    )
                    ?.rentalItems?.add(
                        RentalLocalityItem(
                            bedRoom = LocalityZoneHelper.rentalBhkKey(bhk.value.first.toString()),
                            data = bhk.value.second
                        )
                    )
            }
            val newModel = ItemListUIModel(
                componentId = model.componentId,
                title = model.title,
                subTitle = model.subTitle,
                sectionData = data,
                threshold = model.threshold,
                info = model.info,
                footer = model.footer,
            )
            // Body fields and base data are copied by hand because the constructor does not carry
            // them.
            newModel.transactType = model.transactType
            newModel.selectedConfigId = model.selectedConfigId
            newModel.selectedBHK = model.selectedBHK
            model.copyBaseData(newModel)
            return newModel
        }
    }
}
