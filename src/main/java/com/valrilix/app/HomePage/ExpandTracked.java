/*
 * Marker annotation without members whose RUNTIME retention makes it visible to reflection.
 */
package com.valrilix.app.HomePage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ExpandTracked {
}
