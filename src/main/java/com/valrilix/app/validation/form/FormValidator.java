/*
 * Collects the View fields tagged with FieldRule from the target object's class and its
 * superclasses, sorts them by their order value, then walks them in validate(), reporting each
 * result to the listener. The listener must be set before validate() is called, or validate() does
 * nothing.
 */
package com.valrilix.app.validation.form;

import android.view.View;
import android.widget.TextView;

import com.valrilix.app.validation.FieldRule;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Checks the fields of a screen marked with {@link FieldRule}: in ascending rule order, each text
 * view must hold some non-blank text. The listener hears of every view that passed, of the first
 * one that failed (checking stops there), or gets submitRequest() when all passed.
 */
public class FormValidator {

    private final Object target;
    private ValidationListener validationListener;

    public FormValidator(Object target) {
        this.target = target;
    }

    public void setValidationListener(ValidationListener validationListener) {
        this.validationListener = validationListener;
    }

    public void validate() {
        if (validationListener == null) {
            return;
        }
        // The fields and their values are read again on every call, so a view assigned after
        // construction is still checked.
        for (Field field : getRuleFields()) {
            FieldRule rule = field.getAnnotation(FieldRule.class);
            View view;
            try {
                field.setAccessible(true);
                view = (View) field.get(target);
            } catch (IllegalAccessException e) {
                // A field that cannot be read, or one holding null, is skipped and counts as
                // neither passed nor failed.
                continue;
            }
            if (view == null) {
                continue;
            }
            // Views that are not TextViews always pass. A TextView passes when its text still has
            // a character after trimming: "  " fails and " a " passes.
            boolean valid = !(view instanceof TextView)
                    || ((TextView) view).getText().toString().trim().length() > 0;
            if (valid) {
                validationListener.onViewValidationSucceeded(view);
            } else {
                validationListener.onValidationFailed(view, new ValidationError<>(view, rule.message()));
                // Returning here keeps submitRequest from running. It is reached only when every
                // field passed or was skipped.
                return;
            }
        }
        validationListener.submitRequest();
    }

    private List<Field> getRuleFields() {
        List<Field> fields = new ArrayList<>();
        // The search climbs the superclass chain and stops before Object, so rule fields declared
        // in a base screen class are included.
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(FieldRule.class) && View.class.isAssignableFrom(field.getType())) {
                    fields.add(field);
                }
            }
        }
        // Collections.sort is stable, so fields with equal order values keep the order they were
        // gathered in, with subclass fields first. For example, orders 2, 1, 1 become 1, 1, 2.
        Collections.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                return Integer.compare(a.getAnnotation(FieldRule.class).order(), b.getAnnotation(FieldRule.class).order());
            }
        });
        return fields;
    }
}
