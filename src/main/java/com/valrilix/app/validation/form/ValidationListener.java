package com.valrilix.app.validation.form;

import android.view.View;

/**
 * Told the outcome of FormValidator.validate(): each view that passed, the first view that
 * failed, and submitRequest() once every view passed.
 */
public interface ValidationListener {

    void submitRequest();

    void onValidationFailed(View failedView, ValidationError<?> error);

    void onViewValidationSucceeded(View view);
}
