/*
 * Runtime field annotation holding only a message resource id, which defaults to 0, and a required
 * order value.
 */
package com.valrilix.app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MessageResource {
    int messageResId() default 0;
    int order();
}
