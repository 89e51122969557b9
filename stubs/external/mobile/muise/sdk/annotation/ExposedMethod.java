// Stand-in for the template engine's (muise) mark of a module method that a page may call, and on which
// thread it runs.
package external.mobile.muise.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExposedMethod {
    boolean uiThread() default false;
}
