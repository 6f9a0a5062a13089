package com.valrilix.app.ppf_revamp.constant;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.ppf_revamp.model.PPFRequest;
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel;
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel;

import java.util.Map;

/**
 * Holds a request, a model and a field-value map as given at construction; nothing is copied, so
 * changes to the map are visible here.
 */
@StabilityInferred(parameters = 0)
public final class PpfFormSnapshot {
   private final PPFRequest request;
   private final FormFieldUiModel model;
   private final Map<String, PPFFormUiModel> fieldValues;

   /**
    * Any argument may be null; the constructor stores references without checking them.
    */
   public PpfFormSnapshot(final PPFRequest request, final FormFieldUiModel model, final Map<String, PPFFormUiModel> fieldValues) {
      this.request = request;
      this.model = model;
      this.fieldValues = fieldValues;
   }

   /**
    * Retrieves the map containing the values of form fields.
    *
    * @return a {@code Map<String, PPFFormUiModel>} keyed by field identifier.
    */
   public final Map<String, PPFFormUiModel> getFieldValues() {
      return this.fieldValues;
   }

   /**
    * Retrieves the form field model associated with the current state.
    *
    * @return the {@link FormFieldUiModel} instance representing the model
    * for the current form field state.
    */
   public final FormFieldUiModel getModel() {
      return this.model;
   }

   /**
    * Retrieves the request associated with the form.
    *
    * @return the {@link PPFRequest} passed at construction.
    */
   public final PPFRequest getRequest() {
      return this.request;
   }
}
