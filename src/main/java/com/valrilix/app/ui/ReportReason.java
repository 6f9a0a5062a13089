package com.valrilix.app.ui;

/**
 * A reason offered on a report/feedback form: the code sent to the server and the text shown.
 */
public class ReportReason {

    private final int code;
    private final String text;

    public ReportReason(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
