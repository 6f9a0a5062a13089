/*
 * Shows one row per testimonial of one section. A null list shows no rows because getItemCount
 * returns 0. The list is read as given, and there is no way to replace it.
 */
package com.valrilix.app.homepage_v2.default_hp.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.homepage_v2.models.TestimonialItem

/**
 * Shows the testimonials of one home page section, one TestimonialViewHolder each.
 */
class TestimonialAdapter(private val items: List<TestimonialItem>?) :
    RecyclerView.Adapter<TestimonialViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestimonialViewHolder =
        TestimonialViewHolder.create(parent)

    override fun onBindViewHolder(holder: TestimonialViewHolder, position: Int) {
        // getOrNull passes null instead of throwing when the position is past the end of the list.
        holder.bind(items?.getOrNull(position))
    }

    override fun getItemCount(): Int = items?.size ?: 0
}
