/*
 * Runtime field annotation whose default message asks for a property floor. It also has trim and
 * minLength options and a required order.
 */
package com.valrilix.app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FloorRequired {
    String message() default "Please select property floor";
    int messageResId() default 0;
    boolean trim() default true;
    int minLength() default 0;
    int order();
}
