/*
 * Creates the trending-projects model around the given context and a presenter that drives that
 * model.
 */
package com.valrilix.app.trendingprojects;

import android.content.Context;

public class TrendingProjectsFactory {

    public static TrendingProjectsPresenter createPresenter(TrendingProjectsModel model){
       return new TrendingProjectsPresenter(model);
    }

    public static TrendingProjectsModel createModel(Context context){
       return new TrendingProjectsModel(context);
    }

}
