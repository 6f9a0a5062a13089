/*
 * Empty marker annotation; RUNTIME retention lets reflection detect it on annotated elements.
 */
package com.valrilix.app.HomePage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SectionTracked {
}
