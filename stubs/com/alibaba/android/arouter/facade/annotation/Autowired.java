// Stand-in for ARouter's @Autowired annotation: marks a field that the generated
// X$$ARouter$$Autowired class fills from the intent extras (ARouter.inject).
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface Autowired {
    /** Extra key; empty means the field name. */
    String name() default "";
}
