package com.valrilix.app.customviews.chipInputView.chiplib;

import java.io.Serializable;

/**
 * A chip of the chip input: its id and the text it shows. value is the chip's text.
 */
public abstract class ChipItem implements Serializable {

    public abstract String getId();

    public abstract String getLabel();

    public String getValue() {
        return getLabel();
    }
}
