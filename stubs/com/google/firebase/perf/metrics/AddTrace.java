// Stand-in for Firebase Performance's com.google.firebase.perf.metrics.AddTrace annotation (firebase-perf, not served; its bytecode plugin does not run here).
package com.google.firebase.perf.metrics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface AddTrace {

    String name();

    boolean enabled() default true;
}
