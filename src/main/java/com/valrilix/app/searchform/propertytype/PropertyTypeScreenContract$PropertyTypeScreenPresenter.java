package com.valrilix.app.searchform.propertytype;

import com.valrilix.app.mvp.IPresenter;

/**
 * Presenter for the property type screen, with its lifecycle methods taken from IPresenter.
 */
public interface PropertyTypeScreenContract$PropertyTypeScreenPresenter extends IPresenter {}
