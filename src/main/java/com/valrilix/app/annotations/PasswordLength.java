/*
 * Runtime field annotation for a password length rule: minLength defaults to 8, with a trim flag
 * and message options. The order element is required.
 */
package com.valrilix.app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PasswordLength {
    String message() default "";
    int messageResId() default 0;
    boolean trim() default true;
    int minLength() default 8;
    int order();
}
