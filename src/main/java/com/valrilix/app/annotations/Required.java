/*
 * Runtime field annotation for a mandatory field, with a default message and a trim flag that
 * defaults to true. Every use must supply order.
 */
package com.valrilix.app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Required {
    String message() default "This field is required.";
    int messageResId() default 0;
    boolean trim() default true;
    int order();
}
