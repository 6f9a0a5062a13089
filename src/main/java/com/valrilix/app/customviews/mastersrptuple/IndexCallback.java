/*
 * Declares one callback, onIndexSelected, that receives an int index and returns nothing.
 */
package com.valrilix.app.customviews.mastersrptuple;

public interface IndexCallback {
    public void onIndexSelected(int index);
}
