/*
 * Builds the profile model and the presenter that wraps it; ProfileFragment.createPresenter calls
 * both, model first.
 */
package com.valrilix.app.profile;

import android.content.Context;

public class ProfileFactory {

    public static ProfileModel createModel(Context context) {
        return new DefaultProfileModel(context);
    }

    public static ProfilePresenter createPresenter(ProfileModel profileModel) {
        return new ProfilePresenter(profileModel);
    }
}
