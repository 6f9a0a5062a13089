package com.valrilix.app.ppf_revamp.constant;

/**
 * Each constant carries an int code, STEPPER is 1 and CHECKBOX is 0, that is stored in
 * FurnishModel entries.
 */
public enum InputControlType {
    STEPPER(0x00000001),
    CHECKBOX(0x00000000);

    private final int value;

    InputControlType(int value) {
        this.value = value;
    }

    /**
     * Retrieves the corresponding integer value for the enum constant.
     *
     * @return the integer value associated with this enum constant
     */
    public final int getValue() {
        return this.value;
    }
}
