package com.valrilix.app.shortlist;

/**
 * Told when the user taps the login button shown over the shortlisted projects, to log in and
 * see the shortlist kept on the server.
 */
public interface ShortlistClickListener {
    void onLoginClick();
}
