/*
 * Runtime field annotation that names a numeric kind through the nested NumericType enum and
 * carries eq, lt and gt bounds plus a message. Neither type nor order has a default, so each use
 * must set both.
 */
package com.valrilix.app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NumericRange {
    enum NumericType {
        INTEGER, LONG, FLOAT, DOUBLE
    }

    NumericType type();
    String message() default "";
    int messageResId() default 0;
    double eq() default Double.MAX_VALUE;
    double lt() default Double.MIN_VALUE;
    double gt() default Double.MAX_VALUE;
    int order();
}
