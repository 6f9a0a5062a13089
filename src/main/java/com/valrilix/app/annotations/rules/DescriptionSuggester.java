/*
 * Turns rule annotations on the controller's fields into Check objects, each pairing a field with
 * a ValidationRule and the annotation's order, and runs them in that order. validate() gathers the
 * checks by reflection on every call, reads each field's current view, skips views that are null
 * or not shown, and stops at the first rule that fails. Messages come from string resources when
 * the controller yields a Context, otherwise from the annotation's literal text. The PasswordMatch
 * rule compares against the field found, during the same gathering pass, to carry a password
 * annotation.
 */
package com.valrilix.app.annotations.rules;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrilix.app.annotations.FieldCheck;
import com.valrilix.app.annotations.FloorRequired;
import com.valrilix.app.annotations.MessageResource;
import com.valrilix.app.annotations.MobileNumber;
import com.valrilix.app.annotations.MustBeChecked;
import com.valrilix.app.annotations.NotAllowedPrefix;
import com.valrilix.app.annotations.NumericRange;
import com.valrilix.app.annotations.PasswordLength;
import com.valrilix.app.annotations.PasswordMatch;
import com.valrilix.app.annotations.PasswordRequired;
import com.valrilix.app.annotations.RegexPattern;
import com.valrilix.app.annotations.Required;
import com.valrilix.app.annotations.TextCheck;
import com.valrilix.app.utils.FormValidator;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Validates a form from the rule annotations (Required, MobileNumber, PasswordLength ...) on the
 * view fields of a screen: validate() checks the annotated views in the annotations' order and
 * tells the listener about the first view that fails, or that all passed.
 */
public class DescriptionSuggester {

    /** Told the outcome of validate(). */
    public interface ValidationListener {
        void onValidationFailed(View failedView, ValidationRule<?> failedRule);

        default void onValidationSucceeded() {
        }

        /** Told each checked view that passed its rule, before the next view is checked. */
        default void onViewValidationSucceeded(View view) {
        }
    }

    private final Object controller;
    /**
     * Defaults to the controller when it implements ValidationListener; setValidationListener
     * replaces it, and null leaves results unreported.
     */
    private ValidationListener listener;

    /** controller: the screen holding the annotated view fields; it is the listener when it implements it. */
    public DescriptionSuggester(Object controller) {
        this.controller = controller;
        if (controller instanceof ValidationListener) {
            this.listener = (ValidationListener) controller;
        }
    }

    public void setValidationListener(ValidationListener listener) {
        this.listener = listener;
    }

    /** Checks every annotated view on screen (a view in a hidden section is skipped); the listener hears the first failure, else success. */
    public void validate() {
        // Checks are gathered afresh on each call, so fields assigned after construction are still
        // seen; a field with several annotations gives several checks and may report success for
        // the same view more than once.
        for (Check check : collectChecks()) {
            View view = check.view();
            // Hidden views, and fields that are null or hold no view, pass without being checked.
            if (view == null || !view.isShown()) {
                continue;
            }
            if (!check.rule.isValid(view)) {
                if (listener != null) {
                    listener.onValidationFailed(view, check.rule);
                }
                // Stopping here means later checks and onValidationSucceeded are not reached.
                return;
            }
            if (listener != null) {
                listener.onViewValidationSucceeded(view);
            }
        }
        if (listener != null) {
            listener.onValidationSucceeded();
        }
    }

    /** The mobile number check of FormValidator, which also shows the error and focuses the field. */
    public boolean validateMobileAndFocus(EditText mobileEditText, String countryCode) {
        // Delegates to FormValidator and uses none of the annotation checks.
        return FormValidator.validateMobileAndFocus(mobileEditText, countryCode);
    }

    private static final class Check implements Comparable<Check> {
        final Object owner;
        final Field field;
        final int order;
        final ValidationRule<View> rule;

        Check(Object owner, Field field, int order, ValidationRule<View> rule) {
            this.owner = owner;
            this.field = field;
            this.order = order;
            this.rule = rule;
        }

        /**
         * The field is read at check time, so the view assigned now is the one validated; a
         * non-view value or an access failure reads as null and the check is skipped.
         */
        View view() {
            try {
                Object value = field.get(owner);
                return value instanceof View ? (View) value : null;
            } catch (IllegalAccessException e) {
                return null;
            }
        }

        @Override
        public int compareTo(Check other) {
            // Only order is compared; Collections.sort is stable, so checks with equal order keep
            // the order they were gathered in.
            return Integer.compare(order, other.order);
        }
    }

    private List<Check> collectChecks() {
        List<Check> checks = new ArrayList<>();
        if (controller == null) {
            return checks;
        }
        Field passwordField = null;
        List<Field> fields = new ArrayList<>();
        // Walks from the controller's class up through its superclasses, stopping before Object,
        // so annotated fields of a base screen count too; subclass fields come first.
        for (Class<?> type = controller.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            Collections.addAll(fields, type.getDeclaredFields());
        }
        for (Field field : fields) {
            // When several fields carry a password annotation, the last one met wins.
            if (field.isAnnotationPresent(PasswordRequired.class) || field.isAnnotationPresent(PasswordLength.class)) {
                passwordField = field;
            }
        }
        for (Field field : fields) {
            for (Annotation annotation : field.getDeclaredAnnotations()) {
                Check check = checkFor(field, annotation, passwordField);
                if (check != null) {
                    // Made accessible so non-public view fields can be read by Check.view later.
                    field.setAccessible(true);
                    checks.add(check);
                }
            }
        }
        Collections.sort(checks);
        return checks;
    }

    /**
     * The resource text wins when an id is set and a context is at hand; otherwise the literal
     * text is used, even if an id was given.
     */
    private String message(int resId, String text) {
        Context context = contextOf();
        if (resId != 0 && context != null) {
            return context.getString(resId);
        }
        return text;
    }

    private Context contextOf() {
        if (controller instanceof Context) {
            return (Context) controller;
        }
        // A detached fragment gives a null context, so messages fall back to their literal text.
        if (controller instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) controller).getContext();
        }
        return null;
    }

    /**
     * Maps one annotation to one check; annotations of any other type give null and add no check.
     */
    private Check checkFor(Field field, Annotation annotation, Field passwordField) {
        if (annotation instanceof Required) {
            Required a = (Required) annotation;
            return new Check(controller, field, a.order(), filled(message(a.messageResId(), a.message()), a.trim()));
        }
        if (annotation instanceof TextCheck) {
            TextCheck a = (TextCheck) annotation;
            return new Check(controller, field, a.order(), filled(message(a.messageResId(), a.message()), true));
        }
        if (annotation instanceof FieldCheck) {
            FieldCheck a = (FieldCheck) annotation;
            return new Check(controller, field, a.order(), filled(message(a.messageResId(), a.message()), true));
        }
        if (annotation instanceof MessageResource) {
            MessageResource a = (MessageResource) annotation;
            return new Check(controller, field, a.order(), filled(message(a.messageResId(), ""), true));
        }
        if (annotation instanceof PasswordRequired) {
            PasswordRequired a = (PasswordRequired) annotation;
            // Presence is tested without trimming, so a password of only spaces counts as filled.
            return new Check(controller, field, a.order(), filled(message(a.messageResId(), a.message()), false));
        }
        if (annotation instanceof FloorRequired) {
            final FloorRequired a = (FloorRequired) annotation;
            return new Check(controller, field, a.order(), new ValidationRule<View>(message(a.messageResId(), a.message())) {
                @Override
                public boolean isValid(View view) {
                    String text = textOf(view, a.trim());
                    // The length test applies only to text views; a radio group, spinner or check
                    // box passes once filled.
                    return isFilled(view, a.trim()) && (text == null || text.length() >= a.minLength());
                }
            });
        }
        if (annotation instanceof MobileNumber) {
            final MobileNumber a = (MobileNumber) annotation;
            return new Check(controller, field, a.order(), new ValidationRule<View>(message(a.messageResId(), a.message())) {
                @Override
                public boolean isValid(View view) {
                    String text = textOf(view, a.trim());
                    // With minLength and maxLength both 10, "9876543210" passes while "98765
                    // 43210" or "+919876543210" fails the digits-only match.
                    return text != null && text.matches("\\d+") && text.length() >= a.minLength() && text.length() <= a.maxLength();
                }
            });
        }
        if (annotation instanceof MustBeChecked) {
            final MustBeChecked a = (MustBeChecked) annotation;
            return new Check(controller, field, a.order(), new ValidationRule<View>(message(a.messageResId(), a.message())) {
                @Override
                public boolean isValid(View view) {
                    // Views that are not checkable pass; otherwise the checked state must equal
                    // a.checked(), which can require a box to stay unchecked.
                    return !(view instanceof CompoundButton) || ((CompoundButton) view).isChecked() == a.checked();
                }
            });
        }
        if (annotation instanceof NotAllowedPrefix) {
            final NotAllowedPrefix a = (NotAllowedPrefix) annotation;
            return new Check(controller, field, a.order(), new ValidationRule<View>(message(a.messageResId(), a.message())) {
                @Override
                public boolean isValid(View view) {
                    String text = textOf(view, a.trim());
                    // Empty text passes; with notAllowedFirstChars "0", the text "0123" fails and
                    // "123" passes.
                    return TextUtils.isEmpty(text) || a.notAllowedFirstChars().indexOf(text.charAt(0)) < 0;
                }
            });
        }
        if (annotation instanceof NumericRange) {
            final NumericRange a = (NumericRange) annotation;
            return new Check(controller, field, a.order(), new ValidationRule<View>(message(a.messageResId(), a.message())) {
                @Override
                public boolean isValid(View view) {
                    String text = textOf(view, true);
                    double value;
                    try {
                        // Integer and long types parse with Long.parseLong, so "12.5" fails there;
                        // a non-text view gives null, which fails either parse and is caught.
                        value = a.type() == NumericRange.NumericType.INTEGER || a.type() == NumericRange.NumericType.LONG
                                ? Long.parseLong(text) : Double.parseDouble(text);
                    } catch (NumberFormatException | NullPointerException e) {
                        return false;
                    }
                    // The defaults of eq, lt and gt mean "not set".
                    if (a.eq() != Double.MAX_VALUE && value != a.eq()) {
                        return false;
                    }
                    if (a.lt() != Double.MIN_VALUE && !(value < a.lt())) {
                        return false;
                    }
                    // Bounds are strict: with gt 0, "0" fails and "1" passes.
                    return a.gt() == Double.MAX_VALUE || value > a.gt();
                }
            });
        }
        if (annotation instanceof PasswordLength) {
            final PasswordLength a = (PasswordLength) annotation;
            return new Check(controller, field, a.order(), new ValidationRule<View>(message(a.messageResId(), a.message())) {
                @Override
                public boolean isValid(View view) {
                    String text = textOf(view, a.trim());
                    // A non-text view gives no text and fails this rule.
                    return text != null && text.length() >= a.minLength();
                }
            });
        }
        if (annotation instanceof PasswordMatch) {
            final PasswordMatch a = (PasswordMatch) annotation;
            final Field password = passwordField;
            return new Check(controller, field, a.order(), new ValidationRule<View>(message(a.messageResId(), a.message())) {
                @Override
                public boolean isValid(View view) {
                    // With no password-annotated field there is nothing to compare against, so the
                    // rule passes.
                    if (password == null) {
                        return true;
                    }
                    try {
                        password.setAccessible(true);
                        Object other = password.get(controller);
                        // Both texts are compared untrimmed, so a trailing space makes them
                        // differ; a password field holding no view fails the match.
                        return other instanceof View && TextUtils.equals(textOf(view, false), textOf((View) other, false));
                    } catch (IllegalAccessException e) {
                        return false;
                    }
                }
            });
        }
        if (annotation instanceof RegexPattern) {
            final RegexPattern a = (RegexPattern) annotation;
            // A pattern resource is looked up like a message, so without a context the literal
            // pattern is used instead.
            final String regex = a.patternResId() != 0 ? message(a.patternResId(), a.pattern()) : a.pattern();
            return new Check(controller, field, a.order(), new ValidationRule<View>(message(a.messageResId(), a.message())) {
                @Override
                public boolean isValid(View view) {
                    String text = textOf(view, a.trim());
                    // The pattern is compiled on every check and must match the whole text, not
                    // just part of it.
                    return text != null && Pattern.compile(regex).matcher(text).matches();
                }
            });
        }
        return null;
    }

    private static ValidationRule<View> filled(String message, final boolean trim) {
        return new ValidationRule<View>(message) {
            @Override
            public boolean isValid(View view) {
                return isFilled(view, trim);
            }
        };
    }

    /** A value is there: text entered, a radio option or spinner item (past the prompt) picked. */
    private static boolean isFilled(View view, boolean trim) {
        if (view instanceof RadioGroup) {
            return ((RadioGroup) view).getCheckedRadioButtonId() != View.NO_ID;
        }
        if (view instanceof Spinner) {
            // Position 0 is taken as the spinner's prompt, so it counts as nothing picked.
            return ((Spinner) view).getSelectedItemPosition() > 0;
        }
        // Tested before the text fallback because CompoundButton is itself a TextView, whose label
        // would otherwise count as a value.
        if (view instanceof CompoundButton) {
            return ((CompoundButton) view).isChecked();
        }
        // Any view that is not a TextView gives null text here and counts as empty.
        return !TextUtils.isEmpty(textOf(view, trim));
    }

    private static String textOf(View view, boolean trim) {
        if (!(view instanceof TextView)) {
            return null;
        }
        CharSequence text = ((TextView) view).getText();
        if (text == null) {
            return null;
        }
        return trim ? text.toString().trim() : text.toString();
    }
}
