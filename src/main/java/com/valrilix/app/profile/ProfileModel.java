/*
 * Data operations the profile presenter relies on: login state, the saved preference, display name
 * and email, and logging out. DefaultProfileModel implements them.
 */
package com.valrilix.app.profile;

import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.mvp.model.BaseModel2;

public interface ProfileModel extends BaseModel2 {
    public boolean isLoggedIn();

    public UserPreferenceModel getUserPreference();

    public String getUserName();

    public void logout();

    public String getUserEmail();
}
