package com.valrilix.app.model;

/** The outcome of checking a search form: whether it passed (it does unless set otherwise) and, if not, the message to show. */
public class Validation {

    private boolean validated = true;
    private String validationMessage;

    public boolean isValidated() {
        return validated;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }

    public String getValidationMessage() {
        return validationMessage;
    }

    public void setValidationMessage(String validationMessage) {
        this.validationMessage = validationMessage;
    }
}
