/*
 * Wires the home page: createModel wraps a context, and createPresenter hands that model to a new
 * HomePagePresenter2.
 */
package com.valrilix.app.HomePage;

import android.content.Context;

class HomePageInjector {

    public static HomePageModelImpl createModel(Context context) { return new HomePageModelImpl(context);}

    public static HomePagePresenter2 createPresenter(HomePageModelImpl model){
        return new HomePagePresenter2(model);
    }
}
