/*
 * Marks fields with a runtime-retained annotation that has no members, so reflection can find them
 * while the program runs.
 */
package miteno.desktop.control.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MitenoController {

}
