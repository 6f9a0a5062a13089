/*
 * Listener for a duplicate-profile choice: told whether a profile was chosen or rejected, or the
 * dialog cancelled.
 */
package com.valrilix.app.utils;

import com.valrilix.app.model.DuplicateSelerProfile;

public interface DuplicateProfileCallback {
    void onDuplicateProfileChosen(DuplicateSelerProfile selectedPreference);

    void onDuplicateDialogCancelled();

    void onDuplicateProfileRejected(DuplicateSelerProfile mDuplicateSelerProfile);
}
