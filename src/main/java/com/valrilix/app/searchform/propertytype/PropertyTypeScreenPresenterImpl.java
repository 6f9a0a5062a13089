/*
 * Listens on the event bus between start and stop, and turns each property-type change event into
 * a count that the view shows. Registration happens only in start, so events posted before start
 * or after stop are not received.
 */
package com.valrilix.app.searchform.propertytype;

import com.valrilix.app.utils.AppEvents.OnPropertyTypeChangedEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class PropertyTypeScreenPresenterImpl implements PropertyTypeScreenContract.PropertyTypeScreenPresenter {
    private PropertyTypeScreenContract.PropertyTypeScreenView view;
    private Bus bus;

    public PropertyTypeScreenPresenterImpl(PropertyTypeScreenContract.PropertyTypeScreenView view, Bus bus) {
        this.view = view;
        this.bus = bus;
    }

    @Override
    public void start() {
        bus.register(this);
    }

    @Override
    public void stop() {
        bus.unregister(this);
    }

    @Override
    public void destroy() {

    }

    @Subscribe
    public void onPropertyTypeChanged(OnPropertyTypeChangedEvent event) {
        // Counts the selected values in the event and appends " Selected"; for three values the
        // view shows "3 Selected".
        view.displaySelectedCount(String.valueOf(event.getSelectedValues().size())+" Selected");
    }
}
