package com.valrilix.app.ppf_revamp.constant;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel;

import java.util.Map;

/**
 * Mutable holder whose fields start as null until their setters run; getters may therefore return
 * null.
 */
@StabilityInferred(parameters = 0)
public final class PpfFormState {
   private Map<String, PPFFormUiModel> fieldValues;
   private String label;

   /**
    * Returns the field values map containing data associated with individual form fields.
    *
    * @return the map of field identifiers and associated field values.
    */
   public final Map<String, PPFFormUiModel> getFieldValues() {
      return this.fieldValues;
   }

   /**
    * Retrieves the label value.
    *
    * @return the label as a String.
    */
   public final String getLabel() {
      return this.label;
   }

   /**
    * Updates the set of field values associated with the form state.
    *
    * @param fieldValues A map keyed by field identifier with the associated field values.
    */
   public final void setFieldValues(final Map<String, PPFFormUiModel> fieldValues) {
      // The map is stored by reference, so later changes by the caller show through
      // getFieldValues.
      this.fieldValues = fieldValues;
   }

   /**
    * Sets the label value.
    *
    * @param label The new label value
    */
   public final void setLabel(final String label) {
      this.label = label;
   }


}
