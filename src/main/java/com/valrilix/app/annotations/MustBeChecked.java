/*
 * Runtime field annotation with a message, a resource id and an expected checked state that
 * defaults to true. The order element has no default.
 */
package com.valrilix.app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MustBeChecked {
    String message() default "";
    int messageResId() default 0;
    boolean checked() default true;
    int order();
}
