// Stand-in for the outside annotation mazz.i18n.annotation.I18NResourceBundle (not served by any registry): only the members this project calls.
package mazz.i18n.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the resource bundle that holds the keys declared by the annotated type. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface I18NResourceBundle {
    String baseName();
}
