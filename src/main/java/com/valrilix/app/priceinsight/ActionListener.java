package com.valrilix.app.priceinsight;

import android.os.Bundle;

/**
 * The price insights host: its fragments report what the user did as an action code with its
 * data (e.g. 2 with the chosen configuration under "SELECTED_CONFIGURATION").
 */
public interface ActionListener {
    void onActionTriggered(int action, Bundle data);
}
