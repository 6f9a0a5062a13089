/*
 * Three callbacks, each handed the ProModelOffline that was updated, added or removed.
 */
package com.valrilix.app.interfaces;

import com.valrilix.app.model.ProModelOffline;

public interface ProModelListener {
    void onProModelUpdated(ProModelOffline proModelOffline);
    void onProModelAdded(ProModelOffline proModelOffline);
    void onProModelRemoved(ProModelOffline proModelOffline);
}
