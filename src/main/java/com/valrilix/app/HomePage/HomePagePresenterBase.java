/*
 * Presenter for a plain BaseView that overrides onInit with an empty body, so both the arguments
 * and the saved state bundles are ignored.
 */
package com.valrilix.app.HomePage;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valrilix.app.mvp.base.BasePresenter;
import com.valrilix.app.mvp.view.BaseView;

public class HomePagePresenterBase extends BasePresenter<BaseView> {

    @Override
    public void onInit(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {

    }

}
