package com.valrilix.app.homepage_v2.models

/**
 * The testimonials section, read from the JSON held in the section's value, with the address of
 * the page that lists them all.
 */
class TestimonialResponse(
    val result: List<TestimonialItem>? = null,
    val viewAllTestimonial: String? = null
)
