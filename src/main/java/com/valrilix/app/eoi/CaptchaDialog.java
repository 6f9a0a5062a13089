package com.valrilix.app.eoi;

import android.app.Dialog;
import android.content.Context;

/**
 * The captcha check the server can ask for before it takes an EOI; made with the callback of
 * the EOI request it belongs to.
 */
public class CaptchaDialog extends Dialog {

    private final CaptchaCallback callback;

    public CaptchaDialog(Context context, CaptchaCallback callback) {
        super(context);
        this.callback = callback;
    }
}
