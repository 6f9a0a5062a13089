/*
 * Runtime field annotation for mobile-number input, with a default message, a trim flag and length
 * bounds whose defaults span the whole int range. The order element must always be given.
 */
package com.valrilix.app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MobileNumber {
    String message() default "Invalid mobile no.";
    int messageResId() default 0;
    boolean trim() default true;
    int minLength() default Integer.MIN_VALUE;
    int maxLength() default Integer.MAX_VALUE;
    int order();
}
