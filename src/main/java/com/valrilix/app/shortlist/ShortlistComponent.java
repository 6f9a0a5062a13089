/*
 * Dagger component contract whose only job is injecting a ShortlistActivity.
 */
package com.valrilix.app.shortlist;

public interface ShortlistComponent {
    void inject(ShortlistActivity activity);
}
