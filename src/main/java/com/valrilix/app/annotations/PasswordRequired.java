/*
 * Runtime field annotation whose default message says a password is needed. The order element has
 * no default and must be given on each use.
 */
package com.valrilix.app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PasswordRequired {
    String message() default "Password is required";
    int messageResId() default 0;
    int order();
}
