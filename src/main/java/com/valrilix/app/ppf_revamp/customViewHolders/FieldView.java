/*
 * Defines the binding and validation contract for the post-property form's field views, almost
 * entirely as default methods that forward to a few core ones. The many view-taking helpers all
 * end in FieldBindingHelper.updateVisibility. The header error helpers end in updateErrorState.
 * The change helpers go through refreshField and updateFieldState to
 * FieldBindingHelper.onFieldInteraction, which validates again when the model asks for it.
 * FieldBindingHelper does the real work on the model and views: visibility from validation, header
 * layout, sub-header error text and the first-bind flag.
 */
package com.valrilix.app.ppf_revamp.customViewHolders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.valrilix.app.R;
import com.valrilix.app.ViewIds;
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView;
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel;
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel;

import java.util.Map;

/**
 * A form field view of the post-property flow (also named PpfFieldBinding): it is bound with its UI model and the map of all
 * form sections (keyed by section name), and validates its model against that map.
 * bind/bindField/bindView/bindData are names of the same step, as are
 * validate/validateField/hasValidationError; a field overrides one name of each step.
 */
public interface FieldView<T extends FormFieldUiModel> {

    /**
     * bind, bindField, bindView and bindData call each other in a ring (bind, then bindField, then
     * bindView, then bindData, then bind again). With none of them overridden, a call never ends
     * and overflows the stack; overriding any one of them stops the ring at that method.
     */
    default void bind(T field, Map<String, PPFFormUiModel> map) {
        bindField(field, map);
    }

    default void bindField(T field, Map<String, PPFFormUiModel> map) {
        bindView(field, map);
    }

    default void bindView(T field, Map<String, PPFFormUiModel> map) {
        bindData(field, map);
    }

    default void bindData(T field, Map<String, PPFFormUiModel> map) {
        bind(field, map);
    }

    /** Returns true when the field counts as failed for its section. */
    default boolean validate(T field, Map<String, PPFFormUiModel> map, boolean isPopUpInteraction) {
        // validate, validateField and hasValidationError form the same kind of ring, so the one
        // the implementer overrides decides the result and the others only forward to it.
        return validateField(field, map, isPopUpInteraction);
    }

    default boolean validateField(T field, Map<String, PPFFormUiModel> map, boolean isPopUpInteraction) {
        return hasValidationError(field, map, isPopUpInteraction);
    }

    default boolean hasValidationError(T field, Map<String, PPFFormUiModel> map, boolean isPopUpInteraction) {
        return validate(field, map, isPopUpInteraction);
    }

    /**
     * Like the other helpers that take a view, a field and the map, this only sets the view's
     * visibility through FieldBindingHelper.updateVisibility.
     */
    default void bindFieldToView(View view, FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        FieldBindingHelper.updateVisibility(this, view, field, map);
    }

    default void updateVisibility(View view, FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        FieldBindingHelper.updateVisibility(this, view, field, map);
    }

    default void bindFieldSection(View view, FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        FieldBindingHelper.updateVisibility(this, view, field, map);
    }

    default void bindFieldState(View view, FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        FieldBindingHelper.updateVisibility(this, view, field, map);
    }

    default void bindValues(View view, FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        FieldBindingHelper.updateVisibility(this, view, field, map);
    }

    /** Binds the field again, as bind does. */
    default void bindGeneric(T field, Map<String, PPFFormUiModel> map) {
        bind(field, map);
    }

    default void applyBindings(View view, FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        FieldBindingHelper.updateVisibility(this, view, field, map);
    }

    default void applyDefaultBinding(View view, FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        FieldBindingHelper.updateVisibility(this, view, field, map);
    }

    /**
     * Despite its name, this applies no style; it only shows or hides the view according to the
     * model's validation.
     */
    default void applyFieldStyle(View view, FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        FieldBindingHelper.updateVisibility(this, view, field, map);
    }

    default void applyVisibility(View view, FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        FieldBindingHelper.updateVisibility(this, view, field, map);
    }

    default void bindChildView(View view, FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        FieldBindingHelper.updateVisibility(this, view, field, map);
    }

    default void bindWithView(View view, FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        FieldBindingHelper.updateVisibility(this, view, field, map);
    }

    default void bindHeaderSection(View view, FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        FieldBindingHelper.updateVisibility(this, view, field, map);
    }

    default void updateFieldVisibility(View view, FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        FieldBindingHelper.updateVisibility(this, view, field, map);
    }

    default void applyFieldState(View view, FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        FieldBindingHelper.updateVisibility(this, view, field, map);
    }

    /** Visibility of this field view itself (when it is a View) for the current form values. */
    default void applyFieldState(FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        // Does nothing when the implementer is not itself a View, since there is then no view of
        // its own to show or hide.
        if (this instanceof View) {
            FieldBindingHelper.updateVisibility(this, (View) this, field, map);
        }
    }

    /**
     * Takes a FormFieldUiModel rather than T, so it accepts any model; its only effect is the
     * visibility set by applyFieldState.
     */
    default void bindBaseView(FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        applyFieldState(field, map);
    }

    default void bindUiModel(T field, Map<String, PPFFormUiModel> map) {
        bind(field, map);
    }

    default void refresh(T field, Map<String, PPFFormUiModel> map) {
        bind(field, map);
    }

    default void rebindModel(T field, Map<String, PPFFormUiModel> map) {
        bind(field, map);
    }

    /** After an edit inside the field: validates again when the field asks for it. */
    default void bindBase(FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        refreshField(field, map);
    }

    /**
     * refreshFieldState, onFieldChanged, refreshState and onFieldInteraction all forward to
     * refreshField, as bindBase does.
     */
    default void refreshFieldState(FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        refreshField(field, map);
    }

    default void onFieldChanged(FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        refreshField(field, map);
    }

    default void refreshState(FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        refreshField(field, map);
    }

    /**
     * setupGroup, like the other helpers below that take a field, a header section and showError,
     * only forwards to updateErrorState.
     */
    default void setupGroup(FormFieldUiModel field, ViewGroup headerSection, boolean showError) {
        updateErrorState(field, headerSection, showError);
    }

    default void bindFieldView(View view, FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        FieldBindingHelper.updateVisibility(this, view, field, map);
    }

    default void onFieldInteraction(FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        refreshField(field, map);
    }

    default void showValidation(FormFieldUiModel field, ViewGroup headerSection, boolean showError) {
        updateErrorState(field, headerSection, showError);
    }

    default void setErrorState(FormFieldUiModel field, ViewGroup headerSection, boolean showError) {
        updateErrorState(field, headerSection, showError);
    }

    default void bindHeader(FormFieldUiModel field, ViewGroup headerSection, AppCompatTextView header,
                            AppCompatTextView subHeader, NNImageView infoIcon, AppCompatTextView optional) {
        // With a null help text view, applyHeaderLayout takes its inline branch, so the optional
        // label rather than a help line shows whether the field is optional.
        setHeader(field, headerSection, header, subHeader, infoIcon, optional, null);
    }

    default void applyHeaderLayout(FormFieldUiModel field, ViewGroup headerSection, AppCompatTextView header,
                                   AppCompatTextView subHeader, NNImageView infoIcon, AppCompatTextView optional) {
        setHeader(field, headerSection, header, subHeader, infoIcon, optional, null);
    }

    default void updateHeader(FormFieldUiModel field, ViewGroup headerSection, boolean showError) {
        updateErrorState(field, headerSection, showError);
    }

    default void updateLayout(FormFieldUiModel field, ViewGroup headerSection, boolean showError) {
        updateErrorState(field, headerSection, showError);
    }

    /** After a change made in the view: validates again when the field asks for it. */
    @SuppressWarnings("unchecked")
    default void refreshField(FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        // The cast to T is unchecked and erased at run time, so the caller must pass the model
        // this view was bound with; a mismatch is not caught here and fails only where the
        // implementer uses the model as T.
        updateFieldState((T) field, map);
    }

    default void setHeader(FormFieldUiModel field, ViewGroup headerSection, AppCompatTextView titleLeft,
                           AppCompatTextView titleRight, NNImageView infoIcon, AppCompatTextView optional,
                           AppCompatTextView helpText) {
        FieldBindingHelper.applyHeaderLayout(this, field, headerSection, titleLeft, titleRight, infoIcon, optional, helpText);
    }

    /** Shows or clears the field's error in its header. */
    default void updateErrorState(FormFieldUiModel field, ViewGroup headerSection, boolean showError) {
        // A null field leaves both the model and the header untouched.
        if (field == null) {
            return;
        }
        // The flag is stored on the model first because applySubHeaderState reads isErrorVisible
        // to choose between the error message and the sub-heading.
        field.setErrorVisible(showError);
        // Passing true makes the current error message replace whatever text the sub-header shows.
        FieldBindingHelper.applySubHeaderState(this, field, headerSection, true);
    }

    default void updateHeaderVisibility(FormFieldUiModel field, ViewGroup headerSection, boolean showError) {
        updateErrorState(field, headerSection, showError);
    }

    default void setHeaderErrorState(FormFieldUiModel field, ViewGroup headerSection, boolean showError) {
        updateErrorState(field, headerSection, showError);
    }

    default void setHeaderVisibility(FormFieldUiModel field, ViewGroup headerSection, boolean showError) {
        updateErrorState(field, headerSection, showError);
    }

    default void applyLabelState(FormFieldUiModel field, ViewGroup headerSection, boolean showError) {
        updateErrorState(field, headerSection, showError);
    }

    /** The header from the standard header views of a field layout inflated into root. */
    default void setHeader(FormFieldUiModel field, View root) {
        // Views missing from the inflated layout come back null, and applyHeaderLayout skips each
        // null view; no help text view is passed on this path.
        setHeader(field, root.findViewById(ViewIds.ppfFieldHeaderSection), root.findViewById(ViewIds.header),
                root.findViewById(ViewIds.sub_header), root.findViewById(ViewIds.infoIcon), root.findViewById(ViewIds.tvOptional));
    }

    /** The header without a help text line. */
    default void setHeader(FormFieldUiModel field, ViewGroup headerSection, AppCompatTextView header,
                           AppCompatTextView subHeader, NNImageView infoIcon, AppCompatTextView optional) {
        setHeader(field, headerSection, header, subHeader, infoIcon, optional, null);
    }

    /** Shows the field's view only while its model is visible for the current form values. */
    default void bindChips(View view, FormFieldUiModel field, Map<String, PPFFormUiModel> fieldMap) {
        FieldBindingHelper.updateVisibility(this, view, field, fieldMap);
    }

    default void bindViewState(View view, FormFieldUiModel field, Map<String, PPFFormUiModel> fieldMap) {
        FieldBindingHelper.updateVisibility(this, view, field, fieldMap);
    }

    @SuppressWarnings("unchecked")
    default void updateField(FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        // Uses the same unchecked cast as refreshField, and validates again only when the model
        // asks for it.
        updateFieldState((T) field, map);
    }

    default void updateFieldState(T field, Map<String, PPFFormUiModel> map) {
        FieldBindingHelper.onFieldInteraction(this, field, map);
    }

    default void clearFirstTimeBind(FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
        FieldBindingHelper.clearFirstTimeBind(this, field, map);
    }

    /** The shared steps of binding a field: visibility, header, error state, first-bind marker. */
    final class FieldBindingHelper {

        private FieldBindingHelper() {
        }

        /** Marks the model as bound once; later binds are no longer the first. */
        public static void clearFirstTimeBind(Object view, FormFieldUiModel model, Map<String, PPFFormUiModel> formValues) {
            // Only a model still marked as a first bind is changed; the view and map arguments are
            // not used.
            if (model != null && model.isFirstTimeBind()) {
                model.setFirstTimeBind(false);
            }
        }

        /** Shows the view only while the model's validation against the other fields says it is visible. */
        public static void updateVisibility(Object fieldView, View view, FormFieldUiModel field, Map<String, PPFFormUiModel> map) {
            // A null view or field leaves the current visibility as it is.
            if (view == null || field == null) {
                return;
            }
            // Only the visible flag of the validation result is used: a result that is not visible
            // sets GONE, so the field takes no space in the form.
            view.setVisibility(field.validate(map, false).getVisible() ? View.VISIBLE : View.GONE);
        }

        /**
         * Fills the header: heading on the left title, sub-heading on the right/under title, the
         * info icon when the model has one, the optional label when the field is optional (on the
         * help text line when the model asks for the next line).
         */
        public static void applyHeaderLayout(Object fieldView, FormFieldUiModel field, ViewGroup headerSection,
                                             AppCompatTextView titleLeft, AppCompatTextView titleRight,
                                             NNImageView infoIcon, AppCompatTextView optional,
                                             AppCompatTextView helpText) {
            if (field == null) {
                return;
            }
            if (headerSection != null) {
                // The whole section hides only when both the heading and the sub-heading are null
                // or empty.
                boolean hasText = !TextUtils.isEmpty(field.getHeading()) || !TextUtils.isEmpty(field.getSubHeading());
                headerSection.setVisibility(hasText ? View.VISIBLE : View.GONE);
            }
            if (titleLeft != null) {
                TextViewCompat.setTextAppearance(titleLeft, field.getHeaderStyle());
                titleLeft.setText(field.getHeading());
                titleLeft.setVisibility(TextUtils.isEmpty(field.getHeading()) ? View.GONE : View.VISIBLE);
            }
            if (titleRight != null) {
                titleRight.setText(field.getSubHeading());
                titleRight.setVisibility(TextUtils.isEmpty(field.getSubHeading()) ? View.GONE : View.VISIBLE);
            }
            if (infoIcon != null) {
                // -1 is the no-icon value, and any other value is used as a drawable resource id.
                if (field.getInfoIcon() != -1) {
                    infoIcon.setImageResource(field.getInfoIcon());
                    infoIcon.setVisibility(View.VISIBLE);
                } else {
                    infoIcon.setVisibility(View.GONE);
                }
            }
            // With showOptionalNextLine set and a help text view present, the optional marker
            // moves to the help line; without a help text view it falls back to the inline
            // optional label.
            if (field.getShowOptionalNextLine() && helpText != null) {
                if (optional != null) {
                    optional.setVisibility(View.GONE);
                }
                helpText.setVisibility(field.getOptional() ? View.VISIBLE : View.GONE);
            } else {
                if (optional != null) {
                    optional.setVisibility(field.getOptional() ? View.VISIBLE : View.GONE);
                }
                if (helpText != null) {
                    helpText.setVisibility(View.GONE);
                }
            }
            if (headerSection != null) {
                // false keeps an error text already shown unless the sub-header shows nothing or
                // just the sub-heading, so filling the header again does not overwrite a visible
                // error.
                applySubHeaderState(fieldView, field, headerSection, false);
            }
        }

        /**
         * Shows the model's error message in the sub-header while its error is visible, else the
         * sub-heading. With updateErrorMessage false, an error already shown keeps its text.
         */
        public static void applySubHeaderState(Object fieldView, FormFieldUiModel field, ViewGroup headerSection,
                                               boolean updateErrorMessage) {
            if (headerSection == null || field == null) {
                return;
            }
            // When nothing with this id is found, or it is not an AppCompatTextView, the header is
            // left unchanged.
            View found = headerSection.findViewById(R.id.sub_header);
            if (!(found instanceof AppCompatTextView)) {
                return;
            }
            AppCompatTextView subHeader = (AppCompatTextView) found;
            Context context = subHeader.getContext();
            String errorMessage = field.getErrorMessage();
            if (field.isErrorVisible() && !TextUtils.isEmpty(errorMessage)) {
                CharSequence shown = subHeader.getText();
                // Example: with updateErrorMessage false, a sub-heading of "Optional" and the
                // sub-header showing "Optional", the error text replaces it. If the sub-header
                // already shows an older error, that text stays and only turns red.
                if (updateErrorMessage || TextUtils.isEmpty(shown) || TextUtils.equals(shown, field.getSubHeading())) {
                    subHeader.setText(errorMessage);
                }
                subHeader.setTextColor(ContextCompat.getColor(context, R.color.red_error));
                subHeader.setVisibility(View.VISIBLE);
            } else {
                // With no error to show, the sub-heading and grey colour come back, and an empty
                // sub-heading hides the line.
                subHeader.setText(field.getSubHeading());
                subHeader.setTextColor(ContextCompat.getColor(context, R.color.grey));
                subHeader.setVisibility(TextUtils.isEmpty(field.getSubHeading()) ? View.GONE : View.VISIBLE);
            }
        }

        /** After a user change, a field that showed an error is validated again. */
        public static <T extends FormFieldUiModel> void onFieldInteraction(FieldView<T> fieldView, T field,
                                                                          Map<String, PPFFormUiModel> map) {
            // Only a model with shouldValidateOnFieldInteraction set is validated again.
            // EntryTimeFieldView sets that flag to its last error result, so such a field
            // revalidates on an edit only while it shows an error.
            if (field != null && field.getShouldValidateOnFieldInteraction()) {
                // The returned flag is dropped here; any change to the header is left to the
                // implementer's validate.
                fieldView.validate(field, map, false);
            }
        }
    }
}
