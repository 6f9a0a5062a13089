/*
 * Homepage UI model that adds a testimonial list and a view-all URL to the base fields.
 */
package com.valrilix.app.homepage_v2.models

class TestimonialModel @JvmOverloads constructor(
    id: String,
    title: String,
    subtitle: String? = null,
    footer: String? = null,
    subFooter: String? = null
) : HpBaseUiModel(id, title, subtitle, footer, subFooter) {
    var testimonials: List<TestimonialItem>? = null
    var viewAllUrl: String? = null

    /**
     * Builds a new instance from the constructor fields, then copies the base data, then its own
     * fields. The testimonials go into a new list, so the two lists can change separately while
     * the items stay shared.
     */
    override fun copy(): TestimonialModel {
        return TestimonialModel(id, title, subtitle, footer, subFooter).also {
            HpBaseUiModel.copyBaseData(it, this)
            it.testimonials = testimonials?.toMutableList()
            it.viewAllUrl = viewAllUrl
        }
    }

    /**
     * Only title and subtitle are compared, so two models with different testimonials can still be
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TestimonialModel) return false
        return this.title == other.title && this.subtitle == other.subtitle
    }

    override fun hashCode(): Int {
        val result = super.hashCode()
        return result
    }
}
