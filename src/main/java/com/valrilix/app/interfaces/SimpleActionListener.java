/*
 * Three parameterless callbacks, one for each numbered action.
 */
package com.valrilix.app.interfaces;

public interface SimpleActionListener {
    void onActionOne();
    void onActionTwo();
    void onActionThree();
}
