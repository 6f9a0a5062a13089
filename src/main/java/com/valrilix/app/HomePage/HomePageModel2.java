/*
 * Model contract that adds one read of the user preference model to BaseModel2.
 */
package com.valrilix.app.HomePage;

import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.mvp.model.BaseModel2;

public interface HomePageModel2 extends BaseModel2 {

    public UserPreferenceModel getUserPreference();
}
