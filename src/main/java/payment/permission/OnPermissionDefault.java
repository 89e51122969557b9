/*
 * Marks a no-argument method to run once every permission requested under the request code in
 * value is granted.
 */
package payment.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnPermissionDefault {
    int value();
}
