/*
 * Two callbacks, each reporting an int index that was selected or changed.
 */
package com.valrilix.app.interfaces;

public interface IndexListener {

    void onIndexSelected(int index);

    void onIndexChanged(int index);
}
