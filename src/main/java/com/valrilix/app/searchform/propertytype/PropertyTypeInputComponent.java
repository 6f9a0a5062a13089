/*
 * Declares the single injection entry point that fills a PropertyTypeFragment's dependencies.
 */
package com.valrilix.app.searchform.propertytype;

public interface PropertyTypeInputComponent {
    void inject(PropertyTypeFragment propertyTypeFragment);
}
