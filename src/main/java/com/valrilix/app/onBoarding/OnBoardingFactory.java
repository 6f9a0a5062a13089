/*
 * Static helpers that build the onboarding model from a Context, and a presenter that wraps a
 * given model.
 */
package com.valrilix.app.onBoarding;

import android.content.Context;

public class OnBoardingFactory {

    public static OnBoardingPresenter createPresenter(OnBoardingModel model) {
        return new OnBoardingPresenter(model);
    }

    public static OnBoardingModel createModel(Context context) {
        // Returns the package-private implementation, so code outside this package only sees the
        // OnBoardingModel interface.
        return new OnBoardingModelImpl(context);
    }
}
