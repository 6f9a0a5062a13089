/*
 * Groups event classes that carry a property model and a list position, each built with a null key
 * for the base event. They are inner, not static, classes, so each instance needs an enclosing
 * PropertyEvents and is created as outer.new HideEvent(...).
 */
package com.valrilix.app.srp.v2.hideunhide;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;
import com.valrilix.app.model.PropertiesModel;

@StabilityInferred(parameters = 0)
public final class PropertyEvents {

    /**
     * Left open so that HideEvent can extend it; it exposes only the model through a getter.
     */
    public class PropertyClickEvent extends BaseEvent {
        private final PropertiesModel propertiesModel;
        private final int position;

        public PropertyClickEvent(PropertiesModel propertiesModel, int position) {
            super(null);
            this.propertiesModel = propertiesModel;
            this.position = position;
        }

        public final PropertiesModel getPropertiesModel() {
            return propertiesModel;
        }
    }

    /**
     * Final and separate from the click event, and it exposes both the model and the position
     * through getters.
     */
    public final class PropertyPositionEvent extends BaseEvent {
        private final PropertiesModel propertiesModel;
        private final int position;

        public PropertyPositionEvent(PropertiesModel propertiesModel, int position) {
            super(null);
            this.propertiesModel = propertiesModel;
            this.position = position;
        }

        public final int getPosition() {
            return position;
        }

        public final PropertiesModel getPropertiesModel() {
            return propertiesModel;
        }
    }

    /**
     * The hide icon of a listing tuple was tapped: a click on the listing that asks for its hide
     * options, so it reaches the PropertyClickEvent subscribers.
     */
    public final class HideEvent extends PropertyClickEvent {
        public HideEvent(PropertiesModel propertiesModel, int position) {
            super(propertiesModel, position);
        }
    }
}
