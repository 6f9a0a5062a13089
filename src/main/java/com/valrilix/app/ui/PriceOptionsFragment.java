package com.valrilix.app.ui;

import androidx.fragment.app.Fragment;

/**
 * The price options of a listing plan. Its host is told, through {@link BuyServicesListener},
 * when the user chooses to buy the paid services.
 */
public class PriceOptionsFragment extends Fragment {

    /**
     * Implemented by the hosts of the price options; a host that offers the paid services opens
     * them here, the others ignore the request.
     */
    public interface BuyServicesListener {
        default void openBuyServices() {
        }
    }
}
