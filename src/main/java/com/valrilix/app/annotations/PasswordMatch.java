/*
 * Runtime field annotation whose default message reports passwords that differ. Besides the
 * message and resource id, only order must be set.
 */
package com.valrilix.app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PasswordMatch {
    String message() default "Passwords don't match";
    int messageResId() default 0;
    int order();
}
