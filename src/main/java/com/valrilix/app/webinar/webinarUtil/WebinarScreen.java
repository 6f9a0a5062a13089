/*
 * Enumerates three webinar screens: landing, EOI and about-project.
 */
package com.valrilix.app.webinar.webinarUtil;

public enum WebinarScreen {
    WEBINAR_LANDING,
    WEBINAR_EOI,
    WEBINAR_ABOUT_PROJECT
}
