/*
 * Home page section for popular cities that adds a city list to HpBaseUiModel's header and footer
 * fields. Its copy duplicates both the header fields and the list.
 */
package com.valrilix.app.homepage_v2.models

class PopularCityModel @JvmOverloads constructor(
    id: String,
    title: String,
    subtitle: String? = null,
    footer: String? = null,
    subFooter: String? = null
): HpBaseUiModel(id, title, subtitle, footer, subFooter) {

    var cityList: List<PopularCityItem> = ArrayList()

    override fun copy(): HpBaseUiModel {
        val model = PopularCityModel(
            id,
            title,
            subtitle,
            footer,
            subFooter
        )
        copyBaseData(model, this)
        // The copy gets a new list instance but shares the city items.
        model.cityList = cityList.toList()
        return model
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if (other is PopularCityModel) {
            // Compares title, cities (by their title and image) and isContainData, and ignores id,
            // subtitle and footers.
            title == other.title && cityList == other.cityList && this.cityList.size == other.cityList.size &&
                isContainData == other.isContainData
        }
        else
            false
    }
}
