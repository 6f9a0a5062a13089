/*
 * Runtime field annotation listing forbidden leading characters in notAllowedFirstChars, which is
 * empty by default. It also has a message that starts with a space, a trim flag and a required
 * order.
 */
package com.valrilix.app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotAllowedPrefix {
    String message() default " not allowed.";
    int messageResId() default 0;
    String notAllowedFirstChars() default "";
    boolean trim() default true;
    int order();
}
