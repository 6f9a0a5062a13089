/*
 * Injection contract for the bedroom picker: one call fills a BedroomsInputFragment's
 * dependencies.
 */
package com.valrilix.app.searchform.bedrooms;

public interface BedroomsInputComponent {
    void inject(BedroomsInputFragment bedroomsInputFragment);
}
