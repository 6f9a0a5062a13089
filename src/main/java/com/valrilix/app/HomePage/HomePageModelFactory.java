/*
 * Creates a new HomePageModel for the given context on each call.
 */
package com.valrilix.app.HomePage;

import android.content.Context;

public class HomePageModelFactory {

    public static HomePageModel createModel(Context context){
        return new HomePageModel(context);
    }

}
