package com.valrilix.app.model;

/** The result of checking one form field: whether it is valid and, if not, why. */
public class FieldError {

    private boolean valid;
    private String errorMessage;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
