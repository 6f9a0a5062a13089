/*
 * Declares the single injection point that fills an AreaRangeFragment's presenter and context.
 */
package com.valrilix.app.searchform.arearange;

public interface AreaRangeInputComponent {
    void inject(AreaRangeFragment inputFragment);
}
