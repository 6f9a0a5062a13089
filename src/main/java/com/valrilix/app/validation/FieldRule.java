package com.valrilix.app.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a form field (an EditText) that must not be left empty. FormValidator checks the marked
 * fields in ascending order and reports the message of the first empty one.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldRule {
    int order();

    String message() default "This field is required.";
}
