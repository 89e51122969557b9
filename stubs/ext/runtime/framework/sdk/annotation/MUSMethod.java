// Stand-in for the muise runtime's module-method mark (ext.runtime.framework.sdk.annotation): a module
// method a page's script may call; uiThread: run it on the main thread.
package ext.runtime.framework.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MUSMethod {
    boolean uiThread() default false;
}
