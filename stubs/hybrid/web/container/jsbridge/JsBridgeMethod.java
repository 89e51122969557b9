// Stand-in for the web container SDK's marker of a bridge plugin method that pages may call. The
// bridge stand-in dispatches by action name, so the marker carries nothing.
package hybrid.web.container.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsBridgeMethod {
}
