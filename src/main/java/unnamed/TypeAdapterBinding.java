/*
 * Runtime-retained annotation giving a class plus a nullSafe flag that defaults to true.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypeAdapterBinding {
    Class value();
    boolean nullSafe() default true;
}
