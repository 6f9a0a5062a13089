/*
 * Pairs the property-type presenter, which adds nothing to IPresenter, with the view method that
 * shows the selected count.
 */
package com.valrilix.app.searchform.propertytype;
import com.valrilix.app.mvp.IPresenter;

public interface PropertyTypeScreenContract {

public interface PropertyTypeScreenPresenter extends IPresenter {}

public interface PropertyTypeScreenView {
  void displaySelectedCount(String selectedCount);
}
}
