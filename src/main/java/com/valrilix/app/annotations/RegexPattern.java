/*
 * Runtime field annotation carrying a regular expression, either as text defaulting to "." or as a
 * resource id. It also has trim and message options and a required order.
 */
package com.valrilix.app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RegexPattern {
    String message() default "";
    int messageResId() default 0;
    String pattern() default ".";
    int patternResId() default 0;
    boolean trim() default true;
    int order();
}
