package com.valrilix.app.eoi;

/**
 * Receiver of a {@link CaptchaDialog}'s outcome, given by the EOI request that the server held
 * back for a captcha check (showCaptcha -1).
 */
public interface CaptchaCallback {
}
