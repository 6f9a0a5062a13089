/*
 * Names three homepage configuration queries, each holding the raw key string returned by
 * getRawValue.
 */
package com.app.kotlinmultiplatformsharedmodule;

public enum NNHomePageConfigQuery {
    SectionsConfig("homePageConfig_V2"),
    Testimonials("homePageTestimonial"),
    SearchConfig("searchConfig_V3");
    
    private final String rawValue;

    private NNHomePageConfigQuery(String rawValue) {
        this.rawValue = rawValue;
    }

    public final String getRawValue() {
        return this.rawValue;
    }
}
