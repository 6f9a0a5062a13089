// Stand-in for androidx.hilt:hilt-work's androidx.hilt.work.HiltWorker annotation (not served; no Hilt annotation processor runs here).
package androidx.hilt.work;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface HiltWorker {
}
